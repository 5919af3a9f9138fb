/*
 * Shows a list of favourite products in a RecyclerView: each row gets an image, a name, a
 * sell-plan label and a price block whose layout depends on stock, visitor mode, commission, price
 * and offer price. onBindViewHolder copies every string of the row's contact onto its view holder.
 * A click then copies those holder values into the adapter's own fields. It passes them, with the
 * bound position, to the OnItemClickListener given in the constructor.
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

import com.jallator.contacts.stuff_favorite_page_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import shopbuy.R;

public class stuff_favorite_page_recycle extends RecyclerView.Adapter<stuff_favorite_page_recycle.contactviewholder> {
    /**
     * Adapter-level copies of the last clicked row's values, plus its position in pos; they are
     * written only by the click handler, just before the listener is called.
     */
    Context context;
    private List<stuff_favorite_page_contact> contacts;
    /**
     * When true, the next click skips the listener; the click handler then resets it to false.
     */
    boolean no;
    int pos;
    String image_url, name, categorys, id_2, maximum, offer_price, price, comision, note, made_in, image1, image2, image3, image4, image5, extera, big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit, maxinbox, sp_types1 , sp_types2, sell_plan, web_link , likes ;

    /**
     * The listener must be non-null, since every click on a row whose flag is false calls it
     * without a check.
     */
    public stuff_favorite_page_recycle(Context context, List<stuff_favorite_page_contact> contacts, OnItemClickListener onItemClickListener) {
        mOnItemClickListener=onItemClickListener;
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public stuff_favorite_page_recycle.contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stuff_recycle_item, parent, false);
        return new stuff_favorite_page_recycle.contactviewholder(v);
    }

    /**
     * Holders are reused, so every branch below sets the strike-through, the colours and the
     * percent badge's visibility again rather than relying on the view's earlier state.
     */
    @Override
    public void onBindViewHolder(final stuff_favorite_page_recycle.contactviewholder holder, final int position) {
        stuff_favorite_page_contact contact = contacts.get(position);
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
        // While the image loads, the placeholder drawable stays in the row.
        Picasso.with(context).load(contact.image_url)
                .placeholder(R.drawable.defualt_stuff_img)
                .into(holder.image_view);
        holder.stuff_name_txt.setText(contact.name);
        //detect is sell plan is on OR NOT
        if (!contact.sell_plan.equals("empty")) {
            // Any sell_plan other than the exact text "empty" shows the label.
            holder.sell_plan_txt.setText("طرح فروش");
        } else {
            holder.sell_plan_txt.setText("");
        }

        // The pattern groups thousands and drops decimals, e.g. 1250000 becomes "1,250,000".
        NumberFormat formatter = new DecimalFormat("#,###");
        // The test is textual, so only the exact string "0" counts as out of stock and goes to the
        // else branch.
        if (!contact.maximum.equals("0")) {
            //in stock
            if (!contact.visitor_mode.equals("empty") && !contact.comision.equals("0")) {
                //visitor mode with a commission: show price and commission
                String price = formatter.format(Double.parseDouble(contact.price));
                // In visitor mode the price field shows the price, and the second field shows the
                // commission in place of an offer price.
                holder.price_txt.setText(price + " تومان");
                String comision = formatter.format(Double.parseDouble(contact.comision));
                holder.offer_price_txt.setText(comision + " تومان");
                // Clears any strike-through left from an offer-price row that used this view
                // before.
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));
                //cho darsad on or off hoise kina check kore
                if (contact.darsad.equals("1") && !contact.price.equals("0")) {
                    // The price "0" check above keeps the division below from dividing by zero.
                    holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                    // Commission as a whole percent of price, truncated: commission 15000 and
                    // price 100000 give 1500000 / 100000 = 15, shown as "15%".
                    long darsad = (Integer.parseInt(contact.comision) * 100L) / (Integer.parseInt(contact.price));
                    holder.offer_darsad_txt.setText(darsad + "%");
                } else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                }

            } else {
                // A price of exactly "0" drops to the fixed label at 139 instead of a number.
                if (!contact.price.equals("0")) {
                    //price is set, offer price may be missing
                    String price = formatter.format(Double.parseDouble(contact.price));
                    holder.price_txt.setText(price + " تومان");
                    if (!contact.offer_price.equals("0")) {
                        //অফার প্রাইসও আছে
                        String offer_price = formatter.format(Double.parseDouble(contact.offer_price));
                        // The strike-through and red colour stay on the reused view. The branches
                        // below clear the strike-through and set a colour, so each binding
                        // starts clean.
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The full price stays in price_txt, struck through, while the offer price
                        // goes in the second field.
                        holder.offer_price_txt.setText(offer_price + " تومان");
                        //set to the darsad on or off
                        if (contact.darsad.equals("1")) {
                            holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                            // The discount percent, truncated before subtracting: offer 80000 and
                            // price 100000 give 100 - 80 = "20%". An offer of 66667 gives 100 - 66
                            // = "34%".
                            long darsad = 100 - (Integer.parseInt(contact.offer_price) * 100L) / (Integer.parseInt(contact.price));
                            holder.offer_darsad_txt.setText(darsad + "%");
                        } else {
                            holder.offer_darsad_txt.setVisibility(View.GONE);
                        }

                        holder.offer_price_txt.setVisibility(View.VISIBLE);
                        // Red marks the struck old price; the no-offer and no-price branches set
                        // it to green instead.
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
                    } else {
                        //no offer price
                        holder.offer_darsad_txt.setVisibility(View.GONE);
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                        // With no offer price, the second field holds a fixed label in place of a
                        // number.
                        holder.offer_price_txt.setText("قیمت نهایی");
                    }
                } else {
                    //no price set
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                    // A fixed label in place of a number, in green and not struck through.
                    holder.price_txt.setText("تماس بگیرید");
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                    holder.offer_price_txt.setText("قیمت نهایی");
                }
            }

        } else {
            //নট এভালেবল
            holder.offer_darsad_txt.setVisibility(View.GONE);
            // Out of stock replaces the price with a fixed label in red. It also hides the percent
            // badge whatever the price values are.
            holder.price_txt.setText("ناموجود");
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));
        }
        // Each bind replaces the listener on the card. The new one captures this holder and the
        // position it was bound at.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are copied from the holder, not looked up again in contacts, so the
                // listener gets what was shown at bind time.
                pos = position;
                image_url = holder.image_url;
                name = holder.name;
                categorys = holder.categorys;
                id_2 = holder.id_2;
                maximum = holder.maximum;
                offer_price = holder.offer_price;
                comision = holder.comision;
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
                likes = holder.likes;
                if (!no) {
                    // Argument order follows the interface: id first, position last.
                    mOnItemClickListener.onItemClick(view, id_2, name, categorys, maximum, offer_price, price, comision, note, image_url, made_in, extera, image1, image2, image3, image4, image5, big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit, maxinbox, sp_types1, sp_types2, sell_plan, web_link, likes, pos);
                }
                // Reset after every click, so a true flag suppresses only one click.
                no = false;
            }
        });
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {

                // Returning false leaves the long press unconsumed, so it is not marked as
                // handled.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. The size is read on each call, so changes to the list show
        // once the adapter is notified.
        return contacts.size();
    }

    /**
     * Looks up the row's views once, when the holder is created. It also carries the bound
     * contact's strings so the click handler can read them.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public CardView rl;
        public ImageView image_view;
        public TextView stuff_name_txt, price_txt, offer_darsad_txt, offer_price_txt, sell_plan_txt;
        String image_url, name, categorys, id_2, maximum, offer_price, price, comision, note, made_in, image1, image2, image3, image4, image5, extera, big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit, maxinbox, sp_types1 , sp_types2, sell_plan, web_link , likes ;


        public contactviewholder(View itemView) {
            super(itemView);
            container = itemView;
            // The card that receives both click listeners; the ids come from the
            // stuff_recycle_item layout inflated in onCreateViewHolder.
            rl = container.findViewById(R.id.stuff_recycle_item);
            image_view = container.findViewById(R.id.stuff_recycle_image);
            stuff_name_txt = container.findViewById(R.id.stuff_recycle_item_stuff_name);
            price_txt = container.findViewById(R.id.stuff_recycle_item_price);
            offer_darsad_txt = container.findViewById(R.id.stuff_recycle_darsad);
            offer_price_txt = container.findViewById(R.id.stuff_recycle_item_offer_price);
            sell_plan_txt = container.findViewById(R.id.stuff_recycle_item_sell_plan);
        }
    }

    /**
     * Passes the clicked view, every product string and the bound position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, String id_2, String name, String categorys, String maximum, String offer_price, String price, String comision, String note, String image_url, String made_in, String extera, String image1, String image2, String image3, String image4, String image5, String big_name, String small_name, String big_min_limit, String big_max_limit, String small_min_limit, String small_max_limit, String maxinbox, String sp_types1 , String sp_types2, String sell_plan, String web_link , String likes , int pos);
    }

    /**
     * Set only in the constructor.
     */
    private OnItemClickListener mOnItemClickListener;
}
