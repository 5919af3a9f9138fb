/*
 * Turns a list of main_page_best_suggest_contact records into RecyclerView cards, each showing an
 * image, a name, an optional sell-plan label and a price block. onBindViewHolder copies every
 * product field from the record into the view holder, fills the views, and picks one price layout
 * from the string fields maximum, visitor_mode, comision, price, offer_price and darsad. A click
 * on the card copies the holder's fields into the adapter's own fields and passes them, with the
 * bound position, to the OnItemClickListener given to the constructor. Numeric values arrive as
 * strings and are compared against literals such as "0" and "empty".
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.main_page_best_suggest_contact;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import shopbuy.R;

public class main_page_recycle_best_suggest extends RecyclerView.Adapter<main_page_recycle_best_suggest.contactviewholder> {
    /**
     * Receives the clicked view, every string field of the tapped record in the order the click
     * handler passes them, and the position captured when the card was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String code, String name,String categorys, String maximum, String offer_price, String price, String comision, String note, String image_url, String made_in, String extera1, String image1, String image2, String image3, String image4, String image5, String big_name,
                         String small_name,
                         String big_min_limit,
                         String big_max_limit,
                         String small_min_limit,
                         String small_max_limit,
                         String maxinbox,
                         String sp_types1,
                         String sp_types2,String sell_plan,String web_link,String likes, int i);
    }
    /**
     * Set once in the constructor and invoked from each card click while no is false.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Position of the most recently clicked card, written just before the listener call.
     */
    int pos;
    /**
     * Checked before each listener call and set back to false after every click.
     */
    boolean no;
    Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * changes show up only once the RecyclerView rebinds.
     */
    private List<main_page_best_suggest_contact> contacts;
    /**
     * Scratch copies of the last clicked record's fields, overwritten on each click and then
     * handed to the listener.
     */
    String name,id_2,maximum,price,offer_price,comision,web_link,note,image_url,made_in,image1,image2,image3,image4,
            image5,big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit,maxinbox,sp_types1,sp_types2;
    String extera,categorys,sell_plan,likes;
    public main_page_recycle_best_suggest(Context context1, List<main_page_best_suggest_contact> contacts1, main_page_recycle_best_suggest.OnItemClickListener mOnItemClickListener1) {
        this.mOnItemClickListener=mOnItemClickListener1;
        this.context = context1;
        contacts=contacts1;
    }


    @NonNull
    @Override
    public contactviewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout params from the XML apply.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.best_suggest_recycle_item,viewGroup,false);
        return new contactviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final main_page_recycle_best_suggest.contactviewholder holder, final int position) {
        // The holder keeps its own copy of each field, so the click handler reads the record bound
        // most recently to this recycled holder.
        final main_page_best_suggest_contact contact=contacts.get(position);
        holder.name=contact.name;
        holder.categorys=contact.categorys;
        holder.id_2=contact.id;
        holder.maximum=contact.maximum;
        holder.offer_price=contact.offer_price;
        holder.price=contact.price;
        holder.note=contact.note;
        holder.comision=contact.comision;
        holder.image_url=contact.image_url;
        holder.made_in=contact.made_in;
        holder.extera=contact.extera;
        holder.image1=contact.image1;
        holder.image2 =contact.image2;
        holder.image3 =contact.image3;
        holder.image4 =contact.image4;
        holder.image5 =contact.image5;
        holder.big_name=contact.big_name;
        holder.small_name= contact.small_name;
        holder.big_min_limit= contact.big_min_limit;
        holder.big_max_limit=contact.big_max_limit;
        holder.small_min_limit=contact.small_min_limit;
        holder.small_max_limit=contact.small_max_limit;
        holder.maxinbox=contact.maxinbox;
        holder.sp_types1=contact.sp_types1;
        holder.sp_types2=contact.sp_types2;
        holder.sell_plan=contact.sell_plan;
        holder.web_link=contact.web_link;
        holder.likes=contact.likes;

        // Picasso shows the placeholder drawable until the image at image_url has loaded.
        Picasso.with(context).load(contact.image_url).placeholder(R.drawable.defualt_stuff_img).into(holder.image_view);
        holder.stuff_name_txt.setText(contact.name);
        // "empty" marks a record with no sell plan; the label is cleared in that case because a
        // recycled holder keeps the text from an earlier row.
        if (!contact.sell_plan.equals("empty")){
            holder.sell_plan_txt.setText("طرح فروش");
        }else {holder.sell_plan_txt.setText("");}
        // Groups thousands with commas and drops fractions: 1250000 becomes 1,250,000 and 1250.6
        // rounds to 1,251.
        NumberFormat formatter = new DecimalFormat("#,###");
        // A maximum of "0" selects the out-of-stock layout, which takes precedence over every
        // price case below.
        if (contact.maximum.equals("0")){
            holder.offer_darsad_txt.setVisibility(View.GONE);
            holder.price_txt.setText("ناموجود");
            // Each branch sets strike-through, color and badge visibility explicitly, since a
            // recycled holder may still carry them from a discounted row.
            holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
            holder.offer_price_txt.setText("فعلا");
            holder.offer_price_txt.setTextColor(context.getResources().getColor(R.color.green));
        }else {

            // Commission layout, taken only when visitor_mode is not "empty" and comision is not
            // "0"; otherwise the price and offer layouts below apply.
            if (!contact.visitor_mode.equals("empty")&&!contact.comision.equals("0")){

                // Shows the full price and the commission, both unstruck, in the two price views.
                String price= formatter.format(Double.parseDouble(contact.price));
                holder.price_txt.setText(price+" تومان");
                String comision= formatter.format(Double.parseDouble(contact.comision));
                holder.offer_price_txt.setText(comision+" تومان");
                holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price_txt.setTextColor(context.getResources().getColor(R.color.black));
                // The percent badge needs darsad "1" and a nonzero price; the price check also
                // keeps the division below from dividing by zero.
                if (contact.darsad.equals("1")&&!contact.price.equals("0")){
                    holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                    // Integer division truncates: commission 45000 and price 50000 give
                    // 4500000/50000 = 90%. Both values must be whole-number strings. A price of
                    // "0" shows no percent.
                    long darsad=(Integer.parseInt(contact.comision)*100L)/Integer.parseInt(contact.price);
                    holder.offer_darsad_txt.setText(darsad+"%");
                }else {holder.offer_darsad_txt.setVisibility(View.GONE);}

            }else {
                // A price of "0" skips the numeric display and shows a fixed label instead.
                if (!contact.price.equals("0")) {
                    String price= formatter.format(Double.parseDouble(contact.price));
                    holder.price_txt.setText(price+" تومان");
                    // A nonzero offer_price means a discount: the old price is struck through in
                    // red and the offer is shown beside it.
                    if (!contact.offer_price.equals("0")){
                        String offer_price=formatter.format(Double.parseDouble(contact.offer_price));
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.offer_price_txt.setText(offer_price+" تومان");
                        if (contact.darsad.equals("1")){
                            holder.offer_darsad_txt.setVisibility(View.VISIBLE);
                            // Discount percent, truncated: price 50000 and offer 45000 give 100 -
                            // 4500000/50000 = 10%. Both strings must parse as int; this branch
                            // runs only for a nonzero price.
                            long darsad=100-(Integer.parseInt(contact.offer_price)*100L)/Integer.parseInt(contact.price);
                            holder.offer_darsad_txt.setText(darsad+"%");
                        }else {holder.offer_darsad_txt.setVisibility(View.GONE);}
                        holder.offer_price_txt.setVisibility(View.VISIBLE);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.red));
                    }else {
                        // No offer: the single price is shown green and unstruck, with a fixed
                        // label in the offer view.
                        holder.offer_darsad_txt.setVisibility(View.GONE);
                        holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                        holder.offer_price_txt.setText("قیمت نهایی");
                    }

                }else {
                    holder.offer_darsad_txt.setVisibility(View.GONE);
                    // A fixed label takes the place of the price, shown green and unstruck.
                    holder.price_txt.setText("تماس بگیرید");
                    holder.price_txt.setPaintFlags(holder.price_txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price_txt.setTextColor(context.getResources().getColor(R.color.green));
                    holder.offer_price_txt.setText("قیمت نهایی");
                }
            }

        }





        // A new listener is set on every bind; position is the value at bind time, so it can
        // differ from the current adapter position if items move without a rebind.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values go through the adapter fields so the listener receives exactly what was
                // last bound to this holder.
                pos=position;
                name=holder.name;
                categorys=holder.categorys;
                 id_2=holder.id_2;
                 maximum=holder.maximum;
                 offer_price=holder.offer_price;
                 price=holder.price;
                 note=holder.note;
                 image_url=holder.image_url;
                 made_in=holder.made_in;
                 image1=holder.image1;
                 image2 =holder.image2;
                 image3 =holder.image3;
                 image4 =holder.image4;
                 image5 =holder.image5;
                 extera=holder.extera;
                 big_name=holder.big_name;
                 small_name= holder.small_name;
                 big_min_limit= holder.big_min_limit;
                 big_max_limit=holder.big_max_limit;
                 small_min_limit=holder.small_min_limit;
                 small_max_limit=holder.small_max_limit;
                 maxinbox=holder.maxinbox;
                 sp_types1=holder.sp_types1;
                 sp_types2=holder.sp_types2;
                web_link=holder.web_link;
                sell_plan=holder.sell_plan;
                comision=holder.comision;
                likes=holder.likes;
                // The listener call is skipped while no is true; no is cleared afterwards either
                // way.
                if (!no)

                    mOnItemClickListener.onItemClick(
                            v,
                            id_2,
                            name,
                            categorys,
                            maximum,
                            offer_price,
                            price,
                            comision,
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
                            sell_plan,
                            web_link,
                            likes,
                            pos);

                no =false;
            }
        });

        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the event is not marked
                // handled here.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the count follows whatever the list holds when RecyclerView
        // asks.
        return contacts.size();

    }

    /**
     * Holds the card's views, looked up once per inflation, plus string copies of the bound record
     * that the click handler reads.
     */
    public class contactviewholder extends RecyclerView.ViewHolder {
        public View container;
        public CardView rl;
        public TextView price_txt,offer_price_txt,offer_darsad_txt;
        public TextView stuff_name_txt;
        public TextView sell_plan_txt;
        public ImageView image_view;
        String name,id_2,maximum,price,offer_price,comision,web_link,note,image_url,made_in,image1,image2,image3,image4,
                image5,big_name, small_name, big_min_limit, big_max_limit, small_min_limit, small_max_limit,maxinbox,sp_types1,sp_types2;
        String extera,likes,sell_plan,categorys;
        public contactviewholder(View view) {
            super(view);
            this.container = view;
                 // All IDs come from best_suggest_recycle_item; the casts rely on those views
                 // having these types in that layout.
                 rl=(CardView)container.findViewById(R.id.best_suggest_recycle_item);
                image_view=(ImageView)container.findViewById(R.id.best_suggest_recycle_image);

                stuff_name_txt=(TextView)container.findViewById(R.id.best_suggest_recycle_item_stuff_name);
                offer_darsad_txt=(TextView)container.findViewById(R.id.best_suggest_recycle_item_darsad);
                price_txt=(TextView)container.findViewById(R.id.best_suggest_recycle_item_price);
                offer_price_txt=(TextView)container.findViewById(R.id.best_suggest_recycle_item_offer_price);
                sell_plan_txt=(TextView)container.findViewById(R.id.best_suggest_recycle_item_sell_plan);

        }



    }
}
