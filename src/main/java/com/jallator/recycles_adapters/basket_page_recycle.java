/*
 * Shows the items of a basket as a list of cards and reports taps on each card and on its delete
 * button. onCreateViewHolder inflates basket_recycle_item, and the contactviewholder finds its
 * views once and wires the delete button. onBindViewHolder then copies one basket_page_contact's
 * fields into the holder and shows or hides each line, depending on whether its value is "0" or
 * "empty". A card tap copies the holder's strings into fields shared by the whole adapter and
 * passes them, with the bound position, to the OnItemClickListener. A delete tap passes the
 * holder's current adapter position to MyAdapterListener.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.basket_page_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import shopbuy.R;

public class basket_page_recycle extends RecyclerView.Adapter<basket_page_recycle.contactviewholder> {
    /**
     * The list is stored as given, not copied, so getItemCount and onBindViewHolder see any later
     * change the caller makes to it.
     */
    private List<basket_page_contact> contacts;
    /**
     * Used only as the Picasso context when loading each card's image.
     */
    Context context;

    private OnItemClickListener mOnItemClickListener;
    private MyAdapterListener onClickListener;

    /**
     * Receives every string field of the tapped row, in this fixed order, with the position
     * captured at bind time as the last argument; an implementation must keep the same parameter
     * order, because all values are plain strings and a swap would not be caught at compile time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view,
 String id,
 String name,
 String categorys,
 String maximum,
 String offer_price,
 String price,
 String comision,
 String final_price,
 String note,
 String image_url,
 String made_in,
 String extera,
 String image1,
 String image2,
 String image3,
 String image4,
 String image5,
 String big_name,
 String small_name,
 String big_min_limit,
 String big_max_limit,
 String small_min_limit,
 String small_max_limit,
 String maxinbox,
 String sp_types1,
 String sp_types2,
 String big_order,
 String small_order,
 String get_big_name,
 String get_small_name,
 String get_sp_type1,
 String get_sp_type2,
 String sell_plan,
 String web_link,
 String likes,
 int position);

    }

    /**
     * Called from the delete button with the holder's adapter position at the moment of the tap,
     * which RecyclerView reports as NO_POSITION (-1) when the holder is not bound to an item.
     */
    public interface MyAdapterListener {
        void iconTextViewOnClick(View v, int position);

    }


    /**
     * Neither listener is checked for null here; a null listener only fails, with a
     * NullPointerException, when its card or delete button is tapped.
     */
    public basket_page_recycle(Context context, List<basket_page_contact> contacts, OnItemClickListener mOnItemClickListener, MyAdapterListener onClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.onClickListener = onClickListener;
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while passing parent
        // still lets the item's layout params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_recycle_item, parent, false);
        return new contactviewholder(view);
    }

    /**
     * Gate for the card click: while true, the next tap skips the listener call, and the tap
     * handler then resets it to false, so a true value suppresses exactly one tap.
     */
    boolean no;
    /**
     * Position of the most recently tapped card, shared by all rows.
     */
    int pos;

    /**
     * These fields belong to the adapter, not to a row: every card tap overwrites them, so between
     * taps they hold the values of the last card tapped.
     */
    String get_sp_types1;
    String get_sp_types2;
    String small_order;
    String big_order;
    String sp_types1;
    String sp_types2;
    String big_min_limit;
    String big_max_limit;
    String small_min_limit;
    String small_max_limit;
    String maxinbox;
    String small_name;
    String get_big_name;
    String get_small_name;
    String big_name;
    String image1 ;
    String image2 ;
    String image3 ;
    String image4 ;
    String image5 ;
    String extera ;
    String image_url  ;
    String made_in  ;
    String final_price  ;
    String maximum  ;
    String offer_price  ;
    String price  ;
    String comision  ;
    String note  ;
    String name;
    String categorys;
    String id_2;
    String sell_plan ;
    String web_link ;
    String likes ;


    @Override
    public void onBindViewHolder(final contactviewholder holder, final int position) {
        // RecyclerView passes positions from 0 to getItemCount() - 1; a list that shrinks without
        // a notify call can make this get throw IndexOutOfBoundsException.
        final basket_page_contact contact = contacts.get(position);

        /*
        get data from basket_row for getting a single stuff information
         */
        holder.name = contact.name ;
        holder.categorys = contact.categorys;
        holder.id_2 = contact.id;
        holder.maximum = contact.maximum ;
        holder.offer_price = contact.offer_price;
        holder.price = contact.price ;
        holder.comision = contact.comision ;
        holder.note = contact.note ;
        holder.final_price = contact.final_price;
        holder.image_url = contact.image_url ;
        holder.made_in = contact.made_in ;
        holder.extera = contact.extera;
        holder.image1 = contact.image1;
        holder.image2 = contact.image2;
        holder.image3 = contact.image3;
        holder.image4 = contact.image4;
        holder.image5 = contact.image5;
        holder.big_name = contact.big_name ;
        holder.small_name = contact.small_name ;
        holder.big_min_limit = contact.big_min_limit ;
        holder.big_max_limit = contact.big_max_limit ;
        holder.small_min_limit = contact.small_min_limit ;
        holder.small_max_limit = contact.small_max_limit ;
        holder.maxinbox = contact.maxinbox ;
        holder.sp_types1 = contact.sp_types1 ;
        holder.sp_types2 = contact.sp_types2 ;
        holder.small_order = contact.small_order ;
        holder.big_order = contact.big_order ;
        // The contact's geted_* values are stored in the holder's get_* fields and reach the click
        // listener under those names.
        holder.get_big_name = contact.geted_big_name;
        holder.get_small_name = contact.geted_small_name;
        holder.get_sp_types1 = contact.geted_sp_types1;
        holder.get_sp_types2 = contact.geted_sp_types2;
        holder.sell_plan = contact.sell_plan;
        holder.web_link = contact.web_link;
        holder.likes = contact.likes;
        //for stuff types
        if (!contact.geted_sp_types1.equals("0")) {
            holder.stuff_types1_txt.setVisibility(View.VISIBLE);
            holder.stuff_types1_txt.setText("انتخابهای اول : " + contact.geted_sp_types1);
        } else {
            holder.stuff_types1_txt.setVisibility(View.GONE);
        }
        if (!contact.geted_sp_types2.equals("0")) {
            holder.stuff_types2_txt.setVisibility(View.VISIBLE);
            holder.stuff_types2_txt.setText("انتخابهای دوم : " + contact.geted_sp_types2);
        } else {
            holder.stuff_types2_txt.setVisibility(View.GONE);

        }



        /*
        load image to image view by picasso library
        */
        Picasso.with(context).load(contact.image_url)
                .placeholder(R.drawable.defualt_stuff_img)
                .into(holder.image_view);


        /*
        set stuff name
         */
        holder.stuff_name_txt.setText("نام محصول: " + contact.name);

         /*
        set final price and decimal format
         */
        DecimalFormat formatter = new DecimalFormat("#,###");
        // The price string is parsed as a double and grouped by thousands with no decimals, so
        // "1234567" shows as 1,234,567 and "1500.6" rounds to 1,501. A non-numeric string throws
        // NumberFormatException, and null throws NullPointerException.
        holder.final_price_txt.setText("قیمت نهایی : " + formatter.format(Double.parseDouble(contact.final_price)) + " تومان");


         /*
        set stuff big count
         */
        if (!contact.big_order.equals("0")) {
            // Joins the order count and its unit name with one space, so big_order "3" and
            // geted_big_name "box" show as the label followed by "3 box".
            holder.final_big_txt.setVisibility(View.VISIBLE);
            holder.final_big_txt.setText("تعداد : " + contact.big_order + ""
                    + " " + contact.geted_big_name);
        } else {
            holder.final_big_txt.setVisibility(View.GONE);
        }



         /*
        set stuff small count
         */
        if (!contact.small_order.equals("0")) {
            holder.final_small_txt.setVisibility(View.VISIBLE);
            holder.final_small_txt.setText("تعداد : " +contact.small_order + ""
                    + " " + contact.geted_small_name);
        } else {
            holder.final_small_txt.setVisibility(View.GONE);

        }



          /*
        set sell plan count
         */
        if (!contact.sell_plan_number.equals("0")) {
            // Visibility and text come from sell_plan_number, while the click listener receives
            // sell_plan, a separate field of the contact.
            holder.sell_plan_txt.setVisibility(View.VISIBLE);
            holder.sell_plan_txt.setText("تعداد اشانتیون : " + contact.sell_plan_number);
        } else {
            holder.sell_plan_txt.setVisibility(View.GONE);
        }


        /*
        set comision
         */
        if (!contact.visitor_mode.equals("empty")){
            // Any visitor_mode other than "empty" shows the commission as stored, without the
            // thousands grouping used for the final price.
            holder.comision_txt.setVisibility(View.VISIBLE);
            holder.comision_txt.setText("مبلغ نماینده : "+contact.comision+" تومان");
        }else {
            holder.comision_txt.setVisibility(View.GONE);
        }


        /*
        on click, pass the item's data to the item click listener
         */
        holder.rl.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind and replaces the one from the holder's previous
            // row, so a tap always reports the row the card currently shows.
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so after items are inserted or
                // removed without a rebind, pos can differ from the card's current place in the
                // list.
                pos = position;
                name = holder.name;
                categorys = holder.categorys ;
                id_2 = holder.id_2;
                maximum = holder.maximum;
                offer_price = holder.offer_price;
                price = holder.price;
                note = holder.note;
                final_price = holder.final_price;
                image_url = holder.image_url;
                made_in = holder.made_in ;
                image1 = holder.image1 ;
                image2 = holder.image2 ;
                image3 = holder.image3 ;
                image4 = holder.image4 ;
                image5 = holder.image5;
                extera = holder.extera ;
                big_name = holder.big_name ;
                small_name = holder.small_name ;
                big_min_limit = holder.big_min_limit ;
                big_max_limit = holder.big_max_limit ;
                small_min_limit = holder.small_min_limit ;
                small_max_limit = holder.small_max_limit ;
                maxinbox = holder.maxinbox ;
                sp_types1 = holder.sp_types1 ;
                sp_types2 = holder.sp_types2 ;
                small_order = holder.small_order ;
                get_sp_types2 = holder.get_sp_types2;
                get_sp_types1 = holder.get_sp_types1;
                get_small_name = holder.get_small_name;
                get_big_name = holder.get_big_name;
                big_order = holder.big_order ;
                sell_plan = holder.sell_plan;
                web_link = holder.web_link ;
                comision = holder.comision ;
                likes = holder.likes;
                // mOnItemClickListener is called only while no is false; a null listener throws
                // here.
                if (!no){
                    mOnItemClickListener.onItemClick(view,
                            id_2,
                            name,
                            categorys,
                            maximum,
                            offer_price,
                            price,
                            comision,
                            final_price,
                            note,
                            image_url,
                            made_in,
                            extera,
                            image1,
                            image2,
                            image3,
                            image4,
                            image5,
                            big_name,
                            small_name,
                            big_min_limit,
                            big_max_limit,
                            small_min_limit,
                            small_max_limit,
                            maxinbox,
                            sp_types1,
                            sp_types2,
                            big_order,
                            small_order,
                            get_big_name,
                            get_small_name,
                            get_sp_types1,
                            get_sp_types2,
                            sell_plan,
                            web_link,
                            likes,
                            pos);
                }
                // Reset after every tap, whether or not the listener was called.
                no = false;
            }
        });

        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed, so it is not treated as
                // handled.
                return false;
            }
        });
    }




    @Override
    public int getItemCount() {
        // Reads the size of the list held by reference on every call.
        return contacts.size();
    }


    /**
     * Holds the card's views, looked up once per inflated layout, plus a copy of the bound row's
     * strings for the click handler to read.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public CardView rl ;
        public ImageView image_view;
        public TextView final_price_txt;
        public TextView final_big_txt;
        public TextView final_small_txt;
        public TextView sell_plan_txt;
        public TextView comision_txt;
        public TextView stuff_types1_txt;
        public TextView stuff_types2_txt;
        public TextView stuff_name_txt;
        public Button delete_btn;
        String name;
        String categorys;
        String id_2;
        String maximum;
        String offer_price;
        String price;
        String comision;
        String note;
        String final_price;
        String image_url ;
        String made_in;
        String extera;
        String image1 ;
        String image2;
        String image3 ;
        String image4 ;
        String image5 ;
        String sp_types1;
        String sp_types2;
        String small_order;
        String big_order;
        String small_name;
        String big_name;
        String big_min_limit;
        String big_max_limit ;
        String get_big_name;
        String get_small_name ;
        String get_sp_types1;
        String get_sp_types2 ;
        String sell_plan;
        String small_min_limit;
        String small_max_limit;
        String maxinbox;
        String web_link ;
        String likes ;

        public contactviewholder(View v) {
            super(v);
            container = v;
            // Each cast assumes the view type in basket_recycle_item; a different type throws
            // ClassCastException, and a missing id leaves the field null.
            this.rl = (CardView) v.findViewById(R.id.basket_recycle_item);
            this.image_view = (ImageView) v.findViewById(R.id.basket_recycle_image);
            this.delete_btn = (Button)v.findViewById(R.id.basket_recycle_item_delete_btn);
            this.stuff_name_txt = (TextView) v.findViewById(R.id.basket_recycle_item_stuff_name);
            this.final_small_txt = (TextView) v.findViewById(R.id.basket_recycle_item_stuff_small);
            this.final_big_txt = (TextView) v.findViewById(R.id.basket_recycle_item_stuff_big);
            this.final_price_txt = (TextView) v.findViewById(R.id.basket_recycle_item_final_price);
            this.stuff_types1_txt = (TextView) v.findViewById(R.id.basket_recycle_item_stuff_types1);
            this.stuff_types2_txt = (TextView) v.findViewById(R.id.basket_recycle_item_stuff_types2);
            this.sell_plan_txt = (TextView) v.findViewById(R.id.basket_recycle_item_sell_plan);
            this.comision_txt = (TextView) v.findViewById(R.id.basket_recycle_item_comision);

            delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so it follows inserts and removals
                    // made since binding, unlike the pos value sent by the card click.
                    onClickListener.iconTextViewOnClick(view, getAdapterPosition());
                }
            });

        }
    }
}
