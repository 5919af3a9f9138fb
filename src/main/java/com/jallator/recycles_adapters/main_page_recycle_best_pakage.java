/*
 * Turns a list of package items into cards in a RecyclerView, each showing the item's image, its
 * name, a sale-plan label and a price block. The price block is chosen from the item's stock,
 * commission, price and discount strings. onBindViewHolder copies the bound item's fields into the
 * view holder, so each card carries its own values. A tap copies those values from the holder into
 * the adapter's fields and passes them, with the bound position, to the OnItemClickListener given
 * to the constructor. The list is kept as passed, not copied, and every price test compares exact
 * strings such as "0" and "empty".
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

import com.jallator.contacts.main_page_best_pakage_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import shopbuy.R;

public class main_page_recycle_best_pakage extends RecyclerView.Adapter<main_page_recycle_best_pakage.contactviewholder> {

    /**
     * Shared with the caller as passed; getItemCount and onBindViewHolder read it directly on each
     * call.
     */
    private List<main_page_best_pakage_contact> contacts;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Adapter-level copies of the last tapped card's values; each tap overwrites them before
     * calling the listener, so they hold only the most recent click.
     */
    String id_2,name,categorys,maximum,price,offer_price,note,image_url,comision,made_in,extera,image1,image2,image3,image4,image5;
    String small_name,big_name,small_min_limit,small_max_limit,big_min_limit,big_max_limit,sp_types1,sp_types2,sell_plan,web_link,likes,maxinbox;

    Context context;
    /**
     * Position of the last tapped card, as captured when that card was bound.
     */
    int pos;
    /**
     * When true, the next tap skips the listener; the click handler resets it to false after every
     * tap.
     */
    boolean no;
    public main_page_recycle_best_pakage(Context context, List<main_page_best_pakage_contact> contacts, OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = context;
        this.contacts = contacts;
    }


    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the XML layout params while leaving the
        // RecyclerView to add the row itself.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.best_pakage_recycle_item, parent, false);

        return new main_page_recycle_best_pakage.contactviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(main_page_recycle_best_pakage.contactviewholder holder, final int position) {
        final main_page_best_pakage_contact information = contacts.get(position);
        holder.name = information.name;
        holder.categorys = information.categorys;
        holder.id_2= information.id;
        holder.maximum = information.maximum;
        holder.offer_price = information.offer_price;
        holder.price = information.price;
        holder.note = information.note;
        holder.comision=information.comision;
        holder.image_url = information.image_url;
        holder.made_in = information.made_in;
        holder.extera = information.extera;
        holder.image1 = information.image1;
        holder.image2 = information.image2;
        holder.image3 = information.image3;
        holder.image4 = information.image4;
        holder.image5 = information.image5;
        holder.big_name=information.big_name;
        holder.small_name=information.small_name;
        holder.big_min_limit=information.big_min_limit;
        holder.big_max_limit=information.big_max_limit;
        holder.small_min_limit=information.small_min_limit;
        holder.small_max_limit=information.small_max_limit;
        holder.maxinbox=information.maxinbox;
        holder.sp_types1 = information.sp_types1;
        holder.sp_types2=information.sp_types2;
        holder.sell_plan = information.sell_plan;
        holder.web_link=information.web_link;
        holder.likes = information.likes;
        // Picasso shows the placeholder drawable until the image at image_url has loaded into this
        // row's ImageView.
        Picasso.with(context).load(information.image_url).placeholder(R.drawable.defualt_stuff_img).into(holder.image_view);


        holder.stuff_name_txt.setText(information.name);
        // sell_plan must be non-null because equals is called on it; any value but "empty" shows
        // the label, and the else clears it so a recycled row drops an earlier item's label.
        if (!information.sell_plan.equals("empty")){
            holder.sell_plan_txt.setText("طرح فروش");
        }else {
            holder.sell_plan_txt.setText("");
        }


        // "#,###" groups thousands and drops decimals: a price of "1250000" shows as 1,250,000
        // with the locale's grouping sign, and "99.6" rounds to 100.
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Only a maximum of exactly "0" takes the out-of-stock branch at the end; any other text,
        // including "0.0", counts as in stock.
        if (!information.maximum.equals("0")){
            // Commission pricing takes priority over the discount path when visitor_mode is
            // anything but "empty" and comision is not "0"; the list price is then shown plain in
            // black, with the commission in the second text view.
            if (!information.visitor_mode.equals("empty") && !information.comision.equals("0")){
                //نمایش قیمت کمیسیون
                String price = formatter.format(Double.parseDouble(information.price));
                holder.price_txt.setText(price+" تومان");
                String comision = formatter.format(Double.parseDouble(information.comision));
                holder.offer_price_txt.setText(comision+" تومان");
                // Removes a strike-through that a recycled discounted row may still carry.
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));
                if (information.darsad.equals("1") && !information.price.equals("0")){
                    holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                    // Commission share as a whole percent of price, truncated by integer division:
                    // commission 1500 on price 10000 gives 15. Both strings must be plain integers
                    // here, although Double.parseDouble above also accepts decimals. A price of "0"
                    // shows no percent.
                    long darsad = Integer.parseInt(information.comision) * 100L / Integer.parseInt(information.price);
                    holder.offer_darsad_txt.setText(darsad+"%");
                }else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                }

            }else if (!information.price.equals("0")){
                //نمایش قیمت اصلی
                String price = formatter.format(Double.parseDouble(information.price));
                holder.price_txt.setText(price+" تومان");
                // An offer_price other than "0" strikes through the list price and shows the offer
                // beside it; otherwise the list price alone is labelled as final.
                if (!information.offer_price.equals("0")){
                    //نمایش قیمت تخفیف
                    String offer_price = formatter.format(Double.parseDouble(information.offer_price));
                    // خط کشیدن روی قیمت اصلی
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    //نمایش قیمت تخفیف دار
                    holder.offer_price_txt.setText(offer_price+" تومان");
                    //نمایش درصد فروش
                    if (information.darsad.equals("1")){
                        holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                        // Discount as the share of price removed, using integer division: price
                        // 10000 and offer 8500 give 8500*100/10000 = 85, so 15% is shown. Price
                        // cannot be "0" here, and the 100L keeps the product in long so large
                        // prices do not overflow int. Both strings must parse as int.
                        long darsad = 100 - Integer.parseInt(information.offer_price) * 100L / Integer.parseInt(information.price);
                        holder.offer_darsad_txt.setText(darsad+"%");
                    }else {
                        holder.offer_darsad_txt.setVisibility(View.GONE);
                    }
                    holder.offer_price_txt.setVisibility(View.VISIBLE);
                    // Red marks the struck-through list price of a discounted item; the
                    // no-discount path below uses green instead.
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));

                }else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                    // Clears the strike-through that a recycled row may carry from a discounted
                    // item.
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                    holder.offer_price_txt.setText("قیمت نهایی");

                }
            }else {
                holder.offer_darsad_txt.setVisibility(View.GONE);
                // Reached when the item is in stock but its price is "0": a fixed text replaces
                // the price, the strike-through is cleared and the percent stays hidden.
                holder.price_txt.setText("تماس بگیرید");
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                holder.offer_price_txt.setText("قیمت نهایی");

            }


        }else {
            holder.offer_darsad_txt.setVisibility(View.GONE);
            // Out-of-stock rows hide the percent, clear the strike-through and replace both prices
            // with fixed texts in red and green.
            holder.price_txt.setText("ناموجود");
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));

        }


        // Each bind sets a new listener, replacing the one from the row's previous item, so a tap
        // reports the item bound last; position is the index at bind time and is not re-read when
        // the tap happens.
        holder.rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pos = position;
                name = holder.name;
                categorys = holder.categorys;
                id_2 = holder.id_2;
                maximum = holder.maximum;
                offer_price = holder.offer_price;
                price = holder.price;
                note = holder.note;
                image_url = holder.image_url;
                made_in = holder.made_in;
                image1 = holder.image1;
                image2 = holder.image2;
                image3 = holder.image3;
                image4 = holder.image4;
                image5 = holder.image5;
                extera = holder.extera;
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
                web_link= holder.web_link;
                comision = holder.comision;
                likes = holder.likes;
                // The listener runs only while no is false; because no is reset right after,
                // setting it to true suppresses a single tap.
                if (!no)
                    mOnItemClickListener.onItemClick(v, id_2, name,categorys, maximum, offer_price, price,comision, note, image_url, made_in, extera, image1, image2, image3, image4, image5,big_name,small_name,big_min_limit,big_max_limit,small_min_limit,small_max_limit,maxinbox,sp_types1,sp_types2,sell_plan,web_link,likes,pos);
                no = false;
            }

        });
        // Returning false leaves the long press unconsumed.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires the constructor's list to be non-null.
        return contacts.size();
    }

    /**
     * Caches the card's views, looked up once per inflated row, together with the string fields
     * that the bind step writes for the click listener to read.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public CardView rl;
        public ImageView image_view;
        public TextView stuff_name_txt,price_txt,offer_darsad_txt,offer_price_txt,sell_plan_txt;
        String name,categorys,maximum,offer_price,price,note,comision,image_url,made_in,extera,image1,image2,image3,image4,image5,id_2;
        String big_name,small_name,small_min_limit,small_max_limit,big_min_limit,big_max_limit,sp_types1,sp_types2,sell_plan,web_link,likes,maxinbox;

        public contactviewholder(View itemView) {
            super(itemView);
            container = itemView;
            // The id must name a CardView in best_pakage_recycle_item, or the cast throws.
            rl = (CardView) itemView.findViewById(R.id.best_pakage_recycle_item);
            image_view = (ImageView) itemView.findViewById(R.id.best_pakage_recycle_image);
            stuff_name_txt = (TextView) itemView.findViewById(R.id.best_pakage_recycle_item_stuff_name);
            offer_darsad_txt = (TextView) itemView.findViewById(R.id.best_pakage_recycle_item_darsad);
            price_txt = (TextView) itemView.findViewById(R.id.best_pakage_recycle_item_price);
            offer_price_txt = (TextView) itemView.findViewById(R.id.best_pakage_recycle_item_offer_price);
            sell_plan_txt = (TextView) itemView.findViewById(R.id.best_pakage_recycle_item_sell_plan);


        }

    }

    // allows clicks events to be caught
    public interface OnItemClickListener {
        /**
         * Receives every field of the tapped item as strings in this fixed order, plus its
         * position; implementations must keep the order, since all parameters but pos are Strings
         * and a swap still compiles.
         */
        void onItemClick(View view, String id_2 , String name,String categorys, String maximum, String offer_price, String price,String comision, String note, String image_url, String made_in, String extera, String image1, String image2, String image3, String image4, String image5,
                         String big_name, String small_name,String big_min_limit,String big_max_limit,String small_min_limit,String small_max_limit,String maxinbox, String sp_types1,String sp_types2, String sell_plan,
                            String web_link,String likes,int pos);

    }


}
