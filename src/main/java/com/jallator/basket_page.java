/*
 * Shows the signed-in buyer's basket, totals it with postage, credit and an optional discount
 * code, and submits it as an order. On start and on each refresh, check_user asks the server
 * whether the account is still valid, and only an "ok" reply leads to get_stuffs. get_stuffs
 * parses the reply into parallel lists, turns them into rows for the RecyclerView and computes
 * final_prc, final_prc_final and comision_int. The send button starts a chain of dialogs (delivery
 * time, minimum order, free postage, credit, discount code, payment mode) that fills the order
 * fields and ends in send_to_final_bascket, or in pay_page when online payment is chosen. Every
 * server call is an AsyncTask started from a Handler after a short delay, and all of them share
 * one error flag and one progress dialog.
 */
package com.jallator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.basket_page_contact;
import com.jallator.recycles_adapters.basket_page_recycle;
import com.yalantis.pulltomakesoup.PullToRefreshView;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class basket_page extends AppCompatActivity {
    /**
     * Preferences file named by splash_scr.FILE_NAME. onCreate reads the buyer profile and store
     * settings from it, and it is written when an item is opened, when payment starts or ends, and
     * when the account is locked or deleted.
     */
    SharedPreferences data;
    /**
     * A single non-cancelable spinner. It is shown before every server call and hidden again by
     * each onPostExecute or offline branch, so a call path that never hides it leaves the screen
     * blocked.
     */
    ProgressDialog progress;
    /**
     * Created with the activity on the main thread, so every postDelayed runnable runs there and
     * each AsyncTask is started from the UI thread, as AsyncTask requires.
     */
    final Handler handler = new Handler();
    /**
     * Scratch value: it holds the credit left over in the two *_valid confirm dialogs and the
     * amount still to pay in go_pay_page.
     */
    int tmp;
/**
 * Sum of the per-item comision values. It restarts at 0 on each successful get_stuffs, is sent to
 * the server as "comision", and is shown only in visitor mode.
 */
int comision_int;
    PullToRefreshView mPullToRefreshView;
    Button send_btn,refresh_btn;

    RecyclerView recyclerView_basket;
    LinearLayout refresh_layoutl;
    TextView bascket_valid_txt,final_price_txt,final_price_stuff_txt,center_text,comision_txt,postc_txt;
    /**
     * valid_str is the part of the credit spent on this order and validate_final_str is the credit
     * left after it; both stay "0" unless the buyer chooses to use credit. pay_code_final and
     * pay_mode_final stay "0" until success_res. min_prie and free_send_price are parsed with
     * Integer.parseInt, so they must hold plain digits. off_code and off_code_price_s hold "empty"
     * while no discount code has been accepted.
     */
    String domain,min_prie,validate_final_str="0",pay_code_final="0",pay_mode_final="0",valid_str="0",validate_str,post_temp,day,off_code,off_code_price,off_code_price_no,off_code_price_s,free_send_price;
    RelativeLayout btn_layout,base_layout;
    String from_stuff,sizestuff,categoryso_fa_str;
    String real_name,address,phone,postc,level,shopname,order_detail,username;
    /**
     * validate is true when the server reports non-zero credit, and valid_bool holds the buyer's
     * answer to the credit question. The two scroller flags remember the last bar animation. error
     * is set by whichever background task fails and is cleared again by that task's onPostExecute.
     */
    boolean validate,error,scroller1=false,scroller2=false,valid_bool;
    ImageButton attention_btn;
    /**
     * The delivery-time dialog, kept in a field so the button listeners built before it exists can
     * still dismiss it.
     */
    AlertDialog aler2;
    /**
     * final_prc is the sum of item final prices without postage. final_prc_final adds postage when
     * postage is charged. fprice is final_prc_final minus an accepted discount, and it stays 0
     * until a code is accepted.
     */
    int final_prc,final_prc_final,fprice;
    String final_prc_fake,final_prc_final_temp;
/**
 * Both static fields point at the most recently created instance. basket_fa2 keeps the concrete
 * type, so package-visible methods such as success_res and fail_res can be called through it.
 */
@SuppressLint("StaticFieldLeak")
public static Activity basket_fa;
@SuppressLint("StaticFieldLeak")
    public static  basket_page basket_fa2;
/**
 * py_mode "1" adds the online-payment question to every confirm path. visitor_str "empty" means
 * the buyer is not in visitor mode. reister_code_str is sent unchanged with the order.
 */
String py_mode,visitor_str,reister_code_str;




    /**
     * stuff_info holds the flat field list of one server reply. The lists below are parallel:
     * index i of each one describes the i-th basket item. get_stuffs only appends to them, so
     * refresh must clear them before reloading or rows would be duplicated.
     */
    List<String> stuff_info = new ArrayList<>();
    List<String> name = new ArrayList<>();
    List<String> category = new ArrayList<>();
    List<String> category_fa = new ArrayList<>();
    List<String> id_2 = new ArrayList<>();
    List<String> maximum = new ArrayList<>();
    List<String> offer_price = new ArrayList<>();
    List<String> final_price = new ArrayList<>();
    List<String> price = new ArrayList<>();
    List<String> comision = new ArrayList<>();
    List<String> note = new ArrayList<>();
    List<String> made_in = new ArrayList<>();
    List<String> extera = new ArrayList<>();
    List<String> image1 = new ArrayList<>();
    List<String> image2 = new ArrayList<>();
    List<String> image3 = new ArrayList<>();
    List<String> image4 = new ArrayList<>();
    List<String> image5 = new ArrayList<>();
    List<String> get_sp_types1 = new ArrayList<>();
    List<String> get_sp_types2 = new ArrayList<>();
    List<String> get_big_name = new ArrayList<>();
    List<String> get_small_name = new ArrayList<>();

    List<String> sell_plan = new ArrayList<>();
    List<String> sp_types1 = new ArrayList<>();
    List<String> sp_types2 = new ArrayList<>();
    List<String> big_name = new ArrayList<>();
    List<String> small_name = new ArrayList<>();
    List<String> big_min_limit = new ArrayList<>();
    List<String> big_max_limit = new ArrayList<>();
    List<String> small_min_limit = new ArrayList<>();
    List<String> small_max_limit = new ArrayList<>();
    List<String> big_order = new ArrayList<>();
    List<String> small_order = new ArrayList<>();
    List<String> maxinbox = new ArrayList<>();
    List<String> web_link = new ArrayList<>();
    List<String> geted_sell_plan = new ArrayList<>();
    List<String> split_count_stuff = new ArrayList<>();
    List<String> resualt_arr = new ArrayList<>();
    List<String> like_arr = new ArrayList<>();
    List<String> image_url = new ArrayList<>();

    /**
     * Row objects handed to basket_page_recycle. The adapter receives this same list instance, and
     * refresh clears it before each reload.
     */
    List<basket_page_contact> basket_contact= new ArrayList<>();
    basket_page_recycle adapter_basket;


    /**
     * Builds the screen, loads the profile and store settings from preferences, wires the buttons,
     * then starts the first account check after a one-second delay, or shows the offline refresher
     * instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.basket_page);
        basket_fa=this;
        basket_fa2=this;

        center_text=findViewById(shopbuy.R.id.basket_page_center_text);
        send_btn=findViewById(shopbuy.R.id.basket_page_send_btn);
        mPullToRefreshView=findViewById(shopbuy.R.id.basket_page_refresh);
        recyclerView_basket=findViewById(shopbuy.R.id.basket_page_recyclerview);
        refresh_layoutl=findViewById(shopbuy.R.id.basket_page_no_wifi_refresher);
        refresh_btn=findViewById(shopbuy.R.id.basket_page_no_wifi_refresher_btn);
        attention_btn=findViewById(shopbuy.R.id.basket_tool_attention);
        btn_layout=findViewById(shopbuy.R.id.basket_page_final_layout);
        bascket_valid_txt=findViewById(shopbuy.R.id.basket_page_valid_shower);
        postc_txt=findViewById(shopbuy.R.id.basket_page_post_txt);
        final_price_txt=findViewById(shopbuy.R.id.basket_page_final_price_txt);
        final_price_stuff_txt=findViewById(shopbuy.R.id.basket_page_final_price_stuff_txt);
        base_layout=findViewById(shopbuy.R.id.basket_page_layout);
        comision_txt=findViewById(shopbuy.R.id.basket_page_final_comision_txt);

        // Every fallback here is a placeholder string. min_price and free_send_min must exist as
        // numbers before the order dialogs parse them.
        data=getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        py_mode=data.getString("py_mode","0");


        order_detail="b1d795a86f283453087cdca4b112082b2457b0cf";
        visitor_str=data.getString("visitor_name","empty");
        domain =data.getString("domain","empty");
        postc=data.getString("postc","0");
        level=data.getString("personal_level","0");
        shopname=data.getString("shop_name_orginal","noshopbuycat");
        real_name=data.getString("personal_realname","noshopbuycat");
        address=data.getString("personal_address","noshopbuycat");
        phone=data.getString("personal_phone","noshopbuycat");
        username=data.getString("personal_name","noshopbuycat");
        free_send_price=data.getString("free_send_min","noshopbuycat");
        min_prie=data.getString("min_price","noshopbuycat");
        reister_code_str=data.getString("personal_register_code","empty");
// from_stuff "on" means single_stuff_page.single_stuff_page_fa is also told about basket count
// changes, alongside MainActivity.bridge.
from_stuff=data.getString("fromstuff","off");
// Indeterminate and non-cancelable, so the user cannot dismiss it while a request runs; only code
// can hide it.
progress=new ProgressDialog(this);
progress.setTitle("لطفا منتظر بمانید");
progress.setMessage("در حال اتصال");
progress.setIndeterminate(true);
progress.setCancelable(false);
        // The offline refresh button and the pull gesture both call refresh, which clears the
        // lists and repeats the account check followed by the basket load.
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              refresh();
            }
        });
        attention_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ask_for_attention();
            }
        });
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override public void onRefresh() {
                refresh();
            }
        });
    // Opens the delivery-time dialog, which is the first step of the order chain.
    send_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        ask_for_day();
        }
    });

        // The list size does not change with its content, which lets the RecyclerView skip
        // relayout of the whole view on item changes.
        recyclerView_basket.setHasFixedSize(true);
        recyclerView_basket.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // slide the bottom button bar back in or out of view depending on scroll direction
                if (dx > dy + 2) {
                    // Each flag makes its animation start only once per scroll direction instead
                    // of on every scroll event. Moving up a vertical list (dx 0, dy -10) gives 0 >
                    // -8, which brings the bar back to translationY 0.
                    if (!scroller1) {
                        scroller1 = true;
                        scroller2 = false;
                        btn_layout.animate().translationY(0.0f)
                                .setInterpolator(new DecelerateInterpolator(2.0f)).start();
                    }
                }
                // Moving down (dx 0, dy 10) gives 2 < 10, which slides the bar out. The 2-pixel
                // slack in both tests ignores tiny jitters.
                if (dx + 2 < dy) {


                    if (!scroller2) {
                        scroller1 = false;
                        scroller2 = true;
                        // The bar is pushed down by its own height plus its bottom margin, so it
                        // ends fully below the screen edge.
                        int margin = ((RelativeLayout.LayoutParams) btn_layout.getLayoutParams())
                                .bottomMargin;
                        btn_layout.animate()
                                .translationY(btn_layout.getHeight() + margin)
                                .setInterpolator(new AccelerateInterpolator(2.0f)).start();
                    }

                }
            }
        });
// Payment and credit state is reset to "0" on each creation, so a new order never reuses the
// values of an earlier one.
validate_final_str="0";
pay_code_final="0";
pay_mode_final="0";
valid_str="0";
        progress.show();
        // pagepayu is reset to "0" here and after each payment result. commit writes the value
        // synchronously before the request starts.
        SharedPreferences.Editor editortowey=data.edit();
        editortowey.putString("pagepayu","0");
        editortowey.commit();
        // With a network, check_user runs after a second. Without one, the basket is hidden and
        // the refresher shown, also after a second, so both branches leave the progress dialog
        // visible for the same time.
        if (isNetworkStatusAvialable (getApplicationContext())) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    new check_user().execute();
                }
            }, 1000); // 1000 milliseconds delay
        }
        else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }, 1000);
        }
    }
    /////////////////function ha///////////////


    public static boolean isNetworkStatusAvialable (Context context) {
        // Returns true only when the connectivity service exists, there is an active network, and
        // that network reports connected. A missing service or no active network gives false.
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService != null) {
            NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
            return false;
        }
        return false;
    }





    /**
     * Hides the list and the bottom bar, empties every list that get_stuffs fills, and reruns the
     * account check after 700 ms. Without network it shows the offline refresher at once.
     */
    void refresh(){
        btn_layout.setVisibility(View.GONE);
        refresh_layoutl.setVisibility(View.GONE);
        recyclerView_basket.setVisibility(View.GONE);
        // The clear calls must cover every list appended in get_stuffs, including basket_contact;
        // any list left out would keep old entries and fall out of step with the parallel indices.
        stuff_info.clear();
        name.clear();
        category.clear();
        category_fa.clear();
        id_2.clear();
        sell_plan.clear();
        maximum.clear();
        geted_sell_plan.clear();
        offer_price.clear();
        price.clear();
        final_price.clear();
        comision.clear();
        made_in.clear();
        note.clear();
        image_url.clear();
        extera.clear();
        image1.clear();
        image2.clear();
        image3.clear();
        image4.clear();
        image5.clear();
        get_sp_types1.clear();
        get_sp_types2.clear();
        get_big_name.clear();
        get_small_name.clear();
        sp_types1.clear();
        sp_types2.clear();
        web_link.clear();
        big_name.clear();
        small_name.clear();
        big_min_limit.clear();
        big_max_limit.clear();
        small_min_limit.clear();
        small_max_limit.clear();
        big_order.clear();
        small_order.clear();
        maxinbox.clear();
        basket_contact.clear();
        like_arr.clear();
        split_count_stuff.clear();
        // Shown before the network test so that both branches below can hide it.
        progress.show();

        if (isNetworkStatusAvialable (getApplicationContext())) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    new check_user().execute();
                }
            }, 700); // 700 milliseconds delay
        }
        else {
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }
    }







    /**
     * Lets the buyer pick a delivery day, month and time slot, or take the fastest option, then
     * routes into the order dialogs according to the basket total, the free-postage threshold and
     * the available credit.
     */
    void ask_for_day(){


        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setMessage("انتخاب زمان ارسال");

        final View customLayout
                = LayoutInflater
                .from(basket_page.this)
                .inflate(
                        shopbuy.R.layout.choose_day_dialog, null);
        // A local button inside the dialog layout, separate from the activity's send_btn field.
        Button send_btn = customLayout.findViewById(shopbuy.R.id.register_user_send_btn);

        final Spinner sp_day = customLayout.findViewById(shopbuy.R.id.choose_day_dialog_day);
        final Spinner sp_month =customLayout.findViewById(shopbuy.R.id.choose_day_dialog_month);
        final Spinner sp_minday = customLayout.findViewById(shopbuy.R.id.choose_day_dialog_minday);
        // The dialog cannot be closed by back or outside taps; it closes only through its own
        // buttons.
        builder.setCancelable(false);//////////////manew baste shodan nashod
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 of each spinner counts as no choice, so all three must be past the
                // first entry before the order can continue. Otherwise a toast asks the buyer to
                // complete the choice or use the fastest-time button.
                if (sp_day.getSelectedItemPosition() > 0&&sp_month.getSelectedItemPosition() > 0&&sp_minday.getSelectedItemPosition() > 0){
                    // The three selected texts are joined with single spaces in day, month, time
                    // order, for example "A", "B", "C" giving "A B C", and sent as the order's day
                    // field.
                    day=sp_day.getSelectedItem().toString()+" "+sp_month.getSelectedItem().toString()+" "+sp_minday.getSelectedItem().toString();

                    // Any earlier discount code is dropped each time a delivery time is chosen, so
                    // the server gets "empty" unless a new code is accepted.
                    off_code="empty";
                    off_code_price_s="empty";
                    // Routing uses final_prc, the item total without postage. For example, with
                    // min 50000, free postage from 200000 and a total of 120000, the basket passes
                    // the minimum but is below the threshold, so ask_for_free_send runs. A total
                    // of 30000 stops at ask_for_min_price, and the order goes no further.
                    if (final_prc < Integer.parseInt(min_prie))
                    {
                        ask_for_min_price();
                    }
                    else
                    {
                        // A free_send_price of "0" means the store has no free-postage threshold,
                        // so the plain confirm dialogs are used.
                        if (!free_send_price.equals("0"))
                        {
                            if (final_prc < Integer.parseInt(free_send_price)){
                                ask_for_free_send();
                            }
                            else
                            {
                                if (validate){
                                    ask_for_valid_free();
                                }
                                else
                                {
                                    ask_for_final_order_free();
                                }
                            }
                        }

                        else {
                            if (validate){
                                ask_for_valid();
                            }
                            else
                            {
                                ask_for_final_order();
                            }
                        }
                    }
                    // Dismissed only after a valid choice, so the dialog stays open while the
                    // spinners are incomplete.
                    aler2.dismiss();
                } else{
                    Toasty.info(getBaseContext(), "لطفا زمان را کامل انتخاب کنید یا روی دکمه سریعترین زمان بزنید", Toast.LENGTH_SHORT, true).show();}




            }

        });


        // The fastest-time choice sends day as "empty" and runs the same routing as the send
        // button.
        builder.setNegativeButton("سریعترین زمان", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                day="empty";
                off_code="empty";
                off_code_price_s="empty";
                // The same decision tree as the spinner path: minimum order first, then the
                // free-postage threshold, then whether credit is available.
                if (final_prc < Integer.parseInt(min_prie))
                {
                    ask_for_min_price();
                }
                else
                {
                    if (!free_send_price.equals("0"))
                    {
                        if (final_prc < Integer.parseInt(free_send_price)){
                            ask_for_free_send();
                        }
                        else
                        {
                            if (validate){
                                ask_for_valid_free();
                            }
                            else
                            {
                                ask_for_final_order_free();
                            }
                        }
                    }

                    else {
                        if (validate){
                            ask_for_valid();
                        }
                        else
                        {
                            ask_for_final_order();
                        }
                    }
                }
                aler2.dismiss();
            }
        });
        builder.setView(customLayout);


        // create and show
        // the alert dialog
        aler2 = builder.create();
        // aler2 is assigned before show, so the button listeners can dismiss it once they run.
        aler2.show();

    }




    /**
     * Asks for confirmation before removing the item whose id the row's delete icon stored in
     * delete_id. On yes, delete_from_basket runs after 700 ms, or the offline refresher appears.
     */
    void ask_for_delete(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("آیا از حذف این محصول از سبد خرید مطمن هستید");
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        progress.show();
                        if (isNetworkStatusAvialable (getApplicationContext())) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new   delete_from_basket   ().execute();
                                }
                            }, 700); // 700 milliseconds delay
                        }
                        else {
                            base_layout.setVisibility(View.GONE);
                            refresh_layoutl.setVisibility(View.VISIBLE);
                            progress.hide();
                        }

                    }
                });
        builder.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {



                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * Asks whether the buyer's credit should pay part of this order. The answer is stored in
     * valid_bool, which go_pay_page and send_to_final_bascket later read.
     */
    void ask_for_valid(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("آیا از مبلغ اعتبار خود در این سفارش استفاده میکنید؟");
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Yes leads to the credit confirm dialog, which splits the credit against
                        // the total before sending.
                        valid_bool=true;
                        ask_for_final_order_valid();

                    }
                });
        builder.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No leads to the normal confirm dialog, which also offers a discount
                        // code, and valid_str stays "0".
                        valid_bool=false;
                        ask_for_final_order();


                    }
                });
        AlertDialog alert = builder.create();
        alert.show();





    }
    /**
     * Same question as ask_for_valid, reached when the basket qualifies for free postage. Yes
     * leads to ask_for_final_order_free_valid and no leads to ask_for_final_order_free.
     */
    void ask_for_valid_free(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("آیا از مبلغ اعتبار خود در این سفارش استفاده میکنید؟");
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        valid_bool=true;
                        ask_for_final_order_free_valid();

                    }
                });
        builder.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        valid_bool=false;
                        ask_for_final_order_free();


                    }
                });
        AlertDialog alert = builder.create();
        alert.show();





    }




    /**
     * Final confirmation without credit. Yes either asks for a payment mode or sends the order;
     * the neutral button opens the discount-code prompt instead.
     */
    void ask_for_final_order(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("آیا از ثبت سفارش خود مطمئن هستید");
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // When online payment is enabled, check_pay_mode decides between pay_page
                        // and sending straight away, and the rest of this handler is skipped.
                        if (py_mode.equals("1")) { check_pay_mode(); return; }
                        progress.show();
                        if (isNetworkStatusAvialable (getApplicationContext())) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new send_to_final_bascket().execute();
                                }
                            }, 700); // 700 milliseconds delay
                        }
                        else {
                            base_layout.setVisibility(View.GONE);
                            refresh_layoutl.setVisibility(View.VISIBLE);
                            progress.hide();
                        }

                    }
                });
        builder.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {





                    }
                });
        // The neutral button opens the discount-code prompt. After the server replies,
        // check_off_code either proceeds with the discount or runs the routing again.
        builder.setNeutralButton(
                "اعمال کد تخفیف",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        ask_for_off_code();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();





    }
    /**
     * Builds the same dialog as ask_for_final_order. The two differ only in the routing branch
     * that reaches them, which is the branch where the basket meets the free-postage threshold.
     */
    void ask_for_final_order_free(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("آیا از ثبت سفارش خود مطمئن هستید");
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (py_mode.equals("1")) { check_pay_mode(); return; }
                        progress.show();
                        if (isNetworkStatusAvialable (getApplicationContext())) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new send_to_final_bascket().execute();
                                }
                            }, 700); // 700 milliseconds delay
                        }
                        else {
                            base_layout.setVisibility(View.GONE);
                            refresh_layoutl.setVisibility(View.VISIBLE);
                            progress.hide();
                        }

                    }
                });
        builder.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {





                    }
                });
        builder.setNeutralButton(
                "اعمال کد تخفیف",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        ask_for_off_code();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();





    }






    /**
     * Final confirmation when credit is used. It has no discount-code button, so credit and a
     * discount code are never combined through this dialog.
     */
    void ask_for_final_order_valid(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("آیا از ثبت سفارش خود مطمئن هستید");
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Exactly one of the two tests holds. For example, credit 30000 against a
                        // total of 100000 spends all 30000 and leaves "0". Credit 150000 against
                        // the same total spends 100000 and leaves 50000 in validate_final_str.
                        if (Integer.parseInt(validate_str) <= final_prc_final){
                            valid_str=validate_str;
                            validate_final_str="0";
                        }
                        if (Integer.parseInt(validate_str) > final_prc_final) {
                            valid_str=String.valueOf(final_prc_final);
                            tmp= Integer.parseInt(validate_str) - final_prc_final;
                            validate_final_str=String.valueOf(tmp);
                        }
                        // The credit split must happen before this point, because go_pay_page and
                        // the order request both read valid_str.
                        if (py_mode.equals("1")) { check_pay_mode(); return; }
                        progress.show();
                        if (isNetworkStatusAvialable (getApplicationContext())) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new send_to_final_bascket().execute();
                                }
                            }, 700); // 700 milliseconds delay
                        }
                        else {
                            base_layout.setVisibility(View.GONE);
                            refresh_layoutl.setVisibility(View.VISIBLE);
                            progress.hide();
                        }

                    }
                });
        builder.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {





                    }
                });


        AlertDialog alert = builder.create();
        alert.show();





    }
    /**
     * The free-postage twin of ask_for_final_order_valid. It uses the same credit split and the
     * same send or payment branch.
     */
    void ask_for_final_order_free_valid(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("آیا از ثبت سفارش خود مطمئن هستید");
        builder.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The credit is capped at final_prc_final. This total equals final_prc in
                        // the free-postage case because get_stuffs adds no postage once the
                        // threshold is met.
                        if (Integer.parseInt(validate_str) <= final_prc_final){
                            valid_str=validate_str;
                            validate_final_str="0";
                        }
                        if (Integer.parseInt(validate_str) > final_prc_final) {
                            valid_str=String.valueOf(final_prc_final);
                            tmp= Integer.parseInt(validate_str) - final_prc_final;
                            validate_final_str=String.valueOf(tmp);
                        }
                        if (py_mode.equals("1")) { check_pay_mode(); return; }
                        progress.show();
                        if (isNetworkStatusAvialable (getApplicationContext())) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new send_to_final_bascket().execute();
                                }
                            }, 700); // 700 milliseconds delay
                        }
                        else {
                            base_layout.setVisibility(View.GONE);
                            refresh_layoutl.setVisibility(View.VISIBLE);
                            progress.hide();
                        }

                    }
                });
        builder.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {





                    }
                });


        AlertDialog alert = builder.create();
        alert.show();





    }








    /**
     * Information dialog about the basket's automatic clearing. It only closes and has no other
     * effect.
     */
    void ask_for_attention(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage("سبد خرید هر سه ساعت کالاهایی که نهایی نشده باشند را حذف میکند همچنین کالاهایی که از لیست انبار حذف شوند از سبد خرید نیز حذف خواهند شد");
        builder.setPositiveButton(
                "متوجه شدم",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {





                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }




    /**
     * Stops the order flow with a message that names the store minimum. Closing it returns the
     * buyer to the basket.
     */
    void ask_for_min_price(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        // DecimalFormat "#,###" groups the digits, so "50000" is shown as "50,000".
        builder.setMessage(" حداقل مبلغ سفارش باید برابر یا بیشتر از "+new DecimalFormat("#,###").format(Double.parseDouble(min_prie))+" تومان باشد ");
        builder.setPositiveButton(
                "متوجه شدم",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {





                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Prompts for a discount code. A non-empty code is stored in off_code and checked on the
     * server by check_off_code after 700 ms.
     */
    void ask_for_off_code(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        // The input is created in code and set as the dialog view, so its text is read directly
        // inside the positive button listener.
        final EditText input_code = new EditText(getBaseContext());
        input_code.setHint("کد تخفیف را وارد کنید");
        input_code.setSingleLine(true);
        builder.setCancelable(false);
        builder.setMessage("در صورت داشتن کد تخفیف آن را وارد کنید");
        builder.setPositiveButton(
                "اعمال کد تخفیف",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the text length is checked here; all validation of the code itself
                        // happens on the server.
                        if (input_code.getText().toString().length() > 0){
                            off_code=input_code.getText().toString();
                            progress.show();
                            if (isNetworkStatusAvialable (getApplicationContext())) {
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        new  check_off_code  ().execute();                               }
                                }, 700); // 700 milliseconds delay
                            }
                            else {
                                base_layout.setVisibility(View.GONE);
                                refresh_layoutl.setVisibility(View.VISIBLE);
                                progress.hide();
                            }
                        }
                        else {
                            // An empty input reopens the prompt together with a toast, so the
                            // buyer cannot reach the order step from here without a code or
                            // pressing close.
                            ask_for_off_code();
                            Toasty.info(getBaseContext(), "لطفا کد تخفیف را وارد کنید", Toast.LENGTH_SHORT, true).show();
                        }




                    }
                });
        builder.setNegativeButton(
                "بستن",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {





                    }
                });
        builder.setView(input_code);


        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Explains that postage is charged below the free-postage amount. Its only button continues to
     * the non-free confirm dialogs, where the total already includes the postage set by
     * get_stuffs.
     */
    void ask_for_free_send(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
        builder.setCancelable(false);
        builder.setMessage(" حداقل مبلغ سفارش برای ارسال با پیک رایگان باید برابر یا بیشتر از "+new DecimalFormat("#,###").format(Double.parseDouble(free_send_price))+" تومان باشد در غیر این صورت هزینه ارسال سفارش بر عهده شما میباشد ");
        builder.setPositiveButton(
                "متوجه شدم",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {



                        // Same credit branch as the routing in ask_for_day, but it uses the
                        // dialogs of the postage-charged path.
                        if (validate){
                            ask_for_valid();
                        }
                        else
                        {
                            ask_for_final_order();
                        }


                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

 /**
  * Reached only when py_mode is "1". Yes goes to the payment screen and no sends the order at
  * once, with pay_mode_final still "0" and pay_code_final still "0".
  */
 void    check_pay_mode(){
     final AlertDialog.Builder builder = new AlertDialog.Builder(basket_page.this);
     builder.setCancelable(false);
     builder.setMessage("آیا پرداخت را آنلاین انجام میدهید؟");
     builder.setPositiveButton(
             "بله",
             new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {

                   // The order is not sent here; it is sent later from success_res once a payment
                   // code is known.
                   go_pay_page();
                 }
             });
     builder.setNegativeButton(
             "خیر",
             new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                     // Sends the order without online payment after the usual 700 ms delay, or
                     // shows the offline refresher.
                     progress.show();
                     if (isNetworkStatusAvialable (getApplicationContext())) {
                         handler.postDelayed(new Runnable() {
                             public void run() {
                                 new send_to_final_bascket().execute();
                             }
                         }, 700); // 700 milliseconds delay
                     }
                     else {
                         base_layout.setVisibility(View.GONE);
                         refresh_layoutl.setVisibility(View.VISIBLE);
                         progress.hide();
                     }

                 }
             });
     AlertDialog alert = builder.create();
     alert.show();





}

/**
 * Computes the amount to pay, stores it with the starting screen in preferences, and opens
 * pay_page.
 */
void go_pay_page(){
        // amount to pay: credit deducted, or the discounted price if a code was applied
        if (valid_bool){
            // With credit, for example a total of 100000 and valid_str 30000, the amount to pay is
            // 70000. When the credit covered everything, valid_str equals the total and the amount
            // is 0.
            tmp=final_prc_final-Integer.parseInt(valid_str);
            final_prc_final_temp=String.valueOf(tmp);
        }
        else {
            // A positive fprice means check_off_code accepted a code, so the discounted total is
            // charged instead of final_prc_final.
            if (fprice>0){
                final_prc_final_temp=String.valueOf(fprice);
            }
            else {
                final_prc_final_temp=String.valueOf(final_prc_final);
            }



        }
    // pcy_prices carries the amount and pagestarter records that payment began from the basket.
    // commit stores both before pay_page starts.
    SharedPreferences.Editor editor12=data.edit();
    editor12.putString("pcy_prices",final_prc_final_temp);
    editor12.putString("pagestarter","bascket");
    editor12.commit();
    startActivity(new Intent(basket_page.this, pay_page.class));

}
    /**
     * Clears pagepayu and reports a failed payment. The basket and all order fields stay as they
     * were, so the buyer can try again.
     */
    void fail_res(){

        SharedPreferences.Editor editortowey=data.edit();
        editortowey.putString("pagepayu","0");
        editortowey.commit();
        Toasty.error(getBaseContext(), "پرداخت با خطا مواجه شد لطفا دقایقی دیگر تلاش کنید", Toast.LENGTH_SHORT, true).show();

    }
    /**
     * Records the payment code, marks the order as paid online with pay_mode_final "1", and sends
     * the order using the credit, discount and day values set earlier in the dialog chain.
     */
    void success_res(String pay_code){

        SharedPreferences.Editor editortowey=data.edit();
        editortowey.putString("pagepayu","0");
        editortowey.commit();
        // Both values go into the order request as pay_code and pay_mode.
        pay_code_final=pay_code;
        pay_mode_final="1";
        Toasty.success(getBaseContext(), "پرداخت با موفقیت انجام شد", Toast.LENGTH_SHORT, true).show();
        progress.show();
        if (isNetworkStatusAvialable (getApplicationContext())) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    new send_to_final_bascket().execute();
                }
            }, 700); // 700 milliseconds delay
        }
        else {
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }

    }


    /////////////////recicler ha/////////////////
    ////////////these for basket page recicler;;;
    String delete_id,id_str,name_str,categorys_str,maximum_str,offer_price_str,price_str,note_str,image_url_str,made_in_str,extera_str,image1_str,image2_str,image3_str,image4_str,image5_str,str_sp_types1,str_sp_types2,str_big_name,str_small_name,str_big_min_limit, str_big_max_limit,str_small_min_limit, str_small_max_limit,str_maxinbox,str_sell_plan,str_web_link,comision_str,like_str;
    public class  get_stuffs extends AsyncTask<Void,Void,String> {

        /**
         * Posts the shop name, buyer name and level to the basket endpoint and returns the whole
         * reply as one string. Lines are joined without separators, so the markers must not rely
         * on line breaks.
         */
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(Void... voids) {
            StringBuilder ret = new StringBuilder();
            try {
                // Each key and value is URL-encoded as UTF-8 and joined with "&", the same form
                // body used by every request in this class.
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("buyername", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                // The endpoint is built from the stored domain prefix followed by a fixed path.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_basket_stuff_v7.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    ret.append(line);
                }
                reader.close();
            } catch (Exception e) {
                // On any failure the reply is replaced by "a" and error is set. onPostExecute
                // checks error before it looks at the reply.
                ret = new StringBuilder();
                ret.append("a");
                error = true;
            }
            return ret.toString();
        }



        /**
         * Runs on the main thread. "empty" means there are no items. Any other reply is split into
         * the basket count, the credit amount and the flat item fields, and the list, totals and
         * postage labels are rebuilt from them.
         */
        protected void onPostExecute(String result) {
            if (!error) {
                // For an empty basket both basket badges are reset to "0" and the center message
                // replaces the list.
                if (result.equals("empty")) {
if (from_stuff.equals("on")){
    single_stuff_page.single_stuff_page_fa.change_bascket("0");

}
    MainActivity.bridge.change_bascket("0");


                    progress.hide();
                    mPullToRefreshView.setRefreshing(false);
                    center_text.setVisibility(View.VISIBLE);
                } else {
                    // Totals restart at zero because they are accumulated item by item in the loop
                    // below.
                    final_prc=0;
                    comision_int=0;
                    final_prc_final=final_prc;
                    center_text.setVisibility(View.GONE);
                    btn_layout.setVisibility(View.VISIBLE);
                    // Part 0 is the basket count for the badges, part 1 is the credit amount, and
                    // part 2 holds the item fields.
                    String delims = ",splitshopview,";
                    split_count_stuff.addAll( Arrays.asList(result.split(delims)));

if (from_stuff.equals("on")){
    single_stuff_page.single_stuff_page_fa.change_bascket(split_count_stuff.get(0));

}
                    MainActivity.bridge.change_bascket(split_count_stuff.get(0));


// The credit is passed on to the main screen and kept in validate_str for the credit split in the
// *_valid dialogs.
MainActivity.bridge.change_valid(split_count_stuff.get(1));
validate_str=split_count_stuff.get(1);
// Credit "0" keeps the credit label hidden and sets validate to false, so the credit question is
// skipped in the routing.
if (!split_count_stuff.get(1).equals("0")){

bascket_valid_txt.setText("مبلغ اعتبار: "+new DecimalFormat("#,###").format(Double.parseDouble(split_count_stuff.get(1)))+" تومان");
    bascket_valid_txt.setVisibility(View.VISIBLE);
    validate=true;
}
else {
    validate=false;
}

                    // The -1 limit keeps trailing empty fields, so an item whose last fields are
                    // empty still contributes all 36 entries and the stride stays aligned.
                    stuff_info.addAll( Arrays.asList(split_count_stuff.get(2).split(":spil:", -1)));
                    // Every item takes 36 consecutive fields. With 72 fields, for example, the
                    // loop runs at i 0 and i 36 and fills two entries in each list.
                    for (int i = 0; i < stuff_info.size(); i = i + 36) {
                        id_2.add(stuff_info.get(i));
                        name.add(stuff_info.get(i + 1));
                        note.add(stuff_info.get(i + 2));
                        maximum.add(stuff_info.get(i + 3));
                        price.add(stuff_info.get(i + 4));
                        offer_price.add(stuff_info.get(i + 5));
                        category.add(stuff_info.get(i + 6));
                        image_url.add(stuff_info.get(i + 7));
                        final_price.add(stuff_info.get(i + 8));
                        made_in.add(stuff_info.get(i + 9));
                        image1.add(stuff_info.get(i+10));
                        image2.add(stuff_info.get(i+11));
                        image3.add(stuff_info.get(i+12));
                        image4.add(stuff_info.get(i+13));
                        image5.add(stuff_info.get(i+14));
                        extera.add(stuff_info.get(i+15));
                        big_name.add(stuff_info.get(i+16));
                        small_name.add(stuff_info.get(i+17));
                        big_min_limit.add(stuff_info.get(i+18));
                        big_max_limit.add(stuff_info.get(i+19));
                        small_min_limit.add(stuff_info.get(i+20));
                        small_max_limit.add(stuff_info.get(i+21));
                        maxinbox.add(stuff_info.get(i+22));
                        sp_types1.add(stuff_info.get(i+23));
                        sp_types2.add(stuff_info.get(i+24));
                        web_link.add(stuff_info.get(i+25));
                        get_big_name.add(stuff_info.get(i+26));
                        get_small_name.add(stuff_info.get(i+27));
                        big_order.add(stuff_info.get(i+28));
                        small_order.add(stuff_info.get(i+29));
                        get_sp_types1.add(stuff_info.get(i+30));
                        get_sp_types2.add(stuff_info.get(i+31));
                        sell_plan.add(stuff_info.get(i+32));
                        geted_sell_plan.add(stuff_info.get(i+33));
                        comision.add(stuff_info.get(i+34));
                        like_arr.add(stuff_info.get(i+35));
                    }











                    // Builds one row per item from the parallel lists. The visitor flag is the
                    // same for every row.
                    for (int i = 0; i < id_2.size(); i++) {
                        basket_page_contact con=new basket_page_contact();
                        con.name=name.get(i);
                        con.categorys=category.get(i);
                        con.id=id_2.get(i);
                        con.maximum=maximum.get(i);
                        con.offer_price=offer_price.get(i);
                        con.price=price.get(i);
                        con.comision=comision.get(i);
                        con.visitor_mode=visitor_str;
                        con.note=note.get(i);
                        con.made_in=made_in.get(i);
                        con.extera=extera.get(i);
                        con.image1=image1.get(i);
                        con.image2=image2.get(i);
                        con.image3=image3.get(i);
                        con.image4=image4.get(i);
                        con.image5=image5.get(i);
                        con.image_url=image_url.get(i);

                        con.big_name=big_name.get(i);
                        con.small_name=small_name.get(i);
                        con.big_min_limit=big_min_limit.get(i);
                        con.big_max_limit=big_max_limit.get(i);
                        con.small_min_limit=small_min_limit.get(i);
                        con.small_max_limit=small_max_limit.get(i);
                        con.maxinbox=maxinbox.get(i);
                        con.sp_types1=sp_types1.get(i);
                        con.sp_types2=sp_types2.get(i);
                        con.web_link=web_link.get(i);
                        con.geted_big_name=get_big_name.get(i);
                        con.geted_small_name=get_small_name.get(i);
                        con.big_order=big_order.get(i);
                        con.small_order=small_order.get(i);
                        con.sell_plan=sell_plan.get(i);
                        con.geted_sp_types1=get_sp_types1.get(i);
                        con.geted_sp_types2=get_sp_types2.get(i);
                        con.final_price=final_price.get(i);
                        con.sell_plan_number=geted_sell_plan.get(i);
                        con.likes=like_arr.get(i);
                        // Item final prices and commissions are parsed as ints and summed. For
                        // example, items of 40000 and 80000 give a final_prc of 120000.
                        final_prc=final_prc+Integer.parseInt(final_price.get(i));
                        comision_int=comision_int+Integer.parseInt(comision.get(i));
                        basket_contact.add(con);

                    }

                    recyclerView_basket.setVisibility(View.VISIBLE);
                    // The first listener opens an item's detail page; the second handles the
                    // delete icon of a row.
                    adapter_basket =
                            new basket_page_recycle(getBaseContext(), basket_contact, new basket_page_recycle.OnItemClickListener() {
                                @Override
                                public void onItemClick( View v,
                                                         String  id_str,String  name_str,String  categorys_str,String  maximum_str,String  offer_price_str,String  price_str,String  comision_str,String  final_price_str,String  note_str,String  image_url_str,String  made_in_str,String  extera_str,String  image1_str,String  image2_str,String  image3_str,String  image4_str,String  image5_str,String  str_big_name,String  str_small_name,String  str_big_min_limit,String  str_big_max_limit,String  str_small_min_limit,String  str_small_max_limit,String  str_maxinbox,String  str_sp_types1,String  str_sp_types2,String  str_big_order,String  str_small_order,String  str_geted_big_name,String  str_geted_small_name, String  str_geted_sp_types1,String  str_geted_sp_types2,String  str_sell_plan,String  str_web_link,String  like_str,int position)
                                {
                                    // Each tapped value is copied to this activity's fields and
                                    // then to preferences, from where the detail page reads them.
                                    basket_page.this.id_str =id_str;
                                    basket_page.this.name_str =name_str;
                                    basket_page.this.note_str=note_str;
                                    basket_page.this. categorys_str=categorys_str;
                                    // The Persian category name is set to the same category value
                                    // as categorys_str.
                                    basket_page.this. categoryso_fa_str=categorys_str;
                                    basket_page.this.price_str=price_str;
                                    basket_page.this.offer_price_str=offer_price_str;
                                    basket_page.this.image_url_str=image_url_str;
                                    basket_page.this.made_in_str=made_in_str;
                                    basket_page.this.extera_str=extera_str;
                                    basket_page.this.image1_str=image1_str;
                                    basket_page.this.image2_str=image2_str;
                                    basket_page.this. image3_str=image3_str;
                                    basket_page.this.image4_str=image4_str;
                                    basket_page.this.image5_str=image5_str;
                                    basket_page.this.extera_str=extera_str;
                                    basket_page.this. str_sp_types1=str_sp_types1;
                                    basket_page.this.str_sp_types2=str_sp_types2;
                                    basket_page.this.str_big_name=str_big_name;
                                    basket_page.this.str_small_name=str_small_name;
                                    basket_page.this.str_big_min_limit=str_big_min_limit;
                                    basket_page.this.str_big_max_limit=str_big_max_limit;
                                    basket_page.this.str_small_min_limit=str_small_min_limit;
                                    basket_page.this.str_small_max_limit=str_small_max_limit;
                                    basket_page.this.maximum_str=maximum_str;
                                    basket_page.this.str_maxinbox=str_maxinbox;
                                    basket_page.this.str_sell_plan=str_sell_plan;
                                    basket_page.this.str_web_link=str_web_link;
                                    basket_page.this.comision_str=comision_str;
                                    basket_page.this.like_str=like_str;
                                    // The keys written here, including the "stuff_small_min_limi"
                                    // spelling, must match the keys the detail page reads.
                                    SharedPreferences.Editor editor_pointer=data.edit();
                                    editor_pointer.putString("idst", id_str);
                                    editor_pointer.putString("stuff_name", name_str);
                                    editor_pointer.putString("stuff_note", note_str);
                                    editor_pointer.putString("stuff_category",  categorys_str);
                                    editor_pointer.putString("category_fa_name_final", categoryso_fa_str);
                                    editor_pointer.putString("stuff_price", price_str);
                                    editor_pointer.putString("stuff_comision", comision_str);
                                    editor_pointer.putString("stuff_offer", offer_price_str);
                                    editor_pointer.putString("stuff_picture", image_url_str);
                                    editor_pointer.putString("stuff_made_in", made_in_str);
                                    editor_pointer.putString("stuff_image1", image1_str);
                                    editor_pointer.putString("stuff_image2", image2_str);
                                    editor_pointer.putString("stuff_image3", image3_str);
                                    editor_pointer.putString("stuff_image4", image4_str);
                                    editor_pointer.putString("stuff_image5", image5_str);
                                    editor_pointer.putString("stuff_extera", extera_str);
                                    editor_pointer.putString("stuff_big_name", str_big_name);
                                    editor_pointer.putString("stuff_small_name", str_small_name);
                                    editor_pointer.putString("stuff_big_min_limit", str_big_min_limit);
                                    editor_pointer.putString("stuff_big_max_limit", str_big_max_limit);
                                    editor_pointer.putString( "stuff_small_min_limi", str_small_min_limit);
                                    editor_pointer.putString("stuff_small_max_limit",  str_small_max_limit);
                                    editor_pointer.putString("stuff_maxinbox",  str_maxinbox);
                                    editor_pointer.putString("stuff_sp_types1",  str_sp_types1);
                                    editor_pointer.putString("stuff_sp_types2",  str_sp_types2);
                                    editor_pointer.putString("stuff_web_link",  str_web_link);
                                    editor_pointer.putString("stuff_sell_plan",  str_sell_plan);
                                    editor_pointer.putString("stuff_maximums",  maximum_str);
                                    editor_pointer.putString("like_ids",like_str);
                                    // b_mode and mode_stuff_page mark that the detail page was
                                    // opened from the basket.
                                    editor_pointer.putString("b_mode","basket");
                                    editor_pointer.putString("mode_stuff_page","from_basket");
                                    editor_pointer.commit();
                                    startActivity   (new Intent(basket_page.this, single_stuff_page.class));


                                }
                            }, new basket_page_recycle.MyAdapterListener() {
                                @Override
                                public void iconTextViewOnClick(View v, int position) {

                                    // The position is mapped to the item id through id_2, which is
                                    // in the same order as the rows, and then the buyer is asked
                                    // to confirm.
                                    delete_id=id_2.get(position);
                                    ask_for_delete();

                                }

                            });
                    recyclerView_basket.setHasFixedSize(true);
                    recyclerView_basket.setAdapter(adapter_basket);

                    // The entry animation is set after the adapter, so the rows animate in when
                    // they are first laid out.
                    final int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                    recyclerView_basket.setLayoutAnimation(animation);
                    // The item total is shown with grouped digits, for example 120000 as
                    // "120,000".
                    String value=new DecimalFormat("#,###").format(Double.parseDouble(String.valueOf(final_prc)));
                    final_price_stuff_txt.setText("جمع کل : "+value+" تومان ");





                    // Postage "0" means the store never charges postage. In that case
                    // final_prc_final equals final_prc and the postage label is hidden.
                    if (!postc.equals("0")){
                        String value2=new DecimalFormat("#,###").format(Double.parseDouble(postc));
                        // When there is a free-postage threshold, postage is waived once the item
                        // total reaches it.
                        if (!free_send_price.equals("0")){
                            post_temp="0";
                            // For example, with postage 15000 and a threshold of 200000, a total
                            // of 250000 keeps final_prc_final at 250000 and post_temp at "0".
                            if (final_prc >= Integer.parseInt(free_send_price))
                            {
                                final_prc_final=final_prc;
                                postc_txt.setVisibility(View.VISIBLE);
                                postc_txt.setText(" هزینه ارسال :  رایگان ");
                            }
                            else {
                                // Below the threshold, a total of 120000 becomes 135000, and
                                // post_temp carries "15000" to the order request.
                                post_temp=postc;
                                final_prc_final=final_prc+Integer.parseInt(postc);
                                postc_txt.setVisibility(View.VISIBLE);
                                postc_txt.setText(" هزینه ارسال : "+value2+" تومان ");
                            }}
                        else
                        {
                            // Without a threshold, postage is always added. For example, 120000
                            // plus 15000 gives 135000.
                            post_temp=postc;
                            final_prc_final=final_prc+Integer.parseInt(postc);
                            postc_txt.setVisibility(View.VISIBLE);
                            postc_txt.setText(" هزینه ارسال : "+value2+" تومان ");
                        }
                    }
                    else
                    {
                        post_temp="0";
                        final_prc_final=final_prc;
                        postc_txt.setVisibility(View.GONE);
                        postc_txt.setText(" هزینه ارسال :  رایگان ");
                    }
                    // The shown final price is final_prc_final. This is the value sent to the
                    // server and capped against the credit.
                    value=new DecimalFormat("#,###").format(Double.parseDouble(String.valueOf(final_prc_final)));
                    final_price_txt.setText("قیمت نهایی : "+value+" تومان ");
                    // The commission line appears only in visitor mode and only when the summed
                    // commission is above zero.
                    if (!visitor_str.equals("empty")){
                        if (comision_int>0){
                            comision_txt.setText("مبلغ نهایی نماینده : "+new DecimalFormat("#,###").format(Double.parseDouble(String.valueOf(comision_int)))+" تومان ");
                            comision_txt.setVisibility(View.VISIBLE);
                        }
                    }
                    progress.hide();
                    mPullToRefreshView.setRefreshing(false);
                }



                // The basket area is shown for both an empty and a filled basket after a
                // successful reply.
                base_layout.setVisibility(View.VISIBLE);
            } else {
                // error is cleared so the next task starts clean, and the offline refresher
                // replaces the basket.
                error = false;
                refresh_layoutl.setVisibility(View.VISIBLE);
                base_layout.setVisibility(View.GONE);
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }}






    //////////////////chek user/////////////////////

    public class  check_user extends AsyncTask<Void,Void,String> {

        /**
         * Posts the shop and user names to the account-check endpoint and returns the reply text,
         * or "a" with error set when the request fails.
         */
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(Void... voids) {

            StringBuilder ret = new StringBuilder();
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");

                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/check_valid_user.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    ret.append(line);
                }
                reader.close();

            } catch (Exception e) {
                ret = new StringBuilder();
                ret.append("a");
                error = true;
            }
            return ret.toString();
        }



        /**
         * "ok" loads the basket after one second. "lock" and "delete" sign the user out locally
         * and restart the main screen.
         */
        protected void onPostExecute(String result) {
            if (!error) {
                // The network is checked again here because the basket request is made one second
                // later.
                if (result.equals("ok")) {
                    if (isNetworkStatusAvialable (getApplicationContext())) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                new  get_stuffs ().execute();
                            }
                        }, 1000); // 1000 milliseconds delay
                    }
                    else {
                        Toasty.error(getBaseContext(), "لطفا اتصال به اینترنت را بررسی کنید" , Toast.LENGTH_SHORT, true).show();
                        progress.hide();
                    }

                }
                // A locked account overwrites the stored profile with the "nouseridname"
                // placeholder, level "0" and basket counter "0", then finishes this screen and the
                // current main screen.
                if (result.equals("lock")) {
                    progress.hide();
                    SharedPreferences.Editor editors=data.edit();
                    editors.putString("personal_name","nouseridname");
                    editors.putString("personal_realname","nouseridname");
                    editors.putString("personal_phone","nouseridname");
                    editors.putString("personal_address","nouseridname");
                    editors.putString("personal_city","nouseridname");
                    editors.putString("personal_level","0");
                    editors.putString("orderbasketcounter","0");
                    editors.commit();
                    Toasty.error(getBaseContext(), "کاربری شما قفل شده" , Toast.LENGTH_SHORT, true).show();
                    // The current main screen is closed through its static bridge and a new
                    // MainActivity is started, so the user lands on a fresh main screen with the
                    // cleared profile.
                    MainActivity.bridge.finish();
                    startActivity(new Intent(basket_page.this,MainActivity.class));
                    finish();


                }
                // A deleted account is handled like a locked one: the same profile reset, the same
                // restart of the main screen, and this activity is finished.
                if (result.equals("delete")) {
                    progress.hide();
                    SharedPreferences.Editor editors=data.edit();
                    editors.putString("personal_name","nouseridname");
                    editors.putString("personal_realname","nouseridname");
                    editors.putString("personal_phone","nouseridname");
                    editors.putString("personal_address","nouseridname");
                    editors.putString("personal_city","nouseridname");
                    editors.putString("personal_level","0");
                    editors.putString("orderbasketcounter","0");
                    editors.commit();
                    Toasty.error(getBaseContext(), "کاربری شما حذف شده" , Toast.LENGTH_SHORT, true).show();
                    MainActivity.bridge.finish();
                    startActivity(new Intent(basket_page.this,MainActivity.class));
                    Toasty.error(getBaseContext(), "کاربری شما قفل شده" , Toast.LENGTH_SHORT, true).show();
                    finish();
                }


            } else {
                // A failed request only hides the spinner and shows a toast. The list stays as it
                // was before the check.
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }






    /**
     * Asks the server whether off_code applies to this buyer and this total. An accepted code is
     * applied to fprice, and each rejection sends the buyer back through the order routing with an
     * explaining toast.
     */
    public class  check_off_code  extends AsyncTask<Void,Void,String> {

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(Void... voids) {

            StringBuilder ret = new StringBuilder();
            try {

                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("buyer_name", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("code_number", "UTF-8") + "=" + URLEncoder.encode(off_code, "UTF-8");
                // The price sent is final_prc_final, which includes postage, so the server checks
                // the code against the full payable amount.
                data += "&" + URLEncoder.encode("price", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(final_prc_final), "UTF-8");

                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/check_off_code.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    ret.append(line);
                }
                reader.close();
            } catch (Exception e)

            {  ret = new StringBuilder();
                ret.append("a");
                error = true;}
            return ret.toString();}



        /**
         * Each rejection reply reruns the same routing as ask_for_day, so the buyer gets the
         * confirm dialog again. The tests are separate ifs, and the reply strings decide which
         * branch runs.
         */
        protected void onPostExecute(String result) {
            if (!error) {
                // Hidden first, so every branch below starts without the spinner. The
                // accepted-code branch shows it again before sending.
                progress.hide();
                // "no_date" is matched exactly, and the routing is run before the toast is shown.
                if (result.equals("no_date")) {
                    if (final_prc < Integer.parseInt(min_prie))
                    {
                        ask_for_min_price();
                    }
                    else
                    {
                        if (!free_send_price.equals("0"))
                        {
                            if (final_prc < Integer.parseInt(free_send_price)){
                                ask_for_free_send();
                            }
                            else
                            {
                                if (validate){
                                    ask_for_valid_free();
                                }
                                else
                                {
                                    ask_for_final_order_free();
                                }
                            }
                        }

                        else {
                            if (validate){
                                ask_for_valid();
                            }
                            else
                            {
                                ask_for_final_order();
                            }
                        }
                    }
                    Toasty.info(getBaseContext(), "تاریخ استفاده از این کد تخفیف گذشته است", Toast.LENGTH_SHORT, true).show();}
                // "no_price" is followed by the minimum amount the code requires, so it is matched
                // with contains instead of equals.
                if (result.contains("no_price")){
                    if (final_prc < Integer.parseInt(min_prie))
                    {
                        ask_for_min_price();
                    }
                    else
                    {
                        if (!free_send_price.equals("0"))
                        {
                            if (final_prc < Integer.parseInt(free_send_price)){
                                ask_for_free_send();
                            }
                            else
                            {
                                if (validate){
                                    ask_for_valid_free();
                                }
                                else
                                {
                                    ask_for_final_order_free();
                                }
                            }
                        }

                        else {
                            if (validate){
                                ask_for_valid();
                            }
                            else
                            {
                                ask_for_final_order();
                            }
                        }
                    }
                    // Removing the marker leaves only the number. For example, "no_price100000"
                    // gives "100000", which is shown as "100,000".
                    off_code_price_no=result.replace("no_price","");
                    off_code_price_no=new DecimalFormat("#,###").format(Double.parseDouble(off_code_price_no));
                    Toasty.info(getBaseContext(), " حداقل مبلغ سفارش برای استفاده از این کد تخفیف باید بیشتر از "+off_code_price_no+" تومان باشد ", Toast.LENGTH_SHORT, true).show();}

                // "no_code" and "no_use" are matched exactly. Both lead back to the routing with
                // their own message.
                if (result.equals("no_code")) {
                    if (final_prc < Integer.parseInt(min_prie))
                    {
                        ask_for_min_price();
                    }
                    else
                    {
                        if (!free_send_price.equals("0"))
                        {
                            if (final_prc < Integer.parseInt(free_send_price)){
                                ask_for_free_send();
                            }
                            else
                            {
                                if (validate){
                                    ask_for_valid_free();
                                }
                                else
                                {
                                    ask_for_final_order_free();
                                }
                            }
                        }

                        else {
                            if (validate){
                                ask_for_valid();
                            }
                            else
                            {
                                ask_for_final_order();
                            }
                        }
                    }
                    Toasty.info(getBaseContext(), "تعداد استفاده از این کد تخفیف تمام شده یا این کد تخفیف منقضی شده", Toast.LENGTH_SHORT, true).show();}
                if (result.equals("no_use")) {
                    if (final_prc < Integer.parseInt(min_prie))
                    {
                        ask_for_min_price();
                    }
                    else
                    {
                        if (!free_send_price.equals("0"))
                        {
                            if (final_prc < Integer.parseInt(free_send_price)){
                                ask_for_free_send();
                            }
                            else
                            {
                                if (validate){
                                    ask_for_valid_free();
                                }
                                else
                                {
                                    ask_for_final_order_free();
                                }
                            }
                        }

                        else {
                            if (validate){
                                ask_for_valid();
                            }
                            else
                            {
                                ask_for_final_order();
                            }
                        }
                    }
                    Toasty.info(getBaseContext(), "شما قبلا از این کد تخفیف استفاده کرده اید", Toast.LENGTH_SHORT, true).show();
                }
                // An accepted reply is "ok" followed by the discount amount. Removing "ok" leaves
                // that amount in off_code_price_s, which is sent with the order.
                if (result.contains("ok")){
                    off_code_price_s=result.replace("ok","");
// For example, a total of 135000 and a reply of "ok20000" give an fprice of 115000. If only
// "empty" is left after removing "ok", no discount is applied and fprice equals the total.
if (!off_code_price_s.equals("empty")){
    fprice=final_prc_final-Integer.parseInt(off_code_price_s);
}
else {
    fprice=final_prc_final;
}



                    // When online payment is enabled, go_pay_page charges fprice because it is
                    // positive; otherwise the order is sent directly.
                    if (py_mode.equals("1")) { check_pay_mode(); return; }
                    progress.show();
                    if (isNetworkStatusAvialable (getApplicationContext())) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                new send_to_final_bascket().execute();
                            }
                        }, 700); // 700 milliseconds delay
                    }
                    else {
                        base_layout.setVisibility(View.GONE);
                        refresh_layoutl.setVisibility(View.VISIBLE);
                        progress.hide();
                    }

                }




            } else {
                // error is reset so the next request is not treated as failed, and no routing
                // runs, so the buyer has to start again from the send button.
                error=false;
                progress.hide();

                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }




    //////////////////////removes one item, used by the delete button of a basket row//////////////////////

    public class  delete_from_basket  extends AsyncTask<Void,Void,String> {

        /**
         * Posts the shop name, buyer name and the stored delete_id to the removal endpoint, then
         * returns the reply, or "a" with error set on failure.
         */
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(Void... voids) {

            StringBuilder ret = new StringBuilder();
            try {

                // delete_id is set by the row's delete icon before ask_for_delete starts this
                // task.
                String data = URLEncoder.encode("shop_name", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("buyer_name", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(delete_id, "UTF-8");

                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/delete_stuff_from_basket.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    ret.append(line);
                }
                reader.close();
            } catch (Exception e)

            {  ret = new StringBuilder();
                ret.append("a");
                error = true; }
            return ret.toString();}



        /**
         * Only an exact "ok" reloads the basket through refresh, which also recomputes the totals
         * and badges. Any other reply is reported with the same connection-error toast as a failed
         * request.
         */
        protected void onPostExecute(String result) {
            if (!error && result.equals("ok")) {
                refresh();


                Toasty.success(getBaseContext(), "کالا به موفقیت حذف شد", Toast.LENGTH_SHORT, true).show();

            } else {
                // Clearing error here keeps a failure from being carried over to the next task
                // that reads the flag.
                error=false;
                progress.hide();

                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }



    //////////////////////chek adding to final bascket//////////////////////

    public  class   send_to_final_bascket   extends AsyncTask<Void,Void,String> {

        /**
         * Sends the complete order: buyer profile, discount code and amount, payment mode and
         * code, visitor and register code, credit split, totals, commission, delivery day and
         * postage.
         */
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(Void... voids) {

            StringBuilder ret = new StringBuilder();
            try {
                // Each value must be non-null before URLEncoder.encode is called. The string
                // fields used here all receive a value in onCreate or in the dialog chain before
                // this task runs.
                String data =  URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data +=  "&" + URLEncoder.encode("buyername", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data +=  "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8");
                data +=  "&" + URLEncoder.encode("address", "UTF-8") + "=" + URLEncoder.encode(address, "UTF-8");
                data +=  "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data +=  "&" + URLEncoder.encode("off_code", "UTF-8") + "=" + URLEncoder.encode(off_code, "UTF-8");
                data +=  "&" + URLEncoder.encode("off_code_price", "UTF-8") + "=" + URLEncoder.encode(off_code_price_s, "UTF-8");
                // pay_mode is "1" with a real code only after success_res; every other path sends
                // "0" for both mode and code.
                data +=  "&" + URLEncoder.encode("pay_mode", "UTF-8") + "=" + URLEncoder.encode(pay_mode_final, "UTF-8");
                data +=  "&" + URLEncoder.encode("pay_code", "UTF-8") + "=" + URLEncoder.encode(pay_code_final, "UTF-8");
                data +=  "&" + URLEncoder.encode("visitor", "UTF-8") + "=" + URLEncoder.encode(visitor_str, "UTF-8");
                data +=  "&" + URLEncoder.encode("register_code", "UTF-8") + "=" + URLEncoder.encode(reister_code_str, "UTF-8");
                // valid is the credit spent and valid_final is the credit left after this order,
                // as computed by the *_valid confirm dialogs.
                data +=  "&" + URLEncoder.encode("valid", "UTF-8") + "=" + URLEncoder.encode(valid_str, "UTF-8");
                data +=  "&" + URLEncoder.encode("valid_final", "UTF-8") + "=" + URLEncoder.encode(validate_final_str, "UTF-8");
                // final_price is sent before any discount; the discount travels separately as
                // off_code_price.
                data +=  "&" + URLEncoder.encode("final_price", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(final_prc_final), "UTF-8");
                data +=  "&" + URLEncoder.encode("comision", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(comision_int), "UTF-8");
                data +=  "&" + URLEncoder.encode("day", "UTF-8") + "=" + URLEncoder.encode(day, "UTF-8");
                // post_temp is "0" when postage is free or not charged, and the store's postage
                // amount otherwise, as set by get_stuffs.
                data +=  "&" + URLEncoder.encode("post_price", "UTF-8") + "=" + URLEncoder.encode(post_temp, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/send_final_order_v14.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null)
                {ret.append(line);}
                reader.close();
            } catch (Exception e)
            {ret = new StringBuilder();
                ret.append("a");
                error = true;}
            return ret.toString();}



        /**
         * An exact "ok" clears the basket badges, updates the credit when it was used, and returns
         * to the main screen. Anything else shows the connection-error toast.
         */
        protected void onPostExecute(String result) {
            if (!error && result.equals("ok")) {
                progress.hide();
                // Both badges are set to "0" because the server now holds the items as an order
                // instead of a basket.
                if (from_stuff.equals("on")) {
                    single_stuff_page.single_stuff_page_fa.change_bascket("0");
                }
                MainActivity.bridge.change_bascket("0");
                
                // The main screen's credit is replaced with the remainder only when the buyer
                // chose to spend credit.
                if (valid_bool){
                    MainActivity.bridge.change_valid(validate_final_str);}
                bascket_valid_txt.setVisibility(View.GONE);
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity instead of
                // stacking a new copy on top of the stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                Toasty.success(getBaseContext(), "سفارش با موفقیت ثبت شد" , Toast.LENGTH_SHORT, true).show();
                // The basket screen closes, so going back does not return to a basket that has
                // already been submitted.
                finish();




            } else {
                // The order fields are kept, so the buyer can confirm again from the send button
                // after the failure.
                error=false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }


}
