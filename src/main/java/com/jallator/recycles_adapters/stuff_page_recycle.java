/*
 * Binds a list of product records to cards in a RecyclerView, showing image, name, a sales-plan
 * tag and a price area whose layout depends on stock, price, offer and commission values.
 * onBindViewHolder copies each record's fields into its view holder and fills the views. It also
 * signals the bottom listener when the last row is bound, so the host can load more. A click
 * copies the holder's values into the adapter's own fields and forwards them all, with the bound
 * position, to the item listener. setfilter swaps the list contents in place and redraws.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.stuff_page_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import shopbuy.R;

public class stuff_page_recycle extends RecyclerView.Adapter<stuff_page_recycle.contactviewholder> {
    Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Can be replaced through the setter, but it is called once the last row binds, so it must be
     * non-null by then.
     */
    OnBottomReachedListener onBottomReachedListener;
    public void setOnBottomReachedListener( OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }
    private List<stuff_page_contact> contacts;
    /**
     * While true, the next click is swallowed instead of forwarded. The click handler resets it to
     * false afterwards, so each setting suppresses at most one click.
     */
    boolean no;
    /**
     * Scratch copies of the most recently clicked row, written by the click handler just before
     * the listener call and overwritten on every click.
     */
    String name,id_2,image_url,categorys,maximum,offer_price,price,comision,note,extera,made_in;
    String image1,image2,image3,image4,image5;
    String big_name,small_name,big_min_limit,big_max_limit,small_min_limit,small_max_limit,maxinbox,sp_types1,sp_types2,sell_plan,web_link;
    String likes;
    int pos;
    /**
     * The list is kept by reference, not copied, so setfilter's clear and addAll also change the
     * caller's list.
     */
    public stuff_page_recycle(Context context, List<stuff_page_contact> contacts, OnItemClickListener onItemClickListener , OnBottomReachedListener onBottomReachedListener) {
        this.mOnItemClickListener=onItemClickListener;
        this.onBottomReachedListener = onBottomReachedListener;
        this.context = context;
        this.contacts = contacts;

    }

    //this method is returning the view for each item in the list
    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's parameters resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stuff_recycle_item, parent, false);
        return new stuff_page_recycle.contactviewholder(v);
    }

    @Override
    public void onBindViewHolder(final stuff_page_recycle.contactviewholder holder, final int position) {
        // The holder keeps its own copies of the row values so that the click listener created
        // below reads whatever this holder was last bound to.
        final stuff_page_contact contact = contacts.get(position);
        holder.name = contact.name ;
        holder.categorys = contact.categorys;
        holder.id_2 = contact.id ;
        holder.maximum = contact.maximum ;
        holder.offer_price = contact.offer_price ;
        holder.price = contact.price ;
        holder.comision= contact.comision;
        holder.note = contact.note ;
        holder.image_url = contact.image_url ;
        holder.made_in = contact.made_in;
        holder.extera = contact.extera ;
        holder.image1 = contact.image1 ;
        holder.image2 = contact.image2 ;
        holder.image3 = contact.image3 ;
        holder.image4 = contact.image4 ;
        holder.image5 = contact.image5 ;

        holder.big_name = contact.big_name;
        holder.small_name = contact.small_name;
        holder.big_min_limit = contact.big_min_limit;
        holder.big_max_limit = contact.big_max_limit;
        holder.small_min_limit = contact.small_min_limit;
        holder.small_max_limit = contact.small_max_limit;
        holder.maxinbox = contact.maxinbox;
        holder.sp_types1 = contact.sp_types1;
        holder.sp_types2 = contact.sp_types2;
        holder.sell_plan = contact.sell_plan;
        holder.web_link = contact.web_link;


        holder.likes = contact.likes;

        // Picasso shows the placeholder drawable until the image at image_url has loaded into the
        // card's ImageView.
        Picasso.with(context).load(contact.image_url).placeholder(R.drawable.defualt_stuff_img).into(holder.image_view);

        holder.stuff_name_txt.setText(contact.name);

        // The literal "empty" marks a row without a sales plan. The text is cleared otherwise
        // because a reused holder may still show the tag from an earlier row.
        if(!contact.sell_plan.equals("empty")){
            holder.sell_plan_txt.setText("طرح فروش");
        }else {
            holder.sell_plan_txt.setText("");
        }
        // Groups thousands with the default locale's separator and drops decimals, e.g. 1250000
        // becomes 1,250,000.
        DecimalFormat formatter = new DecimalFormat("#,###");


        // A maximum of "0" means out of stock and goes to the last branch. Otherwise the
        // commission view, the call-for-price view or the price/offer view is chosen below.
        if(!contact.maximum.equals("0")){
            // The commission view applies when visitor_mode is set and the commission is nonzero:
            // the price stays plain and black, and the commission amount takes the second line.
            if(!contact.visitor_mode.equals("empty") && !contact.comision.equals("0")){
                String price = formatter.format(Double.parseDouble(contact.price));
                holder.price_txt.setText(price+" تومان");
                String comision = formatter.format(Double.parseDouble(contact.comision));
                holder.offer_price_txt.setText(comision+" تومان");
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));
                if(contact.darsad.equals("1")&&!contact.price.equals("0")){
                    holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                    // Gives the share of the price taken by the commission, in whole percent using
                    // integer division. Multiplying by 100L first keeps the product in long. For
                    // example, comision 20000 and price 200000 give 2000000 / 200000 = 10%.
                    long darsad = (Integer.parseInt(contact.comision)*100L) / Integer.parseInt(contact.price);
                    holder.offer_darsad_txt.setText(darsad+"%");
                }else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                }
            }else {
                // A price of "0" shows a call-for-price label instead of an amount.
                if(!contact.price.equals("0")){
                    String price = formatter.format(Double.parseDouble(contact.price));
                    holder.price_txt.setText(price+" تومان");
                    if(!contact.offer_price.equals("0")){
                        String offer_price = formatter.format(Double.parseDouble(contact.offer_price));
                        // Adds strike-through to the flags already set instead of replacing them.
                        // Other branches clear it because holders are reused.
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.offer_price_txt.setText(offer_price+" تومان");
                        if(contact.darsad.equals("1")){
                            holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                            // Gives the discount in whole percent. For example, offer 150000 on
                            // price 200000 gives 100 - 15000000/200000 = 100 - 75 = 25%.
                            // Truncation rounds the discount up, so 133333 on 200000 gives 100 -
                            // 66 = 34%.
                            long darsad = 100 - (Integer.parseInt(contact.offer_price)*100L) / Integer.parseInt(contact.price);
                            holder.offer_darsad_txt.setText(darsad+"%");
                        }else {
                            holder.offer_darsad_txt.setVisibility(View.GONE);
                        }
                        holder.offer_price_txt.setVisibility(View.VISIBLE);
                        // A red, struck-through old price next to the offer price marks the
                        // discount. Every other branch resets the colour because holders are
                        // reused.
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
                    }else {
                        // With no offer, the plain price is final and is shown green with a fixed
                        // label on the second line.
                        holder.offer_darsad_txt.setVisibility(View.GONE);
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                        holder.offer_price_txt.setText("قیمت نهایی");
                    }

                }else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                    holder.price_txt.setText("تماس بگیرید");
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                    holder.offer_price_txt.setText("قیمت نهایی");
                }

            }

        }else {
            // When out of stock, a fixed label replaces the price and the second line turns green.
            // The strike-through is cleared as in the other branches.
            holder.offer_darsad_txt.setVisibility(View.GONE);
            holder.price_txt.setText("ناموجود");
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));
        }


        // Fires each time the last row is bound, including rebinds while scrolling back and forth,
        // so the host may get repeated calls for the same id. It receives the last row's id parsed
        // as int, not its position, and a non-numeric id throws NumberFormatException.
        if(position == contacts.size()-1) {
            onBottomReachedListener.onBottomReached(Integer.parseInt(contact.id)); //implement this interface in your activity or fragment when instantiating this adapter and do whatever you want there
        }

        // implement setOnClickListener event on item view.
        holder.rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is the value captured when this listener was created at bind time. The
                // listener is replaced on every bind, so it matches the row as it was last bound.
                pos = position;
                image_url = holder.image_url;
                name = holder.name;
                categorys = holder.categorys ;
                id_2 = holder.id_2 ;
                maximum  = holder.maximum ;
                offer_price = holder.offer_price;
                price = holder.price ;
                comision= holder.comision;
                note = holder.note ;
                made_in = holder.made_in ;
                image1 = holder.image1 ;
                image2 = holder.image2 ;
                image3 = holder.image3 ;
                image4 = holder.image4 ;
                image5 = holder.image5 ;
                extera = holder.extera ;
                big_name = holder.big_name;
                small_name = holder.small_name;
                big_min_limit = holder.big_min_limit;
                big_max_limit = holder.big_max_limit;
                small_min_limit = holder.small_min_limit;
                small_max_limit = holder.small_max_limit;
                maxinbox = holder.maxinbox;
                sp_types1 = holder.sp_types1;
                sp_types2 = holder.sp_types2;
                sell_plan = holder.sell_plan;
                web_link = holder.web_link;
                likes = holder.likes;

                // Passes every row value in the interface's fixed argument order. A new field has
                // to be added here, in onBindViewHolder, in the holder and in the interface.
                if (!no){
                    mOnItemClickListener.onItemClick(view , id_2,name,categorys,maximum,offer_price,  price,comision,note ,image_url,made_in,extera,image1
                            ,image2,image3,image4,image5,big_name, small_name,   big_min_limit, big_max_limit,
                            small_min_limit, small_max_limit, maxinbox,  sp_types1,  sp_types2, sell_plan,  web_link,likes, pos);

                }
                no = false;
            }
        });

        // Returning false leaves the long press unconsumed, so Android still delivers the ordinary
        // click when the finger lifts.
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
        public TextView stuff_name_txt,price_txt,offer_price_txt,offer_darsad_txt,sell_plan_txt;
        public ImageView image_view;
        /**
         * Values of the row this holder is bound to, refreshed in onBindViewHolder and read by its
         * click listener.
         */
        String name,categorys,id_2,maximum,offer_price,price,comision,note,extera,made_in,image_url,likes;
        String image1,image2,image3,image4,image5;
        String big_name,small_name,big_min_limit,big_max_limit,small_min_limit,small_max_limit,maxinbox,sp_types1,sp_types2,sell_plan,web_link;

        public View container;

        public contactviewholder(View itemView) {
            super(itemView);
            container = itemView;
            // rl is the card the click listeners attach to; these ids must exist in
            // stuff_recycle_item or the lookups return null.
            rl = itemView.findViewById(R.id.stuff_recycle_item);
            image_view = itemView.findViewById(R.id.stuff_recycle_image);
            stuff_name_txt = itemView.findViewById(R.id.stuff_recycle_item_stuff_name);
            price_txt = itemView.findViewById(R.id.stuff_recycle_item_price);
            offer_darsad_txt = itemView.findViewById(R.id.stuff_recycle_darsad);
            offer_price_txt = itemView.findViewById(R.id.stuff_recycle_item_offer_price);
            sell_plan_txt = itemView.findViewById(R.id.stuff_recycle_item_sell_plan);

        }

    }

    /**
     * Host callback for a tapped card. Its final int is the adapter position, unlike
     * onBottomReached, whose argument is a row id.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, String id_2,      String name ,String categorys,String maximum,String offer_price, String price,String comision,String note,String image_url,String made_in,String extera,String image1,String image2,String image3,String image4,String image5,String big_name , String small_name,         String big_min_limit,String big_max_limit,String small_min_limit,String small_max_limit,String maxinbox,String sp_types1,String sp_types2,
                         String sell_plan,String web_link, String likes, int position);

    }

    public interface OnBottomReachedListener {
        void onBottomReached(int position);
    }

    /**
     * Clears and refills the list the adapter already holds instead of replacing it, then redraws
     * every row.
     */
    public void setfilter(List<stuff_page_contact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }


}
