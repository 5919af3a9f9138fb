/*
 * Binds a list of order records to cards in a RecyclerView, turning string-coded fields into
 * visible labels, colors and shown or hidden sections. The constructor takes the list and five
 * callbacks. onCreateViewHolder inflates one card layout, and the holder constructor looks up its
 * views once and wires the four buttons to callbacks 1 to 4. onBindViewHolder rewrites every view
 * for the row at each bind, because holders are recycled between rows. A tap on the card copies
 * the holder's row values into adapter fields, then calls the item-click callback.
 */
package com.jallator.recycles_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.final_order_page_contact;

import java.text.DecimalFormat;
import java.util.List;

import shopbuy.R;

public class final_order_page_recycle extends RecyclerView.Adapter<final_order_page_recycle.contactviewholder>  {
    Context context;

    /**
     * Receives card taps; the four fields below receive the receipt, note, visitor-accept and
     * visitor-reject button clicks, in that order.
     */
    private OnItemClickListener  mOnItemClickListener ;
    private MyAdapterListener mOnItemClickListener1;
    private MyAdapterListener mOnItemClickListener2;
    private MyAdapterListener mOnItemClickListener3;
    private MyAdapterListener mOnItemClickListener4;

    private List<com.jallator.contacts.final_order_page_contact> contacts;
    /**
     * The item-click callback gets the date/time and buyer name stored on the holder at bind time,
     * plus the position captured by that bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String  datetime ,String  buyer_name,int position);
    }
    /**
     * Shared by all four card buttons; the position passed in is read from the holder at click
     * time.
     */
    public interface MyAdapterListener {
        void buttonclick(View view , int position );

    }

    /**
     * Stores references only, so the adapter shows the caller's list object; later changes to it
     * appear after the caller notifies the adapter.
     */
    public final_order_page_recycle(Context p_context, List<final_order_page_contact> p_contacts, OnItemClickListener  listener, MyAdapterListener  mylistner, MyAdapterListener  mylistner2, MyAdapterListener  mylistner3, MyAdapterListener  mylistner4)
    {
        mOnItemClickListener = listener;
        mOnItemClickListener1 = mylistner;
        mOnItemClickListener2 = mylistner2;
        mOnItemClickListener3 = mylistner3;
        mOnItemClickListener4 = mylistner4;
        context=p_context;
        contacts=p_contacts;
    }


    /**
     * attachToRoot is false because RecyclerView adds the view itself; passing parent still gives
     * the inflated root the correct layout params.
     */
    @NonNull
    @Override
    public contactviewholder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.final_order_recycle_item,parent,false);
        return new contactviewholder(itemview);
    }



    /**
     * One set of fields for the whole adapter, rewritten by every card tap, so they hold only the
     * most recent tap's values.
     */
    boolean no;
    int pos;
    String date_time,state,final_price,buyer_name,receipt,note,visitor_accept;


    @Override
    public void onBindViewHolder(contactviewholder holder, final int position) {
        final final_order_page_contact contact= contacts.get(position);

        // These copies let the card's click listener read this row's values without going back to
        // the list.
        holder.date_time=contact.date_time;
        holder.time=contact.time;
        holder.state=contact.state;
        holder.final_price=contact.final_price;
        holder.buyername=contact.byrname;


        // Each of the five handled states sets both the note button's visibility and the label and
        // color. A recycled holder is fully overwritten for these values.
        if(contact.state.equals("wait")){
            holder.note_btn.setVisibility(View.VISIBLE);
            holder.order_state.setText("وضعیت سفارش: درحال برسی");
            holder.order_state.setTextColor(context.getResources().getColor(R.color.orang));
        }

        if(contact.state.equals("progress")){
            holder.note_btn.setVisibility(View.VISIBLE);
            holder.order_state.setText("وضعیت سفارش: درحال آماده سازی");
            holder.order_state.setTextColor(context.getResources().getColor(R.color.orang));
        }

        if(contact.state.equals("post")){
            holder.note_btn.setVisibility(View.VISIBLE);
            holder.order_state.setText("وضعیت سفارش: درحال تحویل");
            holder.order_state.setTextColor(context.getResources().getColor(R.color.orang));
        }

        if(contact.state.equals("fail")){
            holder.note_btn.setVisibility(View.GONE);
            holder.order_state.setText("وضعیت سفارش: لغو شده");
            holder.order_state.setTextColor(context.getResources().getColor(R.color.red));
        }

        if(contact.state.equals("done")){
            holder.note_btn.setVisibility(View.GONE);
            holder.order_state.setText("وضعیت سفارش: تحویل شده");
            holder.order_state.setTextColor(context.getResources().getColor(R.color.green));
        }


        // The receipt field chooses one of three cases. "histor" hides the receipt section,
        // "empty" shows it with the not-uploaded label, and any other value, such as a file name,
        // shows it with the uploaded label.
        if(contact.receipt.equals("histor")){
            holder.layout.setVisibility(View.GONE);
        }

        if(contact.receipt.equals("empty")){
            holder.layout.setVisibility(View.VISIBLE);
            holder.receipt_txt.setText("وضعیت رسید: بارگذاری نشده");
        }

        if(!(contact.receipt.equals("histor") || (contact.receipt.equals("empty")))) {
            holder.layout.setVisibility(View.VISIBLE);
            holder.receipt_txt.setText("وضعیت رسید: تحویل شده");
        }

        // Pay mode "1" shows the payment code line, for example with pay_code "8841". Pay mode "0"
        // hides that line.
        if(contact.pay_mode.equals("1")){
            holder.pay_code_txt.setVisibility(View.VISIBLE);
            holder.pay_mode_txt.setText("روش پرداخت:آنلاین");
            holder.pay_code_txt.setText("کد پرداخت: "+contact.pay_code);
        }
        if(contact.pay_mode.equals("0")){
            holder.pay_mode_txt.setText("روش پرداخت:اختیاری");
            holder.pay_code_txt.setVisibility(View.GONE);
        }

        // For "histor" rows the visitor controls are always hidden. Otherwise visitor_mode decides
        // whether they appear, and visitor_accept picks the label: "empty" is undecided, "accept"
        // is green, and any other value is red.
        if(!(contact.receipt.equals("histor"))){
            if(contact.visitor_mode.equals("empty")){
                holder.visitor_ac_btn.setVisibility(View.GONE);
                holder.visitor_unac_btn.setVisibility(View.GONE);
                holder.visitor_txt.setVisibility(View.GONE);
            }else{
                holder.visitor_ac_btn.setVisibility(View.VISIBLE);
                holder.visitor_unac_btn.setVisibility(View.VISIBLE);
                holder.visitor_txt.setVisibility(View.VISIBLE);
                if(contact.visitor_accept.equals("empty")){
                    holder.visitor_ac_btn.setVisibility(View.VISIBLE);
                    holder.visitor_unac_btn.setVisibility(View.VISIBLE);
                    holder.visitor_txt.setText("نامشخص");
                    // a reused holder may still have the green or red of a decided order
                    holder.visitor_txt.setTextColor(holder.code_txt.getTextColors());
                }else{
                    // The buttons stay visible once a decision exists, because the else branch
                    // above already made them visible; only the text and color change.
                    holder.visitor_txt.setVisibility(View.VISIBLE);
                    if(contact.visitor_accept.equals("accept")){
                        holder.visitor_txt.setTextColor(context.getResources().getColor(R.color.green));
                        holder.visitor_txt.setText("سفارش تایید شده");
                    }else{
                        holder.visitor_txt.setTextColor(context.getResources().getColor(R.color.red));
                        holder.visitor_txt.setText("سفارش رد شده");
                    }
                }
            }
        }else{
            holder.visitor_ac_btn.setVisibility(View.GONE);
            holder.visitor_unac_btn.setVisibility(View.GONE);
            holder.visitor_txt.setVisibility(View.GONE);
        }

        // The literal "empty" marks no note, so a real note reading exactly "empty" would show the
        // no-note label.
        if(contact.note.equals("empty")){
            holder.note_txt.setText("بدون توضیح");
        }else{
            holder.note_txt.setText("توضیحات: "+contact.note);
        }

        // The delivery day is hidden for "histor" rows. An "empty" day shows the fastest-delivery
        // label instead of a date.
        if(!(contact.receipt.equals("histor"))) {
            holder.day_txt.setVisibility(View.VISIBLE);
            if (contact.day.equals("empty")) {
                holder.day_txt.setText("روز ارسال:سریعترین زمان");
            } else {
                holder.day_txt.setText("روز ارسال: " + contact.day);
            }
        }else{
            holder.day_txt.setVisibility(View.GONE);
        }

        // The commission depends only on visitor_mode and not on the receipt, so it can still show
        // on a "histor" row. Double.parseDouble throws NumberFormatException if comision is not
        // numeric.
        if(!contact.visitor_mode.equals("empty")) {
            holder.comision_txt.setVisibility(View.VISIBLE);
            // With the "#,###" pattern, "1250000" becomes "1,250,000". Fractions are rounded away
            // (half-even by default), so "1250.6" becomes "1,251". Separators follow the default
            // locale.
            DecimalFormat formatter = new DecimalFormat("#,###");
            String comision = formatter.format(Double.parseDouble(contact.comision));
            holder.comision_txt.setText("مبلغ نماینده: " + comision + " تومان ");
        }else{
            holder.comision_txt.setVisibility(View.GONE);
        }

        // This is a string comparison, so only the exact text "0" hides the credit lines; "0.0"
        // takes the else branch and shows a credit of "0".
        if(contact.valid.equals("0")){
            holder.valid_txt.setVisibility(View.GONE);
            holder.final_txt.setVisibility(View.GONE);
        }else{
            holder.valid_txt.setVisibility(View.VISIBLE);
            holder.final_txt.setVisibility(View.VISIBLE);
            DecimalFormat formatter = new DecimalFormat("#,###");
            String valid = formatter.format(Double.parseDouble(contact.valid));
            holder.valid_txt.setText("مبلغ اعتبار: " + valid + " تومان ");

            // final_price_valid is parsed only when a credit exists, so rows with valid "0" never
            // read it.
            String final_price_valid = formatter.format(Double.parseDouble(contact.final_price_valid));
            holder.final_txt.setText("مبلغ نهایی سفارش: "+final_price_valid +" تومان ");
        }

        holder.code_txt.setText("کد سفارش: "+contact.code);

        // The order price is always formatted, so final_price must always parse as a number.
        DecimalFormat formatter = new DecimalFormat("#,###");
        holder.order_price.setText("مبلغ سفارش: "+formatter.format(Double.parseDouble(contact.final_price)) +" تومان ");
        holder.order_date.setText("تاریخ ثبت سفارش: "+contact.date_time);
        holder.order_time.setText("زمان ثبت سفارش: "+contact.time);

        // The card details are filled even when the receipt section is hidden, so they are ready
        // if a later bind shows it.
        holder.receipt_cartb.setText("شماره کارت: "+contact.cartb);
        holder.receipt_namec.setText("مالک کارت: "+contact.namec);
        holder.receipt_bname.setText("نام بانک: "+contact.bname);


        // A new listener is set on every bind, replacing the previous one, so the captured
        // position and holder values always belong to the current row.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pos = position;
                date_time = holder.date_time;
                state = holder.state;
                final_price = holder.final_price;
                buyer_name = holder.buyername;

                // The callback is skipped only when no is true at click time. no is then cleared,
                // so a skip covers one tap at most.
                if (!no) {
                    mOnItemClickListener.onItemClick(v, date_time, buyer_name, pos);
                }
                no = false;
            }
        });

        // Returning false leaves the long press unconsumed, so releasing the touch still delivers
        // the ordinary click handled above.
        holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    /**
     * The count is read live from the shared list, so it matches whatever the list holds when
     * RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Holds the card's views plus string copies of row values; only some of these string fields
     * are written in onBindViewHolder.
     */
    public class contactviewholder extends RecyclerView.ViewHolder{
        public View container;
        public CardView rl;
        public TextView note_txt,receipt_txt,pay_mode_txt,code_txt,order_state,valid_txt,final_txt,order_price,order_date,order_time,receipt_cartb,visitor_txt,receipt_namec,receipt_bname,pay_code_txt,day_txt,comision_txt;
        Button note_btn,receipt_btn,visitor_ac_btn,visitor_unac_btn;
        LinearLayout layout;

        public String date_time,time,state,final_price,buyername,pay_mode,pay_code,receipt,note,visitor_accept;




        /**
         * Lookups happen once per holder, not per bind, which keeps binding cheap when holders are
         * recycled.
         */
        public contactviewholder(@NonNull final View itemView) {
            super(itemView);
            this.container= itemView;

            rl=itemView.findViewById(R.id.final_order_recycle_item);

            order_state=itemView.findViewById(R.id.final_order_recycle_item_state);
            valid_txt=itemView.findViewById(R.id.final_order_recycle_item_valid);
            final_txt=itemView.findViewById(R.id.final_order_recycle_item_final_price);
            note_txt=itemView.findViewById(R.id.final_order_recycle_item_note);
            note_btn=itemView.findViewById(R.id.final_order_recycle_item_note_btn);
            order_price=itemView.findViewById(R.id.final_order_recycle_item_price);
            order_date=itemView.findViewById(R.id.final_order_recycle_item_date);
            order_time=itemView.findViewById(R.id.final_order_recycle_item_time);
            receipt_txt=itemView.findViewById(R.id.final_order_recycle_item_receipt);
            receipt_cartb=itemView.findViewById(R.id.final_order_recycle_item_cartb);
            visitor_txt=itemView.findViewById(R.id.final_order_recycle_item_visitor_txt_btn);
            receipt_namec=itemView.findViewById(R.id.final_order_recycle_item_namec);
            receipt_bname=itemView.findViewById(R.id.final_order_recycle_item_bname);
            pay_code_txt=itemView.findViewById(R.id.final_order_recycle_item_pay_code);
            code_txt=itemView.findViewById(R.id.final_order_recycle_item_code);
            pay_mode_txt=itemView.findViewById(R.id.final_order_recycle_item_pay_mode);
            layout=itemView.findViewById(R.id.final_order_recycle_item_receipt_layput);
            receipt_btn=itemView.findViewById(R.id.final_order_recycle_item_receipt_btn);
            visitor_ac_btn=itemView.findViewById(R.id.final_order_recycle_item_visitor_accept_btn);
            visitor_unac_btn=itemView.findViewById(R.id.final_order_recycle_item_visitor_unaccept_btn);
            day_txt=itemView.findViewById(R.id.final_order_recycle_item_day);
            comision_txt=itemView.findViewById(R.id.final_order_recycle_item_comision);



            // Button listeners are attached once here and read getAdapterPosition() at click time,
            // so the position stays current after inserts or moves. It can be
            // RecyclerView.NO_POSITION while the item is being removed, so callbacks must handle
            // that value.
            receipt_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener1.buttonclick(v,getAdapterPosition());
                }
            });


            note_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener2.buttonclick(v,getAdapterPosition());
                }
            });

            visitor_ac_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener3.buttonclick(v,getAdapterPosition());
                }
            });

            visitor_unac_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener4.buttonclick(v,getAdapterPosition());
                }
            });



        }
    }
}
