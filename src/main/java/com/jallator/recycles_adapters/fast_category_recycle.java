/*
 * Adapts a list of category_page_contact records to a RecyclerView in which each row shows only
 * the record's name. When a row is bound, the record's name, en_name, head_stage and stage1 to
 * stage50 are copied into that row's holder. A click on the row's card then copies those 53
 * strings from the holder into fields shared by the whole adapter. It passes them, with the row's
 * position, to the OnItemClickListener supplied at construction.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.category_page_contact;

import java.util.List;

import shopbuy.R;

/**
 * Item count, view creation and binding all read the contacts list, so that list must stay
 * non-null for the adapter's whole life.
 */
public class fast_category_recycle extends RecyclerView.Adapter<fast_category_recycle.contactviewholder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * the RecyclerView is told to rebind.
     */
    private List<category_page_contact> contacts;
    /**
     * Called directly from every row's click handler without a null check, so a non-null listener
     * is a precondition for clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    Context context;

    /**
     * Hold the values of the most recent click only; each click overwrites all of them before the
     * listener runs.
     */
    String name, en_name, head_stage, stage1, stage2, stage3, stage4, stage5, stage6,
            stage7, stage8, stage9, stage10, stage11, stage12, stage13, stage14, stage15, stage16, stage17,
            stage18, stage19, stage20, stage21, stage22, stage23, stage24, stage25, stage26, stage27, stage28,
            stage29, stage30, stage31, stage32, stage33, stage34, stage35, stage36, stage37, stage38,
            stage39, stage40, stage41, stage42, stage43, stage44, stage45, stage46, stage47, stage48,
            stage49, stage50;

/**
 * Position of the last clicked row as it was when that row was bound.
 */
int pos;
    /**
     * When true, the next click skips the listener call; the click handler then sets it back to
     * false, so one true value suppresses one click.
     */
    boolean no;


    /**
     * Only stores the three references; views and click handlers are created later, in
     * onCreateViewHolder and onBindViewHolder.
     */
    public fast_category_recycle(Context context, List<category_page_contact> contacts, OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = context;
        this.contacts = contacts;

    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked view, the record's name, en_name, head_stage, stage1 to stage50 in
         * that order, and the row position last.
         */
        void onItemClick(View view, String name_, String en_name,
                         String head_stage, String stage1, String stage2,
                         String stage3, String stage4, String stage5,
                         String stage6, String stage7, String stage8,
                         String stage9, String stage10, String stage11,
                         String stage12, String stage13, String stage14,
                         String stage15, String stage16, String stage17,
                         String stage18, String stage19, String stage20,
                         String stage21, String stage22, String stage23,
                         String stage24, String stage25, String stage26,
                         String stage27, String stage28, String stage29,
                         String stage30, String stage31, String stage32,
                         String stage33, String stage34, String stage35,
                         String stage36, String stage37, String stage38,
                         String stage39, String stage40, String stage41,
                         String stage42, String stage43, String stage44,
                         String stage45, String stage46, String stage47,
                         String stage48, String stage49, String stage50,
                         int pos_

                         );
    }

    /**
     * Passing parent with attachToRoot false lets the inflated row take layout parameters from the
     * RecyclerView, which attaches the row itself.
     */
    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fast_category_recycle_item, parent, false);
        return new contactviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final contactviewholder holder, final int position) {
        // Throws if position is outside the list, so getItemCount must match the list size at the
        // moment the list was last bound.
        category_page_contact contact = contacts.get(position);

        // Copying every value onto the holder means a recycled holder always carries the data of
        // the record it currently shows, not of an earlier one.
        holder.name=contact.name;
        holder.en_name=contact.en_name;
        holder.head_stage=contact.head_stage;
        holder.stage1=contact.stage1;
        holder.stage2=contact.stage2;
        holder.stage3=contact.stage3;
        holder.stage4=contact.stage4;
        holder.stage5=contact.stage5;
        holder.stage6=contact.stage6;
        holder.stage7=contact.stage7;
        holder.stage8=contact.stage8;
        holder.stage9=contact.stage9;
        holder.stage10=contact.stage10;
        holder.stage11=contact.stage11;
        holder.stage12=contact.stage12;
        holder.stage13=contact.stage13;
        holder.stage14=contact.stage14;
        holder.stage15=contact.stage15;
        holder.stage16=contact.stage16;
        holder.stage17=contact.stage17;
        holder.stage18=contact.stage18;
        holder.stage19=contact.stage19;
        holder.stage20=contact.stage20;
        holder.stage21=contact.stage21;
        holder.stage22=contact.stage22;
        holder.stage23=contact.stage23;
        holder.stage24=contact.stage24;
        holder.stage25=contact.stage25;
        holder.stage26=contact.stage26;
        holder.stage27=contact.stage27;
        holder.stage28=contact.stage28;
        holder.stage29=contact.stage29;
        holder.stage30=contact.stage30;
        holder.stage31=contact.stage31;
        holder.stage32=contact.stage32;
        holder.stage33=contact.stage33;
        holder.stage34=contact.stage34;
        holder.stage35=contact.stage35;
        holder.stage36=contact.stage36;
        holder.stage37=contact.stage37;
        holder.stage38=contact.stage38;
        holder.stage39=contact.stage39;
        holder.stage40=contact.stage40;
        holder.stage41=contact.stage41;
        holder.stage42=contact.stage42;
        holder.stage43=contact.stage43;
        holder.stage44=contact.stage44;
        holder.stage45=contact.stage45;
        holder.stage46=contact.stage46;
        holder.stage47=contact.stage47;
        holder.stage48=contact.stage48;
        holder.stage49=contact.stage49;
        holder.stage50=contact.stage50;

        // The only value the row displays; the other 52 strings are carried but never shown.
        holder.category_name.setText(contact.name);

        // A new listener replaces the old one on each bind, so a recycled card never fires with a
        // stale record's data.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured at bind time. If items move without a
                // rebind, this reports the old index rather than the holder's current adapter
                // position.
                pos=position;

                // Reading from holder rather than from contact gives the same values, because the
                // holder was filled from that contact in this same bind.
                name=holder.name;
                en_name=holder.en_name;
                head_stage=holder.head_stage;
                stage1=holder.stage1;
                stage2=holder.stage2;
                stage3=holder.stage3;
                stage4=holder.stage4;
                stage5=holder.stage5;
                stage6=holder.stage6;
                stage7=holder.stage7;
                stage8=holder.stage8;
                stage9=holder.stage9;
                stage10=holder.stage10;
                stage11=holder.stage11;
                stage12=holder.stage12;
                stage13=holder.stage13;
                stage14=holder.stage14;
                stage15=holder.stage15;
                stage16=holder.stage16;
                stage17=holder.stage17;
                stage18=holder.stage18;
                stage19=holder.stage19;
                stage20=holder.stage20;
                stage21=holder.stage21;
                stage22=holder.stage22;
                stage23=holder.stage23;
                stage24=holder.stage24;
                stage25=holder.stage25;
                stage26=holder.stage26;
                stage27=holder.stage27;
                stage28=holder.stage28;
                stage29=holder.stage29;
                stage30=holder.stage30;
                stage31=holder.stage31;
                stage32=holder.stage32;
                stage33=holder.stage33;
                stage34=holder.stage34;
                stage35=holder.stage35;
                stage36=holder.stage36;
                stage37=holder.stage37;
                stage38=holder.stage38;
                stage39=holder.stage39;
                stage40=holder.stage40;
                stage41=holder.stage41;
                stage42=holder.stage42;
                stage43=holder.stage43;
                stage44=holder.stage44;
                stage45=holder.stage45;
                stage46=holder.stage46;
                stage47=holder.stage47;
                stage48=holder.stage48;
                stage49=holder.stage49;
                stage50=holder.stage50;

                // Example: with no false, a click on row 3 calls the listener with row 3's strings
                // and pos 3. With no true, the call is skipped.
                if (!no) {
                    mOnItemClickListener.onItemClick(view, name, en_name,
                            head_stage, stage1,
                            stage2, stage3, stage4,
                            stage5, stage6, stage7,
                            stage8, stage9, stage10,
                            stage11, stage12, stage13,
                            stage14, stage15, stage16,
                            stage17, stage18, stage19,
                            stage20, stage21, stage22,
                            stage23, stage24, stage25,
                            stage26, stage27, stage28,
                            stage29, stage30, stage31,
                            stage32, stage33, stage34,
                            stage35, stage36, stage37,
                            stage38, stage39, stage40,
                            stage41, stage42, stage43,
                            stage44, stage45, stage46,
                            stage47, stage48, stage49,
                            stage50,
                            pos);
                }
                // Reset after every click, whether or not the listener ran, so suppression never
                // lasts beyond one click.
                no = false;
            }
        });

        // Returning false leaves the long press unconsumed, so the card's default touch handling
        // continues after it.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });


    }

    /**
     * Reads the list size on each call, so it follows additions and removals once the RecyclerView
     * is notified.
     */
    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to the adapter that created
     * it.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        /**
         * Filled on every bind and read only by the click handler; they are not views.
         */
        public String name,en_name,head_stage,stage1,stage2,stage3,stage4,stage5,
                stage6,stage7,stage8,stage9,stage10,stage11,stage12,stage13,stage14,stage15,stage16,stage17,
                stage18,stage19,stage20,stage21,stage22,stage23,stage24,stage25,stage26,stage27,stage28,
                stage29,stage30,stage31,stage32,stage33,stage34,stage35,stage36,stage37,stage38,
                stage39,stage40,stage41,stage42,stage43,stage44,stage45,stage46,stage47,stage48,
                stage49,stage50;

        /**
         * Click and long-click target; the cast in the constructor requires the layout element
         * with this id to be a CardView.
         */
        public CardView rl;
        public View container;

        public TextView category_name;

        /**
         * Looks up both views once per holder so binding does no view searches; either lookup
         * yields null if the layout lacks that id.
         */
        public contactviewholder(View itemView) {
            super(itemView);
            container = itemView;

            // The card is looked up inside itemView rather than being itemView, so clicks outside
            // the card area do not reach the handler.
            rl = (CardView) itemView.findViewById(R.id.fast_category_recycle_item);
            category_name=(TextView)itemView.findViewById(R.id.fast_category_recycle_item_category_name);

        }

    }

}
