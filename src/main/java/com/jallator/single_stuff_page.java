/*
 * Shows one product and lets the customer like it or put it in the basket. onCreate reads every
 * product value as a string from the shared preferences file, fills the views through the show_
 * helpers, and wires the buttons. The like button runs update_like; the add button runs
 * add_to_basket, which checks the counts and sets big_order_str and small_order_str before
 * add_basket reads them. Both tasks send a form through post() and share the error flag with their
 * onPostExecute. Their answers update this page's badge, the preferences and other pages reached
 * through static fields.
 */
package com.jallator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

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

import shopbuy.R;

/**
 * One product. Everything it shows comes from the preferences its caller wrote before starting it;
 * it talks to the server only to like or unlike the product and to store its basket line.
 */
public class single_stuff_page extends AppCompatActivity {

    /**
     * Set in onResume, so it refers to the instance of this page most recently brought to the
     * front.
     */
    @SuppressLint("StaticFieldLeak")
    public static single_stuff_page single_stuff_page_fa;

    SharedPreferences data;
    ProgressDialog progress;
    ViewPager viewPager;
    LinearLayout sliderDotspanel, sell_plan_layout;
    RelativeLayout slider_layout;
    ImageView big_image;
    ImageButton bascket_btn, like_btn, share_btn;
    TextView toll_title, ordercounter, price_txt, offer_price_txt, darsad_txt, made_in_txt, maxinbox_txt, category_txt,
            note_txt, sell_plan_txt, head_big_txt, head_small_txt, extera_empty_txt;
    EditText order_big, order_small;
    Button sp_types1_btn, sp_types2_btn, note_btn, web_link_btn, addtoshop_btn;
    /**
     * Set on the background thread when a request throws, then read and cleared in onPostExecute;
     * add_basket and update_like share this one flag.
     */
    boolean error;
    int dotscount;
    /**
     * One dot view per slide, in the same order as the ViewPager positions; show_pictures fills it
     * and the page listener indexes it by position.
     */
    List<ImageView> dots = new ArrayList<>();
    /**
     * Picture addresses that passed the filter in show_pictures, in slider order;
     * ViewPagerAdapter3 gets this list.
     */
    List<String> images = new ArrayList<>();

    /**
     * Read once in onCreate and not reloaded on resume; the defaults such as "nouseridname" are
     * what the checks below compare against.
     */
    String shopname, domain, username, level, visitor_user_str, darsad;
    String id_str, name_str, note_str, price_str, offer_price_str, comision_str, maximum_str, image_url_str, made_in_str,
            maxinbox_str, category_str, extera_str, big_name_str, small_name_str, big_min_limit_str, big_max_limit_str,
            small_min_limit_str, small_max_limit_str, sp_types1_str, sp_types2_str, sell_plan_str, web_link_str, like_ids,
            b_mode, mode_stuff_page;
    // what the customer chose: "0" = no option, "empty" = no note
    String chosen_sp_types1 = "0", chosen_sp_types2 = "0", order_note = "empty";
    /**
     * Set by add_to_basket just before add_basket runs, from the counts that passed the checks.
     */
    String big_order_str, small_order_str;

    /**
     * The three tables are parallel: index i gives the row, its title view and its note view for
     * the i-th extra pair, so show_extera fills at most 20 pairs.
     */
    final int[] extera_layouts = {R.id.stuff_page_extera_layout1, R.id.stuff_page_extera_layout2,
            R.id.stuff_page_extera_layout3, R.id.stuff_page_extera_layout4, R.id.stuff_page_extera_layout5,
            R.id.stuff_page_extera_layout6, R.id.stuff_page_extera_layout7, R.id.stuff_page_extera_layout8,
            R.id.stuff_page_extera_layout9, R.id.stuff_page_extera_layout10, R.id.stuff_page_extera_layout11,
            R.id.stuff_page_extera_layout12, R.id.stuff_page_extera_layout13, R.id.stuff_page_extera_layout14,
            R.id.stuff_page_extera_layout15, R.id.stuff_page_extera_layout16, R.id.stuff_page_extera_layout17,
            R.id.stuff_page_extera_layout18, R.id.stuff_page_extera_layout19, R.id.stuff_page_extera_layout20};
    final int[] extera_titles = {R.id.single_stuff_page_extera_title1, R.id.single_stuff_page_extera_title2,
            R.id.single_stuff_page_extera_title3, R.id.single_stuff_page_extera_title4, R.id.single_stuff_page_extera_title5,
            R.id.single_stuff_page_extera_title6, R.id.single_stuff_page_extera_title7, R.id.single_stuff_page_extera_title8,
            R.id.single_stuff_page_extera_title9, R.id.single_stuff_page_extera_title10, R.id.single_stuff_page_extera_title11,
            R.id.single_stuff_page_extera_title12, R.id.single_stuff_page_extera_title13, R.id.single_stuff_page_extera_title14,
            R.id.single_stuff_page_extera_title15, R.id.single_stuff_page_extera_title16, R.id.single_stuff_page_extera_title17,
            R.id.single_stuff_page_extera_title18, R.id.single_stuff_page_extera_title19, R.id.single_stuff_page_extera_title20};
    final int[] extera_notes = {R.id.single_stuff_page_extera_note1, R.id.single_stuff_page_extera_note2,
            R.id.single_stuff_page_extera_note3, R.id.single_stuff_page_extera_note4, R.id.single_stuff_page_extera_note5,
            R.id.single_stuff_page_extera_note6, R.id.single_stuff_page_extera_note7, R.id.single_stuff_page_extera_note8,
            R.id.single_stuff_page_extera_note9, R.id.single_stuff_page_extera_note10, R.id.single_stuff_page_extera_note11,
            R.id.single_stuff_page_extera_note12, R.id.single_stuff_page_extera_note13, R.id.single_stuff_page_extera_note14,
            R.id.single_stuff_page_extera_note15, R.id.single_stuff_page_extera_note16, R.id.single_stuff_page_extera_note17,
            R.id.single_stuff_page_extera_note18, R.id.single_stuff_page_extera_note19, R.id.single_stuff_page_extera_note20};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found first, then the preferences are read, then the views are filled; the
        // show_ helpers need both views and values in place.
        setContentView(R.layout.single_stuff_page);
        toll_title = findViewById(R.id.simple_titeled);
        ordercounter = findViewById(R.id.ordercounttxt);
        bascket_btn = findViewById(R.id.basic_shop_btn);
        slider_layout = findViewById(R.id.single_stuff_reletiv_viewpagerlayout);
        viewPager = findViewById(R.id.single_stuff_viewPager);
        sliderDotspanel = findViewById(R.id.single_stuff_SliderDots);
        big_image = findViewById(R.id.single_page_stuff_big_image);
        like_btn = findViewById(R.id.single_page_stuff_like_btn);
        share_btn = findViewById(R.id.single_page_stuff_share_btn);
        web_link_btn = findViewById(R.id.single_stuff_page_web_link_btn);
        price_txt = findViewById(R.id.ssingle_stuff_page_price);
        offer_price_txt = findViewById(R.id.single_stuff_page_offer_price);
        darsad_txt = findViewById(R.id.single_stuff_page_final_off);
        made_in_txt = findViewById(R.id.single_stuff_page_made_in_txt);
        maxinbox_txt = findViewById(R.id.single_stuff_page_maxinbox_txt);
        category_txt = findViewById(R.id.single_stuff_page_categorytxt);
        note_txt = findViewById(R.id.single_stuff_page_notetxt);
        sell_plan_layout = findViewById(R.id.single_stuff_page_sell_plan_show);
        sell_plan_txt = findViewById(R.id.single_stuff_page_sell_plan_note);
        head_big_txt = findViewById(R.id.single_stuff_page_head_big_txt);
        head_small_txt = findViewById(R.id.single_stuff_page_head_small_txt);
        order_big = findViewById(R.id.single_stuff_order_big);
        order_small = findViewById(R.id.single_stuff_order_small);
        sp_types1_btn = findViewById(R.id.single_stuff_page_sp_types1_btn);
        sp_types2_btn = findViewById(R.id.single_stuff_page_sp_types2_btn);
        note_btn = findViewById(R.id.single_stuff_page_setnote_btn);
        addtoshop_btn = findViewById(R.id.single_stuff_page_addtoshop_btn);
        extera_empty_txt = findViewById(R.id.stuff_page_extera_empty_txt);

        // Numeric product values stay strings here and are parsed only where they are used, in
        // show_price and add_to_basket.
        data = getSharedPreferences(splash_scr.FILE_NAME, MODE_PRIVATE);
        shopname = data.getString("shop_name_orginal", "noshopbuycat");
        domain = data.getString("domain", "empty");
        username = data.getString("personal_name", "nouseridname");
        level = data.getString("personal_level", "0");
        visitor_user_str = data.getString("visitor_name", "empty");
        darsad = data.getString("darsad", "0");

        // The product id is sent as stuff_id in both server requests.
        id_str = data.getString("idst", "0");
        name_str = data.getString("stuff_name", "");
        note_str = data.getString("stuff_note", "");
        price_str = data.getString("stuff_price", "0");
        offer_price_str = data.getString("stuff_offer", "0");
        comision_str = data.getString("stuff_comision", "0");
        maximum_str = data.getString("stuff_maximums", "0");
        image_url_str = data.getString("stuff_picture", "empty");
        made_in_str = data.getString("stuff_made_in", "");
        maxinbox_str = data.getString("stuff_maxinbox", "0");
        category_str = data.getString("category_fa_name_final", "");
        extera_str = data.getString("stuff_extera", "empty");
        big_name_str = data.getString("stuff_big_name", "");
        small_name_str = data.getString("stuff_small_name", "");
        big_min_limit_str = data.getString("stuff_big_min_limit", "0");
        big_max_limit_str = data.getString("stuff_big_max_limit", "0");
        // every caller writes this key without its last letter
        small_min_limit_str = data.getString("stuff_small_min_limi", "0");
        small_max_limit_str = data.getString("stuff_small_max_limit", "0");
        sp_types1_str = data.getString("stuff_sp_types1", "empty");
        sp_types2_str = data.getString("stuff_sp_types2", "empty");
        sell_plan_str = data.getString("stuff_sell_plan", "empty");
        web_link_str = data.getString("stuff_web_link", "empty");
        // update_like overwrites this value and the stored key with the server's answer, so a page
        // that reads the key later sees the change.
        like_ids = data.getString("like_ids", "empty");
        // "favorite" makes a like change refresh the favourites list; the mode on the next line,
        // when it is "from_basket", makes a stored line refresh the basket and close this page.
        b_mode = data.getString("b_mode", "norm");
        mode_stuff_page = data.getString("mode_stuff_page", "normal");

        // One dialog serves both requests; it cannot be cancelled, so it stays until onPostExecute
        // or the offline branch hides it.
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);

        toll_title.setText(name_str);
        show_price();
        made_in_txt.setText("ساخت : " + made_in_str);
        maxinbox_txt.setText("تعداد در هر " + big_name_str + " : " + maxinbox_str + " " + small_name_str);
        // category paths are stored as "A:B:C:"
        String category_show = category_str.endsWith(":") ? category_str.substring(0, category_str.length() - 1) : category_str;
        // After the trailing colon is cut, "A:B:C" is shown as "A / B / C".
        category_txt.setText("دسته بندی : " + category_show.replace(":", " / "));
        note_txt.setText(note_str);
        head_big_txt.setText("تعداد " + big_name_str + " (از " + big_min_limit_str + " تا " + big_max_limit_str + ")");
        head_small_txt.setText("تعداد " + small_name_str + " (از " + small_min_limit_str + " تا " + small_max_limit_str + ")");
        show_sell_plan();
        show_extera();
        show_pictures();
        show_like();
        // With no option list the button is hidden and the choice stays "0", which is what
        // add_basket then sends.
        if (sp_types1_str.equals("empty") || sp_types1_str.equals("0")) {
            sp_types1_btn.setVisibility(View.GONE);
        }
        if (sp_types2_str.equals("empty") || sp_types2_str.equals("0")) {
            sp_types2_btn.setVisibility(View.GONE);
        }
        // Base labels; sp_types_dialog later appends the chosen options to them.
        sp_types1_btn.setText("انتخاب اول");
        sp_types2_btn.setText("انتخاب دوم");
        // "empty" and "0" both mean the product has no web link.
        if (web_link_str.equals("empty") || web_link_str.equals("0")) {
            web_link_btn.setVisibility(View.GONE);
        }

        bascket_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // basket_page calls change_bascket of this page only when "fromstuff" is "on"
                SharedPreferences.Editor editor = data.edit();
                editor.putString("fromstuff", "on");
                editor.commit();
                startActivity(new Intent(single_stuff_page.this, basket_page.class));
            }
        });
        // A tap on the enlarged picture hides it again; call_zoom is the only code here that shows
        // it.
        big_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                big_image.setVisibility(View.GONE);
            }
        });
        like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default user name marks a customer who has not registered, and no request is
                // made for them.
                if (username.equals("nouseridname")) {
                    Toasty.info(getBaseContext(), "ابتدا ثبت نام کنید", Toast.LENGTH_SHORT, true).show();
                    return;
                }
                progress.show();
                // Checks only for a connected network, not whether the server answers; a server
                // failure shows up later through the error flag.
                if (isNetworkStatusAvialable(getApplicationContext())) {
                    // The task starts 700 ms after the dialog appears, through a handler on the
                    // main thread, where AsyncTask.execute must be called.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new update_like().execute();
                        }
                    }, 700);
                } else {
                    progress.hide();
                    Toasty.error(getBaseContext(), "لطفا اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the name, the price from share_price and the shop link, which
                // is read from the preferences at the time of the tap.
                share.putExtra(Intent.EXTRA_TEXT, name_str + "\n" + share_price() + "\n"
                        + data.getString("shop_name_orginal_link", ""));
                startActivity(Intent.createChooser(share, "اشتراک گذاری"));
            }
        });
        web_link_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = web_link_str;
                if (!link.contains("http") && !link.contains("https")) {
                    link = "http://" + link;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        // Both option buttons use one dialog, which the argument steers to the first or the second
        // list.
        sp_types1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_types_dialog(1);
            }
        });
        sp_types2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_types_dialog(2);
            }
        });
        note_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_note_dialog();
            }
        });
        addtoshop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_to_basket();
            }
        });
    }

    /**
     * Runs after onCreate and again each time the page returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // ViewPagerAdapter3 and basket_page reach the page in front through the static field; the
        // badge shows the count saved while another page was in front.
        single_stuff_page_fa = this;
        // A count saved by another page while this one was hidden is shown here; "0" hides the
        // badge.
        change_bascket(data.getString("orderbasketcounter", "0"));
    }

    /**
     * True only when an active network reports itself connected; a missing service or no active
     * network gives false.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            if (networkinfo != null)
                if (networkinfo.isConnected())
                    return true;
        }
        return false;
    }

    /**
     * Created while the activity is built on the main thread, so runnables posted to it run on
     * that thread.
     */
    final Handler handler = new Handler();

    /**
     * Shows the basket badge and saves the count under "orderbasketcounter", as MainActivity does.
     */
    public void change_bascket(String number_of_stuff) {
        // Any value other than "0" is saved and shown exactly as received.
        if (!number_of_stuff.equals("0")) {
            SharedPreferences.Editor editor = data.edit();
            editor.putString("orderbasketcounter", number_of_stuff);
            editor.commit();
            ordercounter.setText(number_of_stuff);
            ordercounter.setVisibility(View.VISIBLE);
        } else {
            // "0" is still saved, so other pages reading the key see an empty basket.
            SharedPreferences.Editor editor = data.edit();
            editor.putString("orderbasketcounter", "0");
            editor.commit();
            ordercounter.setVisibility(View.GONE);
        }
    }

    /** Shows the tapped slide large; a tap on the large picture hides it. */
    public void call_zoom(View v) {
        // Copies the drawable already loaded in the tapped view, so nothing is downloaded again; v
        // must be an ImageView or the cast throws.
        big_image.setImageDrawable(((ImageView) v).getDrawable());
        big_image.setVisibility(View.VISIBLE);
    }

    /** The price block by the rules of the product cards. */
    void show_price() {
        // "#,###" groups thousands: 1250000 is shown as "1,250,000".
        DecimalFormat formatter = new DecimalFormat("#,###");
        darsad_txt.setVisibility(View.GONE);
        // A stock of "0" shows the out-of-stock text and ignores every price.
        if (!maximum_str.equals("0")) {
            // A visitor with a non-zero commission sees the price and then the commission as the
            // second amount.
            if (!visitor_user_str.equals("empty") && !comision_str.equals("0")) {
                price_txt.setText(formatter.format(Double.parseDouble(price_str)) + " تومان");
                offer_price_txt.setText(formatter.format(Double.parseDouble(comision_str)) + " تومان");
                if (darsad.equals("1") && !price_str.equals("0")) {
                    darsad_txt.setVisibility(View.VISIBLE);
                    // Percent = commission*100/price in integer division; a commission of 150000
                    // on a price of 200000 gives 75%. The 100L makes the product a long, so large
                    // prices do not overflow int.
                    darsad_txt.setText((Integer.parseInt(comision_str) * 100L) / Integer.parseInt(price_str) + "%");
                }
            } else if (!price_str.equals("0")) {
                price_txt.setText(formatter.format(Double.parseDouble(price_str)) + " تومان");
                // With an offer price the old price is struck through and shown in red, and the
                // offer becomes the second amount.
                if (!offer_price_str.equals("0")) {
                    price_txt.setPaintFlags(price_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    price_txt.setTextColor(getResources().getColor(R.color.red));
                    offer_price_txt.setText(formatter.format(Double.parseDouble(offer_price_str)) + " تومان");
                    if (darsad.equals("1")) {
                        darsad_txt.setVisibility(View.VISIBLE);
                        // Discount = 100 − offer*100/price; an offer of 150000 on 200000 gives
                        // 25%. Integer division rounds the share down, so an offer of 2 on 3 gives
                        // 100 − 66 = 34%.
                        darsad_txt.setText(100 - (Integer.parseInt(offer_price_str) * 100L) / Integer.parseInt(price_str) + "%");
                    }
                } else {
                    // Without an offer the price is shown in green as the final price.
                    price_txt.setTextColor(getResources().getColor(R.color.green));
                    offer_price_txt.setText("قیمت نهایی");
                }
            } else {
                // A price of "0" on an item in stock shows the contact text instead of an amount.
                price_txt.setText("تماس بگیرید");
                price_txt.setTextColor(getResources().getColor(R.color.green));
                offer_price_txt.setText("قیمت نهایی");
            }
        } else {
            // Out-of-stock text, with the second line in green.
            price_txt.setText("ناموجود");
            price_txt.setTextColor(getResources().getColor(R.color.red));
            offer_price_txt.setText("فعلا");
            offer_price_txt.setTextColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * Picks the offer price first, then the price, then the contact text; unlike show_price it
     * does not look at stock or commission.
     */
    String share_price() {
        DecimalFormat formatter = new DecimalFormat("#,###");
        if (!offer_price_str.equals("0")) {
            return formatter.format(Double.parseDouble(offer_price_str)) + " تومان";
        } else if (!price_str.equals("0")) {
            return formatter.format(Double.parseDouble(price_str)) + " تومان";
        }
        return "تماس بگیرید";
    }

    /** Sell plan "N:M": M free items for each N units. */
    void show_sell_plan() {
        // A plan needs a colon; "10:1" reads as one free item for each ten small units.
        if (!sell_plan_str.equals("empty") && sell_plan_str.contains(":")) {
            String[] plan = sell_plan_str.split(":");
            sell_plan_txt.setText("طرح فروش : به ازای هر " + plan[0] + " " + small_name_str + " ، " + plan[1] + " " + small_name_str + " اشانتیون");
            sell_plan_layout.setVisibility(View.VISIBLE);
        }
    }

    /** Extras "title:note:title:note..." into the 20 rows; "empty" shows the empty text. */
    void show_extera() {
        if (extera_str.equals("empty")) {
            extera_empty_txt.setVisibility(View.VISIBLE);
            return;
        }
        // "Color:Red:Size" splits into three parts: row 1 gets Color and Red, and row 2 gets Size
        // with an empty note.
        String[] parts = extera_str.split(":");
        // Stops at the 20th row or when no title is left, so surplus pairs are not shown.
        for (int i = 0; i < extera_layouts.length && i * 2 < parts.length; i++) {
            ((TextView) findViewById(extera_titles[i])).setText(parts[i * 2]);
            ((TextView) findViewById(extera_notes[i])).setText(i * 2 + 1 < parts.length ? parts[i * 2 + 1] : "");
            findViewById(extera_layouts[i]).setVisibility(View.VISIBLE);
        }
    }

    /** The main picture and the five others in the slider, with one dot a picture. */
    void show_pictures() {
        // The main picture comes first, then stuff_image1 to stuff_image5, so slide 0 is always
        // the main picture when it is present.
        for (String image : Arrays.asList(image_url_str, data.getString("stuff_image1", "empty"),
                data.getString("stuff_image2", "empty"), data.getString("stuff_image3", "empty"),
                data.getString("stuff_image4", "empty"), data.getString("stuff_image5", "empty"))) {
            // "empty", "0" and "" all mean no picture in that slot.
            if (!image.equals("empty") && !image.equals("0") && !image.isEmpty()) {
                images.add(image);
            }
        }
        // With no pictures the slider is hidden and no dots are made, so the dot code below never
        // runs on an empty list.
        if (images.isEmpty()) {
            slider_layout.setVisibility(View.GONE);
            return;
        }
        ViewPagerAdapter3 viewPagerAdapter = new ViewPagerAdapter3(single_stuff_page.this, images);
        viewPager.setAdapter(viewPagerAdapter);
        // The dot count follows the adapter's page count, so the dot indexes match the pager
        // positions.
        dotscount = viewPagerAdapter.getCount();
        for (int i = 0; i < dotscount; i++) {
            dots.add(new ImageView(single_stuff_page.this));
            dots.get(i).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots.get(i), params);
        }
        // The pager opens at position 0, so the first dot starts out active.
        dots.get(0).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is marked, so only one dot is ever
                // active.
                for (int i = 0; i < dotscount; i++) {
                    dots.get(i).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots.get(position).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /** Likes are user names joined by ":" ("empty" = nobody). */
    void show_like() {
        // With likes "ali:sara" and the user name "sara", the split list contains the name and the
        // liked picture is shown.
        if (Arrays.asList(like_ids.split(":")).contains(username)) {
            like_btn.setImageResource(R.drawable.like);
        } else {
            like_btn.setImageResource(R.drawable.unlike);
        }
    }

    /** Options "a-b-c" as check boxes; the chosen ones are joined by "-", "0" when none. */
    void sp_types_dialog(final int which) {
        // Builds a check-box dialog for the first or the second option list, depending on which.
        AlertDialog.Builder mAlert = new AlertDialog.Builder(single_stuff_page.this);
        mAlert.setMessage(which == 1 ? "انتخاب اول" : "انتخاب دوم");
        View dView = LayoutInflater.from(single_stuff_page.this).inflate(R.layout.sp_types_dialogs, null);
        LinearLayout types_layout = dView.findViewById(R.id.sp_types_dialog_layout);
        // The current choice pre-checks the boxes: a choice of "red-green" checks red and green
        // again when the dialog is reopened.
        String chosen = which == 1 ? chosen_sp_types1 : chosen_sp_types2;
        final List<CheckBox> boxes = new ArrayList<>();
        // "red-blue-green" gives three boxes in that order.
        for (String type : (which == 1 ? sp_types1_str : sp_types2_str).split("-")) {
            CheckBox box = new CheckBox(single_stuff_page.this);
            box.setText(type);
            box.setChecked(Arrays.asList(chosen.split("-")).contains(type));
            types_layout.addView(box);
            boxes.add(box);
        }
        mAlert.setPositiveButton("ثبت", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                List<String> checked = new ArrayList<>();
                for (CheckBox box : boxes) {
                    if (box.isChecked()) {
                        checked.add(box.getText().toString());
                    }
                }
                // Checking red and green gives "red-green"; no checked box gives "0", the same
                // value as no choice.
                String types = checked.isEmpty() ? "0" : TextUtils.join("-", checked);
                String title = which == 1 ? "انتخاب اول" : "انتخاب دوم";
                if (which == 1) {
                    chosen_sp_types1 = types;
                    // The button label shows the choice, or only its title when the choice is "0".
                    sp_types1_btn.setText(types.equals("0") ? title : title + " : " + types);
                } else {
                    chosen_sp_types2 = types;
                    sp_types2_btn.setText(types.equals("0") ? title : title + " : " + types);
                }
            }
        });
        // Closing the dialog leaves the stored choice as it was.
        mAlert.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        mAlert.setView(dView);
        mAlert.create().show();
    }

    /** The note of the basket line; a blank note is kept as "empty". */
    void add_note_dialog() {
        AlertDialog.Builder mAlert = new AlertDialog.Builder(single_stuff_page.this);
        mAlert.setMessage("توضیحات سفارش");
        View dView = LayoutInflater.from(single_stuff_page.this).inflate(R.layout.add_note_dialog, null);
        final EditText input_note = (EditText) dView.findViewById(R.id.add_note_dialog_note);
        // Not cancellable, so only the two buttons close it.
        mAlert.setCancelable(false);
        // "empty" appears as a blank field, so it is never shown as text.
        input_note.setText(order_note.equals("empty") ? "" : order_note);
        mAlert.setPositiveButton("ثبت", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only a field with no characters at all becomes "empty"; a field of spaces is
                // kept as a note.
                if (input_note.getText().length() > 0) {
                    order_note = input_note.getText().toString();
                } else {
                    order_note = "empty";
                }
            }
        });
        mAlert.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        mAlert.setView(dView);
        mAlert.create().show();
    }

    /**
     * Checks the customer, the stock and the counts against their limits, then stores the line.
     * A count that is not zero must lie within its own limits; all units together within the stock.
     */
    void add_to_basket() {
        // Checks run in this order: registration, stock, any count given, each count within its
        // limits, then the total against the stock.
        if (username.equals("nouseridname")) {
            Toasty.info(getBaseContext(), "برای خرید ابتدا ثبت نام کنید", Toast.LENGTH_SHORT, true).show();
            return;
        }
        if (maximum_str.equals("0")) {
            Toasty.info(getBaseContext(), "این محصول فعلا ناموجود است", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // An empty field counts as 0; the field text goes straight to Integer.parseInt.
        int big = order_big.getText().length() > 0 ? Integer.parseInt(order_big.getText().toString()) : 0;
        int small = order_small.getText().length() > 0 ? Integer.parseInt(order_small.getText().toString()) : 0;
        // At least one of the two counts must be above zero.
        if (big == 0 && small == 0) {
            Toasty.info(getBaseContext(), "تعداد را وارد کنید", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // A zero count skips its own limits: with big limits 1..10, big 0 and small 5 within
        // 1..100, the check passes.
        if ((big > 0 && (big < Integer.parseInt(big_min_limit_str) || big > Integer.parseInt(big_max_limit_str)))
                || (small > 0 && (small < Integer.parseInt(small_min_limit_str) || small > Integer.parseInt(small_max_limit_str)))) {
            Toasty.info(getBaseContext(), "تعداد خارج از حد مجاز است", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Total units = big × units per box + small; 2 boxes of 12 plus 5 makes 29, which is
        // refused when the stock is 28.
        if (big * Integer.parseInt(maxinbox_str) + small > Integer.parseInt(maximum_str)) {
            Toasty.info(getBaseContext(), "موجودی کافی نیست", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Stored as fields because add_basket reads them on its background thread.
        big_order_str = String.valueOf(big);
        small_order_str = String.valueOf(small);
        // The dialog appears first; the task starts after the same 700 ms delay used for likes.
        progress.show();
        if (isNetworkStatusAvialable(getApplicationContext())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new add_basket().execute();
                }
            }, 700);
        } else {
            progress.hide();
            Toasty.error(getBaseContext(), "لطفا اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the form as the request body and returns the whole reply; any I/O failure is thrown to
     * the caller, which turns it into the error flag.
     */
    static String post(String address, String form) throws Exception {
        URL url = new URL(address);
        URLConnection conn = url.openConnection();
        // With output enabled, an HTTP connection sends the body as a POST.
        conn.setDoOutput(true);
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
        wr.write(form);
        wr.close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String row;
        // readLine drops the line breaks, so a reply of several lines comes back joined with no
        // separator.
        while ((row = reader.readLine()) != null) {
            sb.append(row);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Stores the basket line of this product (the server replaces the product's old line) and
     * answers the buyer's basket count, or "nist" when the product is gone.
     */
    public class add_basket extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String s;
            try {
                // Each name and value is URL-encoded as UTF-8 and the pairs are joined with "&";
                // this local string hides the preferences field inside the method.
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("buyername", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(id_str, "UTF-8");
                data += "&" + URLEncoder.encode("big_order", "UTF-8") + "=" + URLEncoder.encode(big_order_str, "UTF-8");
                data += "&" + URLEncoder.encode("small_order", "UTF-8") + "=" + URLEncoder.encode(small_order_str, "UTF-8");
                data += "&" + URLEncoder.encode("sp_types1", "UTF-8") + "=" + URLEncoder.encode(chosen_sp_types1, "UTF-8");
                data += "&" + URLEncoder.encode("sp_types2", "UTF-8") + "=" + URLEncoder.encode(chosen_sp_types2, "UTF-8");
                data += "&" + URLEncoder.encode("note", "UTF-8") + "=" + URLEncoder.encode(order_note, "UTF-8");
                // The address is the stored domain plus ".ir" and the script path.
                s = post(domain + ".ir/shop_view/other_shops/shopbuy/add_stuff_to_basket.php", data);
            } catch (final Exception a) {
                // A placeholder reply; onPostExecute does not read it when error is set.
                s = "a";
                error = true;
            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            progress.hide();
            if (!error) {
                // "nist" means the product no longer exists; any other reply is the buyer's new
                // basket count.
                if (!s.equals("nist")) {
                    change_bascket(s);
                    // The main page's badge is updated too whenever its static reference is set.
                    if (MainActivity.bridge != null) {
                        MainActivity.bridge.change_bascket(s);
                    }
                    Toasty.success(getBaseContext(), "به سبد خرید اضافه شد", Toast.LENGTH_SHORT, true).show();
                    // opened from the basket: the basket below shows the changed line
                    if (mode_stuff_page.equals("from_basket") && basket_page.basket_fa2 != null) {
                        basket_page.basket_fa2.refresh();
                        finish();
                    }
                } else {
                    Toasty.info(getBaseContext(), "محصول یافت نشد", Toast.LENGTH_SHORT, true).show();
                }
            } else {
                // The flag is cleared so the next request does not start out as failed.
                error = false;
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /** Puts the customer into the product's likes or takes them out; answers the new likes. */
    public class update_like extends AsyncTask<Void, Void, String> {
        /**
         * The server adds the user to the likes or removes them, and replies with the resulting
         * list.
         */
        @Override
        protected String doInBackground(Void... voids) {
            String s;
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(id_str, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                // Only the shop, the product and the user are sent, so the server decides whether
                // to add or remove.
                s = post(domain + ".ir/shop_view/other_shops/shopbuy/update_stuff_like.php", data);
            } catch (final Exception a) {
                s = "a";
                error = true;
            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            progress.hide();
            if (!error) {
                if (!s.equals("nist")) {
                    // The reply replaces the list in memory and under "like_ids", and show_like
                    // redraws the button from it.
                    like_ids = s;
                    SharedPreferences.Editor editor = data.edit();
                    editor.putString("like_ids", like_ids);
                    editor.commit();
                    show_like();
                    // opened from the favourites: the list below follows the change
                    if (b_mode.equals("favorite") && stuff_favorite_page.bridge != null) {
                        stuff_favorite_page.bridge.refresh();
                    }
                } else {
                    Toasty.info(getBaseContext(), "محصول یافت نشد", Toast.LENGTH_SHORT, true).show();
                }
            } else {
                // The flag is cleared so the next like or basket request starts as not failed.
                error = false;
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
