/*
 * Shows a list of category records in a RecyclerView, each as a card with the category name and an
 * image loaded by Picasso. onCreateViewHolder inflates the item layout, and the view holder looks
 * up its card, image and text views once. onBindViewHolder copies the record's name, English name,
 * head stage and fifty stage strings onto the holder and attaches a click handler. On a tap the
 * handler copies those strings from the holder into adapter fields and passes them, with the bound
 * position, to the listener given to the constructor.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.category_page_contact;
import com.squareup.picasso.Picasso;

import java.util.List;

import shopbuy.R;

public class category_page_recycle extends RecyclerView.Adapter<category_page_recycle.contactviewholder> {
    private List<category_page_contact> contacts;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Adapter-level copies of the last tapped row's strings, shared by all rows; each click
     * overwrites them before the listener call, so they always hold the most recently tapped item.
     */
    String name,en_name,head_stage,stage1,stage2,stage3,stage4,stage5,stage6,stage7,stage8,stage9,stage10,stage11,
            stage12,stage13,stage14,stage15, stage16,stage17,stage18,stage19,stage20,stage21,stage22,stage23,stage24,
            stage25,stage26,stage27,stage28,stage29, stage30,stage31,stage32,stage33,stage34,stage35,stage36,stage37,
            stage38,stage39,stage40,stage41,stage42,stage43, stage44,stage45,stage46,stage47,stage48,stage49,stage50;
    Context context;
    /**
     * Checked before each listener call and reset to false after every tap, so while it is true
     * exactly one tap is taken without notifying the listener.
     */
    boolean no;
    /**
     * Position of the most recently tapped row, as captured when that row was bound.
     */
    int pos;


    /**
     * The list is kept by reference, so the caller's later changes to it show up once the adapter
     * is notified; the listener is called on every tap, so a null one throws a
     * NullPointerException at the first click.
     */
    public category_page_recycle(Context context, List<category_page_contact> contacts, OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        this.context = context;
        this.contacts = contacts;
    }

    @NonNull
    @Override
    public category_page_recycle.contactviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still lets the layout's own layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_recycle_item, parent, false);
        return new category_page_recycle.contactviewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull category_page_recycle.contactviewholder holder, final int position) {
        // RecyclerView asks only for positions below getItemCount, so this index stays in range as
        // long as the list and the adapter's change notifications agree.
        final category_page_contact contact = contacts.get(position);
        // Values go onto the holder because the click handler reads them from there; holders are
        // reused, so each bind overwrites whatever the previous row left in them.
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
        holder.category_name.setText(contact.name);

        // Picasso shows the placeholder drawable while the remote image at image_url is loading,
        // then swaps in the loaded image on the reused image view.
        Picasso.with(context).load(contact.image_url).placeholder(R.drawable.defualt_stuff_img).into(holder.image_view);
        // A new listener is set on every bind, replacing the one left from the row this holder
        // showed earlier, so a tap reports the row currently bound.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos=position;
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

                // Arguments are positional: the three names, then stage1 to stage50 in order, then
                // the position, so adding a stage means changing the holder, the adapter fields,
                // this call and the interface together.
                if (!no) {
                    mOnItemClickListener.onItemClick(v, name,en_name,head_stage,stage1,stage2,stage3,stage4,stage5,stage6,
                            stage7,stage8,stage9,stage10,stage11,stage12,stage13,stage14,stage15,stage16,stage17,stage18,
                            stage19,stage20,stage21,stage22,stage23,stage24,stage25,stage26,stage27,stage28,stage29,stage30,
                            stage31,stage32,stage33,stage34,stage35,stage36, stage37,stage38,stage39,stage40,stage41,
                            stage42,stage43,stage44,stage45,stage46,stage47,stage48,stage49, stage50, pos);
                }
                no=false;
    }
        });

        // Returning false leaves the long press unconsumed, so lifting the finger afterwards still
        // runs the click handler above and reports the item.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the count follows the list's current contents.
        return contacts.size();
    }

    /**
     * Caches the looked-up child views so binding does not search the layout again, and carries
     * the text values of the row it currently shows for the click handler.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView image_view;
        public String name,en_name,head_stage,image,stage1,stage2,stage3,stage4,stage5,stage6,stage7,stage8,stage9,stage10,stage11,
                stage12,stage13,stage14,stage15, stage16,stage17,stage18,stage19,stage20,stage21,stage22,stage23,stage24,
                stage25,stage26,stage27,stage28,stage29, stage30,stage31,stage32,stage33,stage34,stage35,stage36,stage37,
                stage38,stage39,stage40,stage41,stage42,stage43, stage44,stage45,stage46,stage47,stage48,stage49,stage50;
        public CardView rl;
        public TextView category_name;
        public contactviewholder(View itemView) {
            super(itemView);
            this.container = itemView;
            // The casts rely on these ids in category_recycle_item being a CardView, an ImageView
            // and a TextView; any other view type throws ClassCastException when the holder is
            // created.
            rl = (CardView) itemView.findViewById(R.id.category_recycle_item);
            image_view =  (ImageView) itemView.findViewById(R.id.category_recycle_image);
            category_name=  (TextView) itemView.findViewById(R.id.category_recycle_item_category_name);
        }
    }
    /**
     * Receives each row tap with the row's strings in declaration order and the list index the row
     * had when it was bound.
     */
    public interface OnItemClickListener {

        void onItemClick(View view,String name,String en_name,String head_stage,String stage1,String stage2,String stage3,
                         String stage4,String stage5,String stage6,String stage7,String stage8,String stage9,String stage10,
                         String stage11,String stage12,String stage13,String stage14,String stage15,String stage16,String stage17,
                         String stage18,String stage19,String stage20,String stage21,String stage22,String stage23,String stage24,
                         String stage25,String stage26,String stage27,String stage28,String stage29,String stage30,String stage31,
                         String stage32,String stage33,String stage34,String stage35,String stage36,String stage37,String stage38,
                         String stage39,String stage40,String stage41,String stage42,String stage43,String stage44,String stage45,
                         String stage46,String stage47,String stage48,String stage49, String stage50,  int position);
    }
}
