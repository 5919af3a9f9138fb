/*
 * Binds a list of bold_stuff_page_contact items to product cards in a RecyclerView. Each card
 * shows an image, a name, a sale-plan label and a price block whose layout depends on the stock,
 * commission and discount fields. onCreateViewHolder inflates stuff_recycle_item, and
 * contactviewholder caches its views. onBindViewHolder copies every contact field onto the holder
 * and fills the views. A tap on a card copies the holder's values into the adapter's fields and
 * passes them, with the row position, to the OnItemClickListener given to the constructor.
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

import com.jallator.contacts.bold_stuff_page_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import shopbuy.R;

/**
 * The contacts list is kept by reference, so getItemCount and binding follow whatever that list
 * holds when RecyclerView asks; viewType is ignored because every row uses one layout.
 */
public class bold_stuff_page_recycle extends RecyclerView.Adapter<bold_stuff_page_recycle.contactviewholder> {
    Context context;
    private List<bold_stuff_page_contact> contacts;
    /**
     * When true, the next card tap skips the listener; every tap then sets it back to false, so it
     * suppresses at most one call.
     */
    boolean no;
    /**
     * Position of the row last tapped, taken from the position captured when that row was bound.
     */
    int pos;
    /**
     * Values of the last tapped row, overwritten on each tap just before they are handed to the
     * listener; they stay set after the call returns.
     */
    String name,categorys,id_2,maximum,offer_price,price,note,image_url,image1,image2,image3,image4,image5;
    String made_in,extera,big_name,small_name,big_min_limit,big_max_limit;
    String small_min_limit,small_max_limit,maxinbox,sp_types1,sp_types2,sell_plan;
    String comision,likes,web_link;
    /**
     * Receives every tap not suppressed by no; it must be non-null, since onClick calls it without
     * a check.
     */
    private OnItemClickListener mOnItemClickListener;
    public bold_stuff_page_recycle(Context context, List<bold_stuff_page_contact> contacts,OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
        this.context=context;
        this.contacts = contacts;

    }
    @Override
    public contactviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stuff_recycle_item, parent, false);
        return new contactviewholder(view);
    }

    @Override
    public void onBindViewHolder(final contactviewholder holder, final int position) {
        // Each contact field is copied onto the holder so the click listener below reads the
        // values of the row last bound into this holder.
        final bold_stuff_page_contact c=contacts.get(position);
        holder.name=c.name;
        holder.categorys=c.categorys;
        holder.id_2=c.id;
        holder.maximum=c.maximum;
        holder.offer_price=c.offer_price;
        holder.price=c.price;
        holder.note=c.note;
        holder.comision=c.comision;
        holder.image_url=c.image_url;
        holder.made_in=c.made_in;
        holder.extera=c.extera;
        holder.image1=c.image1;
        holder.image2=c.image2;
        holder.image3=c.image3;
        holder.image4=c.image4;
        holder.image5=c.image5;
        holder.big_name=c.big_name;
        holder.small_name=c.small_name;
        holder.big_min_limit=c.big_min_limit;
        holder.big_max_limit=c.big_max_limit;
        holder.small_min_limit=c.small_min_limit;
        holder.small_max_limit=c.small_max_limit;
        holder.maxinbox=c.maxinbox;
        holder.sp_types1=c.sp_types1;
        holder.sp_types2=c.sp_types2;
        holder.sell_plan=c.sell_plan;
        holder.web_link=c.web_link;
        holder.likes=c.likes;
        // Picasso shows defualt_stuff_img until the image at image_url has loaded asynchronously
        // into the holder's ImageView.
        Picasso.with(context).load(c.image_url).placeholder(R.drawable.defualt_stuff_img).into(holder.image_view);
        holder.stuff_name_txt.setText(c.name);
        // The string "empty" marks a product without a sale plan; sell_plan must be non-null
        // because equals is called on it. Any other value shows the sale plan label.
        if(!c.sell_plan.equals("empty")){
            holder.sell_plan_txt.setText("طرح فروش");
        }else {
            holder.sell_plan_txt.setText("");
        }
        // Groups thousands with commas and prints no decimals, so 1500000 becomes 1,500,000 before
        // the toman suffix is added.
        NumberFormat formatter = new DecimalFormat("#,###");
        // A maximum of "0" means out of stock: the else branch hides the percent badge and shows
        // unavailable for now. Any other value chooses between the commission view and the normal
        // price view.
        if(!c.maximum.equals("0")){
            // When visitor_mode is set and a commission exists, the full price is shown plain in
            // black and the commission amount takes the second price line. price and comision must
            // parse as numbers for parseDouble.
            if(!c.visitor_mode.equals("empty")&&!c.comision.equals("0")){
                String price = formatter.format(Double.parseDouble(c.price));
                holder.price_txt.setText(price+" تومان");
                String comision = formatter.format(Double.parseDouble(c.comision));
                holder.offer_price_txt.setText(comision+" تومان");
                // Clearing the strike-through flag undoes what a discounted row may have left on
                // this recycled view.
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));
                // A darsad value of "1" switches the percent badge on.
                if(c.darsad.equals("1")&&!c.price.equals("0")){
                    holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                    // Integer percent of price taken by the commission, truncated. For example,
                    // comision 15000 and price 100000 give 15. Both strings must hold whole
                    // numbers for parseInt; a price of "0" shows no percent.
                    long darsad = (Integer.parseInt(c.comision)*100L)/(Integer.parseInt(c.price));
                    holder.offer_darsad_txt.setText(darsad+"%");
                }else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                }
            }else {
                // A price of "0" means no price is listed, so the row asks the user to call
                // instead.
                if(!c.price.equals("0")){
                    String price = formatter.format(Double.parseDouble(c.price));
                    holder.price_txt.setText(price+" تومان");
                    // A non-zero offer_price is a discounted price: the original price is struck
                    // through in red and the offer shows on the second line.
                    if(!c.offer_price.equals("0")) {
                        //تخفیف داره
                        String offer_price = formatter.format(Double.parseDouble(c.offer_price));
                        // The strike-through flag is OR'ed onto the existing flags. The other
                        // branches clear it again so a recycled view does not keep it.
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.offer_price_txt.setText(offer_price+" تومان");
                        if (c.darsad.equals("1")) {
                            holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                            // Discount percent, truncated before subtracting: price 200000 and
                            // offer 150000 give 150000*100/200000 = 75, so 25% is shown. The 100L
                            // factor makes the product a long, so a large offer does not overflow
                            // int; both strings must still fit parseInt.
                            long darsad = 100 - ((Integer.parseInt(c.offer_price) * 100L) / (Integer.parseInt(c.price)));
                            holder.offer_darsad_txt.setText(darsad + "%");
                        } else {
                            holder.offer_darsad_txt.setVisibility(View.GONE);
                        }
                        holder.offer_price_txt.setVisibility(View.VISIBLE);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
                    }else {
                        //تخفیف ندارع
                        holder.offer_darsad_txt.setVisibility(View.GONE);
                        // Without a discount, the single price is shown in green with final price
                        // beneath it.
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                        holder.offer_price_txt.setText("قیمت نهایی");
                    }
                }else {
                    //تماس
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                    holder.price_txt.setText("تماس بگیرید");
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                    holder.offer_price_txt.setText("قیمت نهایی");
                }
            }
        }else {
            //ناموجود
            holder.offer_darsad_txt.setVisibility(View.GONE);
            holder.price_txt.setText("ناموجود");
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));
        }
        // The listener is set again on every bind, replacing the one left from this holder's
        // previous row; it captures this holder and the bound position.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter fields are filled first so they still hold this row's values after
                // the listener returns.
                pos=position;
                image_url=holder.image_url;
                name=holder.name;
                categorys=holder.categorys;
                id_2=holder.id_2;
                maximum=holder.maximum;
                offer_price=holder.offer_price;
                price=holder.price;
                note=holder.note;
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
                comision=holder.comision;
                likes=holder.likes;
                if(!no) {
                    // Argument order must match onItemClick: id comes second and comision follows
                    // price, which differs from the field order above.
                    mOnItemClickListener.onItemClick(v,id_2,name,categorys,maximum,offer_price,price,comision,note,image_url,made_in,extera,
                            image1,image2,image3,image4,image5,big_name,small_name,big_min_limit,big_max_limit,small_min_limit,small_max_limit,
                            maxinbox,sp_types1,sp_types2,sell_plan,web_link,likes,pos);
                }
                no=false;
            }
        });
        // Returning false leaves the long press unconsumed, so Android still delivers the click
        // when the finger lifts.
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
    /**
     * Caches the card's views once per inflated row and carries string copies of the bound
     * contact's fields for the click handler.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public TextView stuff_name_txt,price_txt,offer_darsad_txt,offer_price_txt,sell_plan_txt;
        String categorys,id_2,maximum,offer_price,price,note,name,image_url,made_in,image1
                ,image2,image3,image4,image5,extera,big_name,small_name,big_min_limit,big_max_limit,
                small_min_limit,small_max_limit,maxinbox,sp_types1,sp_types2,sell_plan;
        String comision,likes,web_link;
        public ImageView image_view;
        /**
         * The whole card is the tap target; both listeners are attached to it.
         */
        public CardView rl;
        public contactviewholder(View view) {
            super(view);
            container = view;
            rl=view.findViewById(R.id.stuff_recycle_item);
            image_view=view.findViewById(R.id.stuff_recycle_image);
            stuff_name_txt=view.findViewById(R.id.stuff_recycle_item_stuff_name);
            price_txt=view.findViewById(R.id.stuff_recycle_item_price);
            offer_darsad_txt=view.findViewById(R.id.stuff_recycle_darsad);
            offer_price_txt=view.findViewById(R.id.stuff_recycle_item_offer_price);
            sell_plan_txt=view.findViewById(R.id.stuff_recycle_item_sell_plan);
        }
    }
    /**
     * Implemented by the screen that uses this adapter; it receives every field of a tapped
     * product as a string, plus the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String id,String name, String categorys, String maximum, String offer_price,String price
                , String comision,String note,String image_url,String made_in,String extera,String image1,String image2,String image3,
                         String image4,String image5,String big_name,String small_name,String big_min_limit,
                         String big_max_limit,String small_min_limit,String small_max_limit,String  maxinbox,
                         String sp_types1,String sp_types2,String sell_plan,String web_link,String likes,int pos);
    }
}
