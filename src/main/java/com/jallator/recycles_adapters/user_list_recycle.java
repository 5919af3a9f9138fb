/*
 * Shows a list of user records as cards with username, real name, phone, address, city, user type
 * and a formatted credit amount. Binding copies each record into its holder. A click copies the
 * holder's values into adapter fields, including level and location, which are never displayed. It
 * then passes them with the bound position to the item listener. setfilter replaces the list and
 * redraws.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.user_list_contact;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import shopbuy.R;

public class user_list_recycle extends RecyclerView.Adapter<user_list_recycle.contactviewholder> {
    Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<user_list_contact> contacts;
    /**
     * While true, the next click is swallowed; the click handler resets it afterwards, so each
     * setting suppresses at most one click.
     */
    boolean no;
    /**
     * Copies of the most recently clicked row, overwritten by each click just before the listener
     * call.
     */
    String id_2,name,real_name,phone,address,city,level,type,location,valid;
    int pos;
    /**
     * The list is held by reference until setfilter swaps in a new one.
     */
    public user_list_recycle(Context context, List<user_list_contact> contacts , OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
        this.context = context;
        this.contacts = contacts;

    }

    //this method is returning the view for each item in the list
    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_recycle_item, parent, false);
        return new user_list_recycle.contactviewholder(v);
    }

    @Override
    public void onBindViewHolder(final user_list_recycle.contactviewholder holder, final int position) {
        // The holder keeps its own copies so the click listener below sends the values this holder
        // was last bound to.
        final user_list_contact contact = contacts.get(position);
        holder.name = contact.name;
        holder.id_2 = contact.id;
        holder.real_name = contact.real_name;
        holder.phone = contact.phone ;
        holder.address = contact.address;
        holder.city = contact.city;
        holder.level = contact.level;
        holder.type = contact.type;
        holder.valid = contact.valid;
        holder.location = contact.location ;
        // "0" shows a fixed zero label. Any other value is parsed as a number and grouped, e.g.
        // 1500000 becomes 1,500,000, and a non-numeric value throws NumberFormatException.
        if(!contact.valid.equals("0")){
            DecimalFormat formatter = new DecimalFormat("#,###");
            String moneyString = formatter.format(Double.parseDouble(contact.valid));

            holder.valid_txt.setText("مبلغ اعتبار: "+moneyString + " تومان");
        }else {
            holder.valid_txt.setText("مبلغ اعتبار: 0");
        }



        holder.name_txt.setText("نام کاربری: "+contact.name);
        holder.real_name_txt.setText("نام واقعی: "+contact.real_name);
        holder.phone_txt.setText("تلفن: "+contact.phone);
        holder.address_txt.setText("آدرس: "+contact.address);
        holder.city_txt.setText("شهر: "+contact.city);
        holder.type_txt.setText("نوع کاربری: "+contact.type);



        // implement setOnClickListener event on item view.
        holder.rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is the value captured when this listener was created during the last
                // bind of this holder.
                pos = position;
                id_2 = holder.id_2;
                real_name = holder.real_name;
                phone = holder.phone;
                address =holder.address;
                city = holder.city;
                level = holder.level;
                type = holder.type ;
                name = holder.name;
                location = holder.location ;
                valid = holder.valid;

                if (!no){
                    mOnItemClickListener.onItemClick(view,id_2,name,real_name,phone,address,city,level,type,location,valid,pos);

                }
                no = false;
            }
        });

        // Returning false leaves the long press unconsumed, so the ordinary click still fires on
        // release.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return false;
            }
        });
    }


    // this method is giving the size of the list
    @Override
    public int getItemCount() {
        return contacts.size();
    }

    // this is the view holder class, it extends RecyclerView ViewHolder
    public class contactviewholder extends RecyclerView.ViewHolder  {
        public CardView rl;
        public TextView name_txt,real_name_txt,phone_txt,address_txt,city_txt,type_txt,valid_txt;
        /**
         * Values of the bound row, including level and location, which are only forwarded on
         * click.
         */
        String id_2,name,real_name,phone,address,city,level,type,location,valid;
        public View container;

        public contactviewholder(View itemView) {
            super(itemView);
            container = itemView;
            rl = itemView.findViewById(R.id.user_list_recycle_item);
            name_txt = itemView.findViewById(R.id.user_list_recycle_item_name);
            real_name_txt = itemView.findViewById(R.id.user_list_recycle_item_realname);
            phone_txt = itemView.findViewById(R.id.user_list_recycle_item_phone);
            address_txt = itemView.findViewById(R.id.user_list_recycle_item_address);
            city_txt = itemView.findViewById(R.id.user_list_recycle_item_city);
            type_txt = itemView.findViewById(R.id.user_list_recycle_item_type);
            valid_txt = itemView.findViewById(R.id.user_list_recycle_item_valid);

        }
    }

    /**
     * The id argument carries the row's id field, and the final int is the adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, String id,      String name ,String real_name,String phone,String address, String city,String level,String type
                ,String location,String valid,int position);

    }



    /**
     * Builds a fresh ArrayList, so the list given to the constructor is left unchanged and later
     * changes to the passed list do not reach the adapter. All rows are then redrawn.
     */
    public void setfilter(List<user_list_contact> contacts) {
        this.contacts = new ArrayList<>();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }


}
