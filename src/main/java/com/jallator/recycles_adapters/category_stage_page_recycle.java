/*
 * Shows category stage records as a RecyclerView list of cards that carry only a name. The holder
 * caches its card and text view, onBindViewHolder writes the record's name to both, and a click
 * handler passes that name with the bound position to the listener given to the constructor.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.category_stage_page_contact;

import java.util.List;

import shopbuy.R;

public class category_stage_page_recycle extends RecyclerView.Adapter<category_stage_page_recycle.contactviewholder> {
    private List<category_stage_page_contact> contacts;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Name of the most recently tapped row, shared by all rows and overwritten on each click.
     */
    String name;
    Context context;
    /**
     * While true, the next tap is taken without notifying the listener; it is reset to false after
     * every tap.
     */
    boolean no;
    int pos;


    public category_stage_page_recycle(Context context, List<category_stage_page_contact> contacts, OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        this.context = context;
        this.contacts = contacts;


    }

    @NonNull
    @Override
    public category_stage_page_recycle.contactviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_stage_recycle_item, parent, false);
        return new category_stage_page_recycle.contactviewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull category_stage_page_recycle.contactviewholder holder, final int position) {
        final category_stage_page_contact contact = contacts.get(position);
        holder.name=contact.name;
        holder.category_name.setText(contact.name);

        // Set again on every bind, so a reused holder reports the row it currently shows.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos=position;
                name=holder.name;

                if (!no) {
                    mOnItemClickListener.onItemClick(v, name, pos);
                }
                no=false;
    }
        });

        // Returning false leaves the long press unconsumed, so releasing still fires the click
        // handler.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public String name;
        public CardView rl;
        public TextView category_name;
        public contactviewholder(View itemView) {
            super(itemView);
            this.container = itemView;
            // The casts throw ClassCastException if these ids are not a CardView and a TextView in
            // the inflated layout.
            rl = (CardView) itemView.findViewById(R.id.category_stage_recycle_item);
            category_name=  (TextView) itemView.findViewById(R.id.category_stage_recycle_item_category_name);
        }
    }
    public interface OnItemClickListener {

        void onItemClick(View view, String name,  int position);
    }
}
