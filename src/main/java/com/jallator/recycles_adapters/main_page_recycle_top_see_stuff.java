/*
 * Shows a list of product records as cards in a RecyclerView, loading each picture with Picasso
 * and picking the price, discount and commission text from the record's string fields.
 * onCreateViewHolder inflates the card and contactviewholder finds its views. onBindViewHolder
 * copies the record onto the holder, fills the views and attaches a click listener. On a click the
 * holder's values are copied into the adapter's fields and passed, with the bound position, to the
 * OnItemClickListener given to the constructor. Numbers arrive as strings, and the literals "0"
 * and "empty" act as markers that choose each display case.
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

import com.jallator.contacts.main_page_top_see_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import shopbuy.R;

public class main_page_recycle_top_see_stuff extends RecyclerView.Adapter<main_page_recycle_top_see_stuff.contactviewholder> {
    Context context;
    /**
     * Backing list, kept by reference as given; getItemCount and onBindViewHolder both index into
     * it.
     */
    private List<main_page_top_see_contact> contacts;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Copies of the last clicked row's values, overwritten by each click just before the listener
     * is called with them.
     */
    String image_url,name,categorys,id_2,big_name,small_name,big_min_limit
            ,big_max_limit,small_max_limit,small_min_limit,maximum
            ,offer_price,price,comision,note,made_in,extera,image1,image2,image3,image4,image5,
            web_link,maxinbox,sp_types1,sp_types2,sell_plan,likes;
    /**
     * While true, the next click skips the listener; every click sets it back to false afterwards.
     */
    boolean no;
    int pos ;

    /**
     * Receives each field of a clicked row as a separate argument, then its position; the call in
     * the click handler passes them in this exact order, so adding a field means changing both
     * places.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, String id_2, String name,  String categorys,
                         String maximum,String offer_price,String price,
                         String comision, String note, String image_url,
                         String made_in,String extera,String image1,
                         String image2,String image3,String image4,
                         String image5,String big_name,String small_name,
                         String big_min_limit,String big_max_limit,String small_min_limit,
                         String small_max_limit,String maxinbox,String sp_types1,
                         String sp_types2,String sell_plan,String web_link,
                         String likes,int pos);
    }
    public main_page_recycle_top_see_stuff(Context context, List<main_page_top_see_contact> contacts,OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener=mOnItemClickListener;
        this.context = context;
        this.contacts = contacts;

    }
    @Override
    public contactviewholder onCreateViewHolder(ViewGroup viewGroup, final int i) {

        // attachToRoot is false because RecyclerView adds the item view itself, while passing the
        // parent still gives correct layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.best_pakage_recycle_item,
                viewGroup, false);

        return new contactviewholder(itemView);
    }
    @Override
    public void onBindViewHolder(final contactviewholder holder, final int position) {
        // Each field is stored on the holder so the click listener made in this bind reads the row
        // that this recycled holder currently shows.
        main_page_top_see_contact contact = contacts.get(position);
        holder.name=contact.name;
        holder.categorys=contact.categorys;
        holder.id_2=contact.id;
        holder.maximum = contact.maximum;
        holder.offer_price = contact.offer_price;
        holder.price = contact.price;
        holder.note = contact.note;
        holder.comision = contact.comision;
        holder.image_url = contact.image_url;
        holder.made_in = contact.made_in;
        holder.extera=contact.extera;
        holder.image1=contact.image1;
        holder.image2=contact.image2;
        holder.image3=contact.image3;
        holder.image4=contact.image4;
        holder.image5=contact.image5;
        holder.big_name=contact.big_name;
        holder.small_name=contact.small_name;
        holder.big_min_limit=contact.big_min_limit;
        holder.big_max_limit=contact.big_max_limit;
        holder.small_min_limit=contact.small_min_limit;
        holder.small_max_limit=contact.small_max_limit;
        holder.maxinbox=contact.maxinbox;
        holder.sp_types1=contact.sp_types1;
        holder.sp_types2=contact.sp_types2;
        holder.sell_plan=contact.sell_plan;
        holder.web_link=contact.web_link;
        holder.likes=contact.likes;

        // The placeholder drawable stays until the image loads.
        Picasso.with(context).load(contact.image_url).placeholder(R.drawable.defualt_stuff_img).into(holder.image_view);
        holder.stuff_name_txt.setText(contact.name);
        // Any sell_plan other than the literal "empty" shows the sale-plan label; the else clears
        // it so a recycled card does not keep an old label.
        if(!contact.sell_plan.equals("empty")){
            holder.sell_plan_txt.setText("طرح فروش");
        }else {
            holder.sell_plan_txt.setText("");
        }
        // Groups thousands, so a price string of "1250000" is shown as 1,250,000 with the default
        // locale's separator and no decimals.
        DecimalFormat formatter = new DecimalFormat("#,###");
        // A maximum of "0" marks the item out of stock, handled by the last else.
        if(!contact.maximum.equals("0")){
            // Plain pricing is used when visitor_mode is "empty" or the commission is "0";
            // otherwise the card shows the price next to the commission.
            if(contact.visitor_mode.equals("empty") ||contact.comision.equals("0")){

                // A price of "0" means no price is set, so the card shows a call-us text instead.
                if(!contact.price.equals("0")){
                    String price=formatter.format(Double.parseDouble(contact.price));
                    holder.price_txt.setText(price+" تومان");

                    if(!contact.offer_price.equals("0")){
                        String offer_price=formatter.format(Double.parseDouble(contact.offer_price));
                        // The strike-through bit is OR-ed in so other paint flags are kept; the
                        // other branches clear it with AND NOT because a recycled view may still
                        // carry it.
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.offer_price_txt.setText(offer_price+" تومان");

                        // percent sale
                        if(contact.darsad.equals("1")){
                            holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                            // Discount percent by integer math: price 120000 and offer 90000 give
                            // 9000000/120000 = 75, so 25% is shown; the 100L makes the product a
                            // long before dividing.
                            long darsad=100 - Integer.parseInt(contact.offer_price)*100L/Integer.parseInt(contact.price);
                            holder.offer_darsad_txt.setText(darsad+"%");
                        }else{
                            // Hidden in each branch that skips the percent, so a recycled view
                            // does not show an old value.
                            holder.offer_darsad_txt.setVisibility(View.GONE);
                        }
                        holder.offer_price_txt.setVisibility(View.VISIBLE);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
                    }else {
                        holder.offer_darsad_txt.setVisibility(View.GONE);
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                        holder.offer_price_txt.setText("قیمت نهایی");
                    }
                }else{
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                    holder.price_txt.setText("تماس بگیرید");
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                    holder.offer_price_txt.setText("قیمت نهایی");
                }
            }else{
                // Commission case: price_txt shows the full price in black and offer_price_txt
                // shows the commission amount.
                String price=formatter.format(Double.parseDouble(contact.price));
                holder.price_txt.setText(price+" تومان");
                String comision=formatter.format(Double.parseDouble(contact.comision));
                holder.offer_price_txt.setText(comision+" تومان");
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));

                // percent sale
                if(contact.darsad.equals("1")&&!contact.price.equals("0")){
                    holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                    // Commission as a percent of price, truncated: commission 15000 on price
                    // 120000 gives 1500000/120000 = 12, not 12.5.
                    long darsad= Integer.parseInt(contact.comision)*100L/ Integer.parseInt(contact.price);
                    holder.offer_darsad_txt.setText(darsad+"%");
                }else{
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                }
            }
        }else{
            // Out of stock: shows the unavailable text in red and resets strike-through and the
            // percent label.
            holder.offer_darsad_txt.setVisibility(View.GONE);
            holder.price_txt.setText("ناموجود");
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));
        }

        // A new listener is set on each bind; it captures this bind's position and holder, so its
        // values match the current row.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos=position;
                image_url=holder.image_url;
                name=holder.name;
                categorys=holder.categorys;
                id_2=holder.id_2;
                maximum=holder.maximum;
                offer_price=holder.offer_price;
                price=holder.price;
                note=holder.note;
                comision=holder.comision;
                made_in=holder.made_in;
                image1=holder.image1;
                image2=holder.image2;
                image3=holder.image3;
                image4=holder.image4;
                image5=holder.image5;
                extera=holder.extera;
                big_name=holder.big_name;
                small_name=holder.small_name;
                big_min_limit=holder.big_min_limit;
                big_max_limit=holder.big_max_limit;
                small_min_limit=holder.small_min_limit;
                small_max_limit=holder.small_max_limit;
                maxinbox=holder.maxinbox;
                sp_types1=holder.sp_types1;
                sp_types2=holder.sp_types2;
                sell_plan=holder.sell_plan;
                web_link=holder.web_link;
                likes=holder.likes;
                // The listener gets the values just copied into the adapter fields, in the
                // interface's order.
                if(!no){
                    mOnItemClickListener.onItemClick(v,id_2,name,categorys,maximum,offer_price,price,comision,note,image_url,
                            made_in,extera,image1,image2,image3,image4,image5,big_name,small_name,big_min_limit,big_max_limit,
                            small_min_limit,small_max_limit,maxinbox,sp_types1,sp_types2,sell_plan,web_link,likes,pos);
                }
                no=false;
            }
        });
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Holds the card's views, found once per inflated item, plus the current row's values for the
     * click handler.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public CardView rl;
        public TextView price_txt,stuff_name_txt,sell_plan_txt,offer_darsad_txt,offer_price_txt;
        public ImageView image_view;
        public View container;
        /**
         * Row values written by onBindViewHolder on every bind, so they always belong to the row
         * last bound to this holder.
         */
        String extera,image_url,name,categorys,id_2,big_name,small_name,big_min_limit
                ,big_max_limit,small_max_limit,small_min_limit,maximum
                ,offer_price,price,comision,note,made_in,image1,image2,image3,image4,image5
                ,maxinbox,sp_types1,sp_types2,sell_plan,web_link,likes;

        public contactviewholder(View view) {
            super(view);
            this.container=view;
            // Each id must exist in best_pakage_recycle_item, or the field is null and the bind
            // step fails when it uses it.
            rl = (CardView) view.findViewById(R.id.best_pakage_recycle_item);
            image_view = (ImageView) view.findViewById(R.id.best_pakage_recycle_image);
            offer_darsad_txt = (TextView) view.findViewById(R.id.best_pakage_recycle_item_darsad);
            stuff_name_txt = (TextView) view.findViewById(R.id.best_pakage_recycle_item_stuff_name);
            price_txt = (TextView) view.findViewById(R.id.best_pakage_recycle_item_price);
            offer_price_txt = (TextView) view.findViewById(R.id.best_pakage_recycle_item_offer_price);
            sell_plan_txt = (TextView) view.findViewById(R.id.best_pakage_recycle_item_sell_plan);
        }
    }
}
