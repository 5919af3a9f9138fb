/*
 * Shows a read-only list of basket_temp_page_contact rows as basket_temp_recycle_item cards, with
 * no tap handling. onCreateViewHolder inflates the layout and the holder finds its views once.
 * onBindViewHolder then fills the image, name, note and prices, and shows or hides the count, type
 * and commission lines by comparing their values with "0" or "empty".
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.basket_temp_page_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import shopbuy.R;

public class basket_temp_page_recycle extends RecyclerView.Adapter<basket_temp_page_recycle.contactviewholder> {
    /**
     * Stored as given and read on every bind and size query.
     */
    private List<basket_temp_page_contact> contacts;
    Context context;


    public basket_temp_page_recycle(Context context, List<basket_temp_page_contact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_temp_recycle_item, parent, false);
        return new contactviewholder(view);
    }


    @Override
    public void onBindViewHolder(final contactviewholder holder, final int position) {
        final basket_temp_page_contact contact = contacts.get(position);

        // These holder fields are copied from the row, but binding reads the contact directly for
        // every view.
        holder.name = contact.name;
        holder.price = contact.price;
        holder.comision = contact.comision;
        holder.image_url = contact.image_url;

        /*
        load image to image view by picasso library
        */
        Picasso.with(context).load(contact.image_url)
                .placeholder(R.drawable.defualt_stuff_img)
                .into(holder.image_view);


        /*
        set stuff name
         */
        holder.stuff_name_txt.setText(contact.name);


        /*
        set sell plan count
         */
        if (!contact.sell_plan.equals("0")) {
            holder.sell_plan_txt.setVisibility(View.VISIBLE);
            holder.sell_plan_txt.setText("تعداد اشانتیون : " + contact.sell_plan);
        } else {
            holder.sell_plan_txt.setVisibility(View.GONE);
        }


        /*
        set big stuff order count
         */
        if (!contact.big_order.equals("0")) {
            holder.big_name_txt.setVisibility(View.VISIBLE);
            // Count and unit name are joined by a space, so "2" and "pack" show as the label
            // followed by "2 pack".
            holder.big_name_txt.setText("تعداد : " + contact.big_order + " " + contact.big_name);
        } else {
            holder.big_name_txt.setVisibility(View.GONE);
        }


         /*
        set note txt
         */
        if (contact.note.equals("empty")) {
            holder.note_txt.setText("توضیحات: توضیحی ندارد");
        } else {
            holder.note_txt.setText("توضیحات: " + contact.note);
        }


         /*
        set small stuff order count
         */
        if (!contact.small_order.equals("0")) {
            holder.small_name_txt.setVisibility(View.VISIBLE);
            holder.small_name_txt.setText("تعداد : " + contact.small_order + " " + contact.small_name);
        } else {
            holder.small_name_txt.setVisibility(View.GONE);
        }


        /*
        set stuff types 1
         */
        if (!contact.types1.equals("0")) {
            // Setting GONE in each else branch is required, because reused holders would otherwise
            // keep a line shown for a previous row.
            holder.types1_txt.setVisibility(View.VISIBLE);
            holder.types1_txt.setText("انتخابهای اول : " + contact.types1);
        } else {
            holder.types1_txt.setVisibility(View.GONE);
        }

        /*
        set stuff types 2
         */
        if (!contact.types2.equals("0")) {
            holder.types2_txt.setVisibility(View.VISIBLE);
            holder.types2_txt.setText("انتخابهای دوم : " + contact.types2);
        } else {
            holder.types2_txt.setVisibility(View.GONE);

        }


        /*
        set comision
         */
        if (!contact.visitor_mode.equals("empty")){
            holder.comision_txt.setVisibility(View.VISIBLE);
            DecimalFormat formatter = new DecimalFormat("#,###");
            // Grouped by thousands with no decimals, so "25000" shows as 25,000 and "999.5" rounds
            // half-even to 1,000.
            String comision = formatter.format(Double.parseDouble(contact.comision));
            holder.comision_txt.setText("مبلغ نماینده: "+comision+" تومان ");
        }else {
            holder.comision_txt.setVisibility(View.GONE);
        }

         /*
        set price and decimal format
         */
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Formatted for every row regardless of mode, so a price that is not numeric throws
        // NumberFormatException on bind, and a null price throws NullPointerException.
        String price = formatter.format(Double.parseDouble(contact.price));
        holder.price_txt.setText("قیمت: " + price + " تومان ");


    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }


    /**
     * Holds the card's views for reuse across rows, along with copies of the bound row's strings.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public String name;
        public String price;
        public String comision;
        public String image_url;
        public String small_name;
        public String big_name;
        public String note;
        public View container;
        public CardView rl;
        public ImageView image_view;
        public TextView sell_plan_txt;
        public TextView stuff_name_txt;
        public TextView comision_txt;
        public TextView note_txt;
        public TextView small_name_txt;
        public TextView big_name_txt;
        public TextView types1_txt;
        public TextView types2_txt;
        public TextView price_txt;

        public contactviewholder(View v) {
            super(v);
            container = v;
            // Each cast assumes the view type in basket_temp_recycle_item; a missing id leaves the
            // field null and fails later when binding uses it.
            this.rl = (CardView) v.findViewById(R.id.basket_temp_recycle_item);
            this.image_view = (ImageView) v.findViewById(R.id.basket_temp_recycle_image);
            this.sell_plan_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_stuff_sell_plan);
            this.note_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_stuff_note);
            this.stuff_name_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_stuff_name);
            this.big_name_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_stuff_big_name);
            this.small_name_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_stuff_small_name);
            this.types1_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_stuff_sp_types1);
            this.types2_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_stuff_sp_types2);
            this.price_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_price);
            this.comision_txt = (TextView) v.findViewById(R.id.basket_temp_recycle_item_comision);
        }
    }
}
