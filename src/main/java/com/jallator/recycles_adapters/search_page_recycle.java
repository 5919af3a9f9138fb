/*
 * Binds a list of search-result product records to reusable card rows and passes the chosen
 * product's details back to the caller when a card is tapped. onCreateViewHolder inflates a card
 * and caches its views in contactviewholder. onBindViewHolder copies every field of the record
 * into the holder, loads the image, and picks one of several price layouts from the record's
 * string fields. A tap copies the holder's fields into the adapter's own fields and hands them,
 * with the bound position, to the OnItemClickListener given to the constructor.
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

import com.jallator.contacts.search_page_contact;
import com.squareup.picasso.Picasso;

import java.util.List;

import shopbuy.R;

/**
 * Every product field arrives as a String, so the pricing logic compares against the literal
 * strings "0" and "empty" rather than numbers or null.
 */
public class search_page_recycle extends RecyclerView.Adapter<search_page_recycle.contactviewholder> {
    private List<search_page_contact> contacts;
    Context context;
    /**
     * Checked and reset by the click handler, so a single tap is forwarded only when this is
     * false.
     */
    boolean no;
    int pos;
    /**
     * Scratch copies of the tapped row's fields. They are filled from the holder just before the
     * listener call, so they hold the values of the most recently clicked card.
     */
    String id_2, name, categorys, maximum, offer_price, price, comision, note, image_url, made_in, extera,web_link,likes;
    String big_max_limit, big_min_limit, small_min_limit, small_max_limit, maxinbox, sp_types1, sp_types2;
    String sell_plan, big_name, small_name, image1, image2, image3, image4, image5;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list are what
     * getItemCount and onBindViewHolder see.
     */
    public search_page_recycle(Context context, List<search_page_contact> contacts, OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stuff_recycle_item, parent, false);

        return new contactviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final contactviewholder holder, final int position) {
        // The holder stores its own copy of each field, so the click handler reads values for the
        // record this card currently shows, not the adapter's list.
        final search_page_contact contact = contacts.get(position);
        holder.name = contact.name;
        holder.categorys = contact.categorys;
        holder.id_2 = contact.id;
        holder.maximum = contact.maximum;
        holder.offer_price = contact.offer_price;
        holder.price = contact.price;
        holder.comision = contact.comision;
        holder.note = contact.note;
        holder.image_url = contact.image_url;
        holder.made_in = contact.made_in;
        holder.extera = contact.extera;
        holder.image1 = contact.image1;
        holder.image2 = contact.image2;
        holder.image3 = contact.image3;
        holder.image4 = contact.image4;
        holder.image5 = contact.image5;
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
        // Shows the placeholder drawable while the image loads, or in place of an image that does
        // not load.
        Picasso.with(context)
                .load(contact.image_url)
                .placeholder(R.drawable.defualt_stuff_img)
                .into(holder.image_view);
        holder.stuff_name_txt.setText(contact.name);

        // The literal "empty" means no sell plan. The else branch clears the label so a recycled
        // card does not keep the previous record's text.
        if (!contact.sell_plan.equals("empty")) {
            holder.sell_plan_txt.setText("طرح فروش");
        } else {
            holder.sell_plan_txt.setText("");
        }

        // Groups digits in thousands, e.g. 1234567 formats as 1,234,567 where the locale uses
        // commas.
        java.text.DecimalFormat formatter = new java.text.DecimalFormat("#,###");

        // A maximum of "0" skips all price logic and falls through to the fixed labels in the
        // final else.
        if (!contact.maximum.equals("0")) {
           // When visitor_mode is set and a commission exists, the offer slot shows the commission
           // instead of a discounted price.
           if (!contact.visitor_mode.equals("empty")&&!contact.comision.equals("0")){
                String price =formatter.format(Double.parseDouble(contact.price));
                holder.price_txt.setText(price + " تومان");

               String comision = formatter.format(Double.parseDouble(contact.comision));
               holder.offer_price_txt.setText(comision + " تومان");
               // Every branch sets or clears the strike-through explicitly, because a recycled row
               // would otherwise keep the flag from its last binding.
               holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
               holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));
               // The price check guards the division below against a zero divisor.
               if (contact.darsad.equals("1") && !contact.price.equals("0")) {
                   holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                   // Commission as a whole percentage of price, e.g. 20000 * 100 / 200000 = 10,
                   // shown as "10%". The 100L makes the product a long, so 30000000 * 100 does not
                   // overflow an int.
                   long darsad = Integer.parseInt(contact.comision) *100L/ Integer.parseInt(contact.price);
                   holder.offer_darsad_txt.setText(darsad + "%");
               } else {
                   holder.offer_darsad_txt.setVisibility(View.GONE);
               }
           }else{
               // A price of "0" goes to the else branch, which shows a fixed label instead of an
               // amount.
               if (!contact.price.equals("0")) {
                   String price = formatter.format(Double.parseDouble(contact.price));
                   holder.price_txt.setText(price + " تومان");

                   // When an offer price exists, the original price is struck through and shown in
                   // red, with the offer price beside it.
                   if (!contact.offer_price.equals("0")) {
                       String offer_price = formatter.format(Double.parseDouble(contact.offer_price));
                       holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                       holder.offer_price_txt.setText(offer_price + " تومان");
                       if (contact.darsad.equals("1")) {
                           holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                           // The percentage discount is 100 minus the offer's share of the price.
                           // For example, price 200000 and offer 150000 give 150000 * 100 / 200000
                           // = 75, so "25%" is shown. The division is safe here because this
                           // branch is only reached when price is not "0".
                           long darsad = 100 - (Integer.parseInt(contact.offer_price) * 100L / Integer.parseInt(contact.price));
                           holder.offer_darsad_txt.setText(darsad + "%");
                       } else {
                           holder.offer_darsad_txt.setVisibility(View.GONE);
                       }
                       holder.offer_price_txt.setVisibility(View.VISIBLE);
                       holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
                   } else {
                       // The no-offer case hides the percentage, clears the strike-through and
                       // shows the price in green.
                       holder.offer_darsad_txt.setVisibility(View.GONE);
                       holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                       holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                       holder.offer_price_txt.setText("قیمت نهایی");
                   }
               } else {
                   holder.offer_darsad_txt.setVisibility(View.GONE);
                   holder.price_txt.setText("تماس بگیرید");
                   holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                   holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                   holder.offer_price_txt.setText("قیمت نهایی");
               }
           }
        }else{
            // Hides the percentage and clears the strike-through left from any earlier binding of
            // this view.
            holder.offer_darsad_txt.setVisibility(View.GONE);
            holder.price_txt.setText("ناموجود");
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));
        }


        // The click listener captures the final holder and position. The position it reports is
        // therefore the one from when this row was last bound.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                image_url = holder.image_url;
                name = holder.name;
                categorys = holder.categorys;
                id_2 = holder.id_2;
                maximum = holder.maximum;
                comision=holder.comision;
                offer_price = holder.offer_price;
                price = holder.price;
                note = holder.note;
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
                web_link = holder.web_link;
                likes=holder.likes;
                // The listener runs only while no is false. It is then reset to false, so any flag
                // set before a tap suppresses exactly one tap.
                if (no == false) {
                    mOnItemClickListener.onItemClick(v, id_2, name, categorys, maximum, offer_price, price,comision, note, image_url, made_in, extera, image1, image2, image3, image4, image5, big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit, maxinbox, sp_types1, sp_types2, sell_plan,web_link,likes, pos);
                }
                no = false;
            }
        });

        // Returning false leaves the long press unconsumed, so releasing the finger still triggers
        // the card's click listener.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {

        // Throws if the list passed to the constructor was null.
        return contacts.size();
    }

    /**
     * The arguments mirror the record fields in a fixed order, and pos comes last. Adding a field
     * means updating this signature and the call in the click handler together.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, String id, String name, String categorys, String maximum, String offer_price, String price, String comision, String note, String img, String made_in, String extera, String image1, String image2, String image3, String image4, String image5, String big_name, String small_name, String big_min_limit, String big_max_limit, String small_min_limit, String small_max_limit, String maxinbox, String sp_types1, String sp_types2, String sell_plan,String web_link,String likes, int pos);
    }

    /**
     * Caches the card's child views, and also holds string copies of the bound record that
     * onBindViewHolder fills and the click handler reads.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public TextView price_txt, offer_price_txt, stuff_name_txt, offer_darsad_txt, sell_plan_txt;
        public ImageView image_view;
        public View container;
        public CardView rl;
        String name;
        String categorys;
        String id_2, maximum, offer_price, price, comision, note, image_url, made_in, image1, image2, image3, image4, image5, extera;
        String  big_min_limit, big_max_limit, small_min_limit, small_max_limit, maxinbox,big_name,small_name,sp_types1,sp_types2,sell_plan,web_link,likes;

        /**
         * Looks up each child view once, so a rebind reuses these references instead of searching
         * the layout again.
         */
        public contactviewholder(View view) {
            super(view);
            container = view;
            rl = (CardView) view.findViewById(R.id.stuff_recycle_item);
            image_view = (ImageView) view.findViewById(R.id.stuff_recycle_image);
            stuff_name_txt = (TextView) container.findViewById(R.id.stuff_recycle_item_stuff_name);
            price_txt = (TextView) container.findViewById(R.id.stuff_recycle_item_price);
            offer_darsad_txt = (TextView) container.findViewById(R.id.stuff_recycle_darsad);
            offer_price_txt = (TextView) container.findViewById(R.id.stuff_recycle_item_offer_price);
            sell_plan_txt = (TextView) container.findViewById(R.id.stuff_recycle_item_sell_plan);
        }
    }
}
