/*
 * Shows a list of main_page_new_see_contact product records as cards in a RecyclerView, each with
 * a Picasso-loaded image, the product name, a sale-plan label and a price area. What the price
 * area shows depends on stock, visitor mode, commission and discount. onCreateViewHolder inflates
 * the card and the holder finds its views once. onBindViewHolder copies every string of the record
 * into the holder and fills the views. A tap copies the holder's strings into adapter fields and
 * passes them, with the position, to the OnItemClickListener given at construction, unless the no
 * flag is set.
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

import com.jallator.contacts.main_page_new_see_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import shopbuy.R;

/**
 * One adapter instance serves all rows, so its fields (pos, the click strings, no) are shared by
 * every card and are overwritten on each tap.
 */
public class main_page_recycle_new_stuff extends RecyclerView.Adapter<main_page_recycle_new_stuff.contactviewholder> {
    private OnItemClickListener mOnItemClickListener;
    int pos;
    /**
     * Kept as passed, not copied; getItemCount and onBindViewHolder read it directly, so changes
     * to the caller's list show up once the adapter is notified.
     */
    private List<main_page_new_see_contact> contacts;
    Context context;

    public main_page_recycle_new_stuff(Context context, List<main_page_new_see_contact> contacts, OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = context;
        this.contacts = contacts;
    }

    public interface OnItemClickListener {
        /**
         * Arguments arrive in the order built at the tap handler below: the record id comes first
         * as id_2, and pos is the position captured when the row was bound.
         */
        void onItemClick(View view, String id, String name, String categorys, String maximum, String offer_price, String price, String comision, String note
                , String image_url, String made_in, String extera, String image1, String image2, String image3, String image4
                , String image5, String big_name, String small_name, String big_min_limit, String big_max_limit, String small_min_limit
                , String small_max_limit, String maxinbox, String sp_types1, String sp_types2, String sell_plan, String web_link, String likes, int pos);
    }

    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout's size parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.best_pakage_recycle_item, parent, false);
        return new contactviewholder(view);
    }

    @Override
    public void onBindViewHolder(contactviewholder holder, final int position) {
        final main_page_new_see_contact contact = contacts.get(position);
        // The holder keeps its own copy of every field so the tap handler reads the values of the
        // record currently bound to it; each rebind overwrites them.
        holder.name = contact.name;
        holder.categorys = contact.categorys;
        holder.id_2 = contact.id;
        holder.maximum = contact.maximum;
        holder.offer_price = contact.offer_price;
        holder.price = contact.price;
        holder.note = contact.note;
        holder.comision = contact.comision;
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
        // The placeholder shows until the image arrives, which also hides the previous row's image
        // in a reused holder.
        Picasso.with(context).load(contact.image_url).placeholder(R.drawable.defualt_stuff_img).into(holder.image_view);

        holder.stuff_name_txt.setText(contact.name);

        // The literal "empty" marks a record with no sale plan; the label is cleared in that case
        // so a reused holder does not keep the last row's text.
        if (!contact.sell_plan.equals("empty")) {
            holder.sell_plan_txt.setText("طرح فروش");
        } else {
            holder.sell_plan_txt.setText("");
        }

        // Whole-number grouping, e.g. price "1250000" is shown as 1,250,000 with the default
        // locale's separator; fractional input is rounded to a whole number.
        NumberFormat formatter = new DecimalFormat("#,###");
        // maximum "0" means out of stock and falls through to the final else branch; any other
        // value shows a price.
        if (!contact.maximum.equals("0")) {
            // Plain customer pricing applies when visitor_mode is "empty" or the commission is
            // "0"; otherwise the commission branch shows both price and commission.
            if (contact.visitor_mode.equals("empty") || contact.comision.equals("0")) {
                // A price of "0" means no listed price, and the text asks the user to call
                // instead.
                if (!contact.price.equals("0")) {
                    String price = formatter.format(Double.parseDouble(contact.price));
                    holder.price_txt.setText(price + " تومان");
                    // A non-zero offer_price marks a discount: the old price is struck through in
                    // red and the offer price is shown below it.
                    if (!contact.offer_price.equals("0")) {
                        String offer_price = formatter.format(Double.parseDouble(contact.offer_price));
                        // Strikethrough is ORed in here. The other branches clear it again
                        // because holders are reused across rows.
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.offer_price_txt.setText(offer_price + " تومان");
                        // darsad "1" switches on the percentage badge; any other value hides it.
                        if (contact.darsad.equals("1")) {
                            holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                            // Discount percent with integer math, e.g. price 200000 and offer
                            // 150000 give 15000000 / 200000 = 75, so 25%. Truncation rounds the
                            // discount up: offer 149999 gives 74, so 26%. Both strings must be
                            // whole numbers.
                            long darsad = 100 - Integer.parseInt(contact.offer_price) * 100L / Integer.parseInt(contact.price);
                            holder.offer_darsad_txt.setText(darsad + "%");
                        } else {
                            holder.offer_darsad_txt.setVisibility(View.GONE);
                        }
                        holder.offer_price_txt.setVisibility(View.VISIBLE);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));

                    } else {
                        // No discount: the single price is shown un-struck in green, and the
                        // second line shows the "final price" label instead of a second number.
                        holder.offer_darsad_txt.setVisibility(View.GONE);
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                        holder.offer_price_txt.setText("قیمت نهایی");
                    }
                } else {
                    // Same look as the no-discount case, with the call-us text in place of a
                    // number.
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                    holder.price_txt.setText("تماس بگیرید");
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                    holder.offer_price_txt.setText("قیمت نهایی");
                }
            } else {
                // Commission branch: price in black, commission amount on the second line, so both
                // strings must parse as numbers here, including a price of "0".
                String price = formatter.format(Double.parseDouble(contact.price));
                holder.price_txt.setText(price + " تومان");
                String comision = formatter.format(Double.parseDouble(contact.comision));
                holder.offer_price_txt.setText(comision + " تومان");
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));
                if (contact.darsad.equals("1") && !contact.price.equals("0")) {
                    holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                    // Commission as a percent of price, truncated, e.g. comision 5000 and price
                    // 100000 give 5%. Requires price to be a whole number; a price of "0" shows
                    // no percent.
                    long darsad = Integer.parseInt(contact.comision) * 100L / Integer.parseInt(contact.price);
                    holder.offer_darsad_txt.setText(darsad + "%");
                } else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                }
            }
        } else {
            // Out of stock: "unavailable" in red over "for now" in green.
            holder.offer_darsad_txt.setVisibility(View.GONE);
            holder.price_txt.setText("ناموجود");
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));
        }
        // A new listener replaces the old one on each bind, and it captures the bind-time position
        // and the holder whose strings it will read at tap time.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are staged in the adapter's shared fields first and then passed from
                // there, so those fields always hold the last tapped row.
                pos = position;
                image_url = holder.image_url;
                name = holder.name;
                categorys = holder.categorys;
                id_2 = holder.id_2;
                maximum = holder.maximum;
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
                comision = holder.comision;
                likes = holder.likes;
                // While no is true a tap is swallowed; it is then reset, so only a single tap is
                // skipped per setting.
                if (!no) {
                    mOnItemClickListener.onItemClick(v, id_2, name, categorys, maximum, offer_price, price, comision, note, image_url, made_in, extera, image1,
                            image2, image3, image4, image5, big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit, maxinbox,
                            sp_types1, sp_types2, sell_plan, web_link, likes, pos);

                }
                no = false;
            }
        });
        // Returning false leaves the long press unconsumed, so on release the click listener above
        // still runs.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Shared staging copies of the last tapped row's strings, filled by the tap handler just
     * before the listener call.
     */
    String image_url, name, categorys, id_2, maximum, offer_price, price, comision, note, made_in, extera;
    String image1, image2, image3, image4, image5, big_name, small_name, big_min_limit, big_max_limit;
    String small_min_limit, small_max_limit, maxinbox, sp_types1, sp_types2, sell_plan, web_link;
    String likes;
    /**
     * Defaults to false, so taps reach the listener unless something sets this flag to skip the
     * next one.
     */
    boolean no;

    /**
     * Holds the card's views, looked up once, plus a per-row copy of the record's strings for the
     * tap handler.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public TextView stuff_name_txt, offer_darsad_txt, price_txt, offer_price_txt, sell_plan_txt;
        public ImageView image_view;
        public CardView rl;
        String image_url, name, categorys, id_2, maximum, offer_price, price, comision, note, made_in, extera;
        String image1, image2, image3, image4, image5, big_name, small_name, big_min_limit, big_max_limit;
        String small_min_limit, small_max_limit, maxinbox, sp_types1, sp_types2, sell_plan, web_link;
        String likes;

        public contactviewholder(View container) {
            super(container);
            this.container = container;
            // The casts require these ids in best_pakage_recycle_item to be a CardView, an
            // ImageView and TextViews; another view type throws ClassCastException when the holder
            // is created.
            rl = (CardView) container.findViewById(R.id.best_pakage_recycle_item);
            image_view = (ImageView) container.findViewById(R.id.best_pakage_recycle_image);
            stuff_name_txt = (TextView) container.findViewById(R.id.best_pakage_recycle_item_stuff_name);
            offer_darsad_txt = (TextView) container.findViewById(R.id.best_pakage_recycle_item_darsad);
            price_txt = (TextView) container.findViewById(R.id.best_pakage_recycle_item_price);
            offer_price_txt = (TextView) container.findViewById(R.id.best_pakage_recycle_item_offer_price);
            sell_plan_txt = (TextView) container.findViewById(R.id.best_pakage_recycle_item_sell_plan);

        }

    }

    @Override

    public int getItemCount() {
        // Row count follows the list's current size, so an empty list shows no cards.
        return contacts.size();

    }


}
