/*
 * Shows a list of category_head_page_contact entries as cards that display only the category name,
 * and reports taps to an OnItemClickListener given to the constructor. onBindViewHolder stores
 * each entry's name and stage on the holder. The card's click handler copies them, with the bound
 * position, into the adapter's fields before calling the listener.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.category_head_page_contact;

import java.util.List;

import shopbuy.R;

public class category_head_page_recycle extends RecyclerView.Adapter<category_head_page_recycle.contactviewholder> {
    Context context;
    private List<category_head_page_contact> contacts;
    /**
     * When true, the next tap skips the listener and sets it back to false.
     */
    boolean no;
    int pos;
    /**
     * Name and stage of the last tapped card, kept after the listener call.
     */
    String name,stage;
    private OnItemClickListener mOnItemClickListener;
    public category_head_page_recycle(Context context, List<category_head_page_contact> contacts,OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
        this.context=context;
        this.contacts = contacts;

    }
    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_head_recycle_item, parent, false);
        return new contactviewholder(view);
    }

    @Override
    public void onBindViewHolder(final contactviewholder holder, final int position) {
        final category_head_page_contact c=contacts.get(position);
        holder.name=c.name;
        // stage is never displayed; it is kept on the holder only so a tap can pass it on.
        holder.stage=c.stage;
        holder.category_name.setText(c.name);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos=position;
                name=holder.name;
                stage=holder.stage;
                if(!no) {
                    // mOnItemClickListener must be non-null here, as it is called without a check.
                    mOnItemClickListener.onItemClick(v,name,stage,pos);
                }
                no=false;
            }
        });
        // Returning false leaves the long press unconsumed, so the tap still reaches the click
        // listener.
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
        public TextView category_name;
        public String  name,stage;
        public CardView rl;
        public contactviewholder(View view) {
            super(view);
            container = view;
            rl=view.findViewById(R.id.category_head_recycle_item);
            category_name=view.findViewById(R.id.category_head_recycle_item_category_name);

        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, String name,String stage,int pos);
    }
}
