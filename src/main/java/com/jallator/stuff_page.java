/*
 * Shows a shop's product list for a category stored in shared preferences, loads it from a server
 * page by page, and lets the user search it and open one product. onCreate reads the shop, domain,
 * category, level and visitor settings from preferences and wires the refresh, search and basket
 * controls. After a 700 ms delay it starts get_stuffs, which posts the query and parses the reply
 * into one parallel list per field, then into stuff_page_contact objects bound to a new
 * stuff_page_recycle adapter. Scrolling to the bottom runs get_stuffs_continue, which appends the
 * next page to the same parallel lists and rebuilds the item lists from all of them. Tapping an
 * item copies its fields into activity fields and runs add_number, whose reply decides whether
 * those fields are saved to preferences and single_stuff_page is opened. The three tasks share the
 * error flag: each sets it on failure and clears it after reporting.
 */
package com.jallator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.stuff_page_contact;
import com.jallator.recycles_adapters.stuff_page_recycle;
import com.yalantis.pulltomakesoup.PullToRefreshView;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity whose fields double as shared state between the UI callbacks and the three AsyncTask
 * inner classes; each task reads its request values from these fields and writes its results back
 * into them in onPostExecute on the main thread.
 */
public class stuff_page extends AppCompatActivity {
    RecyclerView recyclerView_stuff;
    stuff_page_recycle adapter_stuff;
    /**
     * Static reference set to the instance created most recently in onCreate.
     */
    public static stuff_page bridge;
    ImageButton bascket_btn;
    LinearLayout base_layout,refresh_layoutl;
    /**
     * Search box; its text filters the visible items, and while it is non-empty it also blocks
     * paging in onBottomReached.
     */
    EditText searching_bars;
    TextView toll_title,ordercounter,empty_txt;
    /**
     * Preferences file named by splash_scr.FILE_NAME; onCreate reads settings from it and
     * add_number writes the tapped item to it before the detail page opens.
     */
    SharedPreferences data;
    PullToRefreshView mPullToRefreshView;
    Button refresh_btn;

    /**
     * Raw reply of the latest load, split on ":spil:"; refresh and get_stuffs_continue clear it
     * before a reply is added, so it holds one reply at a time.
     */
    List<String> stuff_info = new ArrayList<String>();
    ProgressDialog progress;
    /**
     * gmode is the mode sent with the first page ("all" or "first"); stid is the list position
     * sent with a follow-up page; shopname and domain come from preferences and pick the shop and
     * the server host.
     */
    String gmode,stid,shopname,domain;
    String category_chosed_fa,category_chosed_en,category_chosed_fa_titel,name_str,id_str,price_str,categorys_str,level,comision_str;
    /**
     * Set by any task whose request throws; each onPostExecute checks it before looking at the
     * reply and resets it to false after showing the failure, so the next request starts clean.
     */
    boolean error;
    /**
     * Small bar shown while a follow-up page loads; its visibility doubles as the in-flight flag
     * checked in onBottomReached.
     */
    ProgressBar progress_bar;
    /**
     * Parallel lists, one per reply field, where index i in each belongs to the same item.
     * get_stuffs_continue appends to them without clearing, so they hold every page loaded since
     * the last refresh.
     */
    List<String> name = new ArrayList<>();
    List<String> category = new ArrayList<>();
    List<String> category_fa = new ArrayList<>();
    List<String> id_2 = new ArrayList<>();
    List<String> maximum = new ArrayList<>();
    List<String> offer_price = new ArrayList<>();
    List<String> price = new ArrayList<>();
    List<String> comision = new ArrayList<>();
    List<String> note = new ArrayList<>();
    List<String> image_url = new ArrayList<>();
    List<String> made_in = new ArrayList<>();
    List<String> extera = new ArrayList<>();
    List<String> image1 = new ArrayList<>();
    List<String> image2 = new ArrayList<>();
    List<String> image3 = new ArrayList<>();
    List<String> image4 = new ArrayList<>();
    List<String> image5 = new ArrayList<>();
    List<Bitmap> image = new ArrayList<>();
    List<String> sp_types1 = new ArrayList<>();
    List<String> sp_types2 = new ArrayList<>();
    List<String> sell_plan = new ArrayList<>();
    List<String> big_name = new ArrayList<>();
    List<String> small_name = new ArrayList<>();
    List<String> big_min_limit = new ArrayList<>();
    List<String> big_max_limit = new ArrayList<>();
    List<String> small_min_limit = new ArrayList<>();
    List<String> small_max_limit = new ArrayList<>();
    List<String> maxinbox = new ArrayList<>();
    List<String> web_link = new ArrayList<>();
    List<String> like_arr = new ArrayList<>();
    /**
     * Items bound to the adapter; rebuilt in full from the parallel lists after each page.
     */
    List<stuff_page_contact> stuff_contact = new ArrayList<>();
    /**
     * Copy of stuff_contact taken after each load, used as the search source so that filtering
     * never works on its own earlier output.
     */
    List<stuff_page_contact> stuff_contact2 = new ArrayList<>();
    /**
     * Fields of the item last tapped, copied in onItemClick so add_number can send and save them
     * when it runs later.
     */
    String real_name,extera_str, maximum_str,offer_price_str, image_url_str, made_in_str,image1_str,image2_str,image3_str,image4_str,image5_str
            ,str_sp_types1,str_sp_types2,str_sell_plan,note_str,str_big_name,str_small_name,str_big_min_limit,str_big_max_limit,str_small_min_limit
            ,str_small_max_limit,str_maxinbox,str_web_link,like_str;
    /**
     * Value read from preferences (default "0") and copied unchanged into every item.
     */
    String darsad;
    String username,categoryso_fa_str;
    /**
     * Visitor name from preferences; the default "empty" stands for no visitor. It is sent as
     * visitor_mode and mapped onto each item's visitor_mode.
     */
    String visitor_user_str;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.stuff_list_page);
        // Set before anything else, so the static reference points at this instance even if
        // loading fails.
        bridge = this;


        progress_bar = findViewById(shopbuy.R.id.stuff_list_page_progress);
        searching_bars = findViewById(shopbuy.R.id.simple_searching_bars);
        toll_title = findViewById(shopbuy.R.id.simple_titeled);
        // Category and shop keys fall back to sentinel strings when unset. The
        // "category_fa_name_final" key read here is overwritten by add_number with the tapped
        // item's category.
        data = getSharedPreferences(splash_scr.FILE_NAME,MODE_PRIVATE);
        shopname = data.getString("shop_name_orginal","noshopbuycat");
        domain = data.getString("domain","empty");
        ordercounter = findViewById(shopbuy.R.id.ordercounttxt);
        category_chosed_en = data.getString("category_en_name","noshopbuycat");
        category_chosed_fa = data.getString("category_fa_name_final","noshopbuycat");
        category_chosed_fa_titel = data.getString("category_stuff_stage_name","noshopbuycat");
        mPullToRefreshView = findViewById(shopbuy.R.id.stuff_list_pull_to_refresh);
        bascket_btn = findViewById(shopbuy.R.id.basic_shop_btn);
        empty_txt = findViewById(shopbuy.R.id.stuff_page_center_text);
        // Retry layout shown in place of base_layout when the device is offline or a request
        // fails.
        refresh_layoutl = findViewById(shopbuy.R.id.stuff_list_page_no_wifi_refresher);
        refresh_btn = findViewById(shopbuy.R.id.stuff_list_page_no_wifi_refresher_btn);
        base_layout = findViewById(shopbuy.R.id.stuff_list_page_layout);
        // Level is sent unchanged with every list request; it defaults to "0".
        level = data.getString("personal_level","0");
        darsad = data.getString("darsad","0");

        // The shared toolbar shows the search box instead of the title and hides the basket button
        // and order counter, so the basket listener below is attached to a hidden view.
        searching_bars.setVisibility(View.VISIBLE);
        toll_title.setVisibility(View.GONE);
        bascket_btn.setVisibility(View.GONE);
        ordercounter.setVisibility(View.GONE);
        visitor_user_str= data.getString("visitor_name","empty");

        // Blocking dialog that cannot be cancelled, so every path that ends a load must hide it;
        // each branch of get_stuffs.onPostExecute, add_number.onPostExecute and the offline
        // branches do so.
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        username = data.getString("personal_name","nouseridname");
        real_name = data.getString("personal_realname","nouseridname");
        // Shown at once, so the connecting state is visible during the 700 ms delay before the
        // request starts.
        progress.show();


        {
            // Pull-to-refresh and the offline retry button both go through refresh, which clears
            // all loaded data first.
            mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });


            bascket_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(stuff_page.this,basket_page.class);
                    startActivity(i);
                }
            });


            refresh_btn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    refresh();
                }
            });

            searching_bars.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Filters the saved copy stuff_contact2 rather than the adapter's list, so
                    // deleting characters widens the result again. An empty query matches every
                    // item, because every string contains the empty string.
                    List<stuff_page_contact> filterName = filter(stuff_contact2, searching_bars.getText().toString());
                    // the adapter exists only after the first successful load
                    if (adapter_stuff != null) {
                        adapter_stuff.setfilter(filterName);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }

        // The visitor category key loads with mode "all" and any other category with "first";
        // refresh repeats this choice.
        if(category_chosed_en.equals("visitor_categorys_names")){
            gmode = "all";
        }
        else{
            gmode = "first";
        }
        // Connectivity is checked before scheduling; when offline the content is swapped for the
        // retry layout and no request is made.
        if(isNetworkStatusAvialable(getApplicationContext())){
            // The handler was created on the main thread, so the task starts from the main thread
            // after 700 ms, as AsyncTask.execute requires.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new get_stuffs().execute();
                }
            }, 700);


        }
        else {
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }


    }
    /**
     * Returns true only when a ConnectivityManager exists, reports an active network, and that
     * network is connected; a null at any step gives false. It is static so any caller with a
     * Context can use it.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if(connectivityManager!= null)
        {
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            if(networkinfo!=null)
                if(networkinfo.isConnected())
                    return true;
        }
        return false;
    }
    Thread thread;
    final Handler handler = new Handler();

    /**
     * Clears the raw reply, every parallel list and both item lists before reloading, so parsing
     * and paging start again from index 0. Without this, items from the earlier load would stay in
     * the parallel lists and be rebuilt into the new adapter.
     */
    void refresh(){
        refresh_layoutl.setVisibility(View.GONE);
        stuff_info.clear();
        name.clear();
        sell_plan.clear();
        category.clear();
        category_fa.clear();
        id_2.clear();
        maximum.clear();
        offer_price.clear();
        price.clear();
        comision.clear();
        note.clear();
        made_in.clear();
        image_url.clear();
        image.clear();
        extera.clear();
        image1.clear();
        image2.clear();
        image3.clear();
        image4.clear();
        image5.clear();
        web_link.clear();
        big_name.clear();
        small_name.clear();
        big_min_limit.clear();
        big_max_limit.clear();
        small_min_limit.clear();
        small_max_limit.clear();
        maxinbox.clear();
        sp_types1.clear();
        sp_types2.clear();
        stuff_contact.clear();
        stuff_contact2.clear();
        like_arr.clear();
        progress.show();
        // Hides the empty-list text that an earlier "empty" reply may have shown.
        empty_txt.setVisibility(View.GONE);
        if(category_chosed_en.equals("visitor_categorys_names")){
            gmode = "all";
        }
        else{
            gmode = "first";
        }
        if(isNetworkStatusAvialable(getApplicationContext())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new get_stuffs().execute();
                }
            }, 700);


        }
        else {
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }
    }

    /**
     * Case-insensitive substring match on each item's name that keeps input order. Example: query
     * "ab" becomes "AB" and keeps an item named "Cable", since "CABLE" contains it. Returns a new
     * list and leaves pl as it was.
     */
    private List<stuff_page_contact> filter(List<stuff_page_contact> pl, String query) {
        query = query.toUpperCase();

        final List<stuff_page_contact> filteredModeList = new ArrayList<>();
        for (stuff_page_contact model : pl) {
            final String text = model.name.toUpperCase();
            if (text.contains(query)) {
                filteredModeList.add(model);
            }

        }
        return filteredModeList;
    }

    /**
     * Loads the first page. doInBackground posts the form and returns the whole reply;
     * onPostExecute, on the main thread, parses it, builds the adapter and switches the visible
     * layout.
     */
    public class get_stuffs extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String result = "";

            try {
                // The form body is built as name=value pairs joined by "&", each part URL-encoded
                // as UTF-8; stid is always "0" for the first page.
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");

                data += "&" + URLEncoder.encode("category", "UTF-8") + "=" + URLEncoder.encode(category_chosed_fa, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data += "&" + URLEncoder.encode("mode", "UTF-8") + "=" + URLEncoder.encode(gmode, "UTF-8");
                data += "&" + URLEncoder.encode("stid", "UTF-8") + "=" + URLEncoder.encode("0", "UTF-8");
                data += "&" + URLEncoder.encode("visitor_mode", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str,"UTF-8");

                // The host is the stored domain with ".ir" appended. setDoOutput makes the
                // connection send the body as a POST.
                URL url = new URL(domain + ".ir/shop_view/other_shops/shopbuy/get_top_stuff_v8.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                // Reply lines are joined with no separator, so line breaks in the reply are
                // dropped and fields are told apart by the ":spil:" marker alone.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String row ="";
                while ((row = reader.readLine()) != null) {
                    sb.append(row);
                }
                reader.close();


                result = sb.toString();
            }

            catch (final Exception a){
                result = "a";
                error = true;
            }
            return result;
        }
        @Override
        protected void onPostExecute(String s) {

            // The literal reply "empty" means the category has no items; the list is hidden and
            // the centre text shown instead.
            if(!error) {
                if (!s.equals("empty")) {


                // A split limit of -1 keeps trailing empty strings, so an empty last field still
                // counts toward the 28 fields of its item.
                stuff_info.addAll(Arrays.asList(s.split(":spil:", -1)));

                // each item is sent as 28 consecutive fields
                for (int i = 0; i < stuff_info.size(); i += 28) {
                    // The field count must be a multiple of 28. Example: 56 fields give items at i
                    // = 0 and i = 28, while 30 fields would read index 30 at i + 2 of the second
                    // item and throw.
                    id_2.add(stuff_info.get(i));
                    name.add(stuff_info.get(i + 1));
                    note.add(stuff_info.get(i + 2));
                    maximum.add(stuff_info.get(i + 3));
                    price.add(stuff_info.get(i + 4));
                    offer_price.add(stuff_info.get(i + 5));
                    category.add(stuff_info.get(i + 6));
                    image_url.add(stuff_info.get(i + 7));
                    made_in.add(stuff_info.get(i + 8));
                    image1.add(stuff_info.get(i + 9));
                    image2.add(stuff_info.get(i + 10));
                    image3.add(stuff_info.get(i + 11));
                    image4.add(stuff_info.get(i + 12));
                    image5.add(stuff_info.get(i + 13));
                    extera.add(stuff_info.get(i + 14));
                    big_name.add(stuff_info.get(i + 15));
                    small_name.add(stuff_info.get(i + 16));
                    big_min_limit.add(stuff_info.get(i + 17));
                    big_max_limit.add(stuff_info.get(i + 18));
                    small_min_limit.add(stuff_info.get(i + 19));
                    small_max_limit.add(stuff_info.get(i + 20));
                    maxinbox.add(stuff_info.get(i + 21));
                    sp_types1.add(stuff_info.get(i + 22));
                    sp_types2.add(stuff_info.get(i + 23));
                    sell_plan.add(stuff_info.get(i + 24));
                    web_link.add(stuff_info.get(i + 25));
                    comision.add(stuff_info.get(i + 26));
                    like_arr.add(stuff_info.get(i + 27));

                }

                // Turns index i of every parallel list into one item object; all the lists have
                // the same length, because each pass of the loop above adds to every one of them.
                for (int i = 0; i < id_2.size(); i++) {
                    stuff_page_contact a_contact = new stuff_page_contact();
                    a_contact.name = name.get(i);
                    a_contact.categorys = category.get(i);
                    a_contact.id = id_2.get(i);
                    a_contact.maximum = maximum.get(i);
                    a_contact.offer_price = offer_price.get(i);
                    a_contact.price = price.get(i);
                    // Each item gets "empty" when no visitor name is stored and "ok" otherwise.
                    if(visitor_user_str.equals("empty")){
                        a_contact.visitor_mode = "empty";
                    }
                    else {
                        a_contact.visitor_mode = "ok";
                    }

                    a_contact.comision = comision.get(i);
                    a_contact.note = note.get(i);
                    a_contact.made_in = made_in.get(i);
                    a_contact.extera = extera.get(i);
                    a_contact.image1 = image1.get(i);
                    a_contact.image2 = image2.get(i);
                    a_contact.image3 = image3.get(i);
                    a_contact.image4 = image4.get(i);
                    a_contact.image5 = image5.get(i);
                    a_contact.image_url = image_url.get(i);
                    a_contact.sp_types2 = sp_types2.get(i);
                    a_contact.sp_types1 = sp_types1.get(i);
                    a_contact.maxinbox = maxinbox.get(i);
                    a_contact.small_max_limit = small_max_limit.get(i);
                    a_contact.small_min_limit = small_min_limit.get(i);
                    a_contact.big_max_limit = big_max_limit.get(i);
                    a_contact.big_min_limit = big_min_limit.get(i);
                    a_contact.small_name = small_name.get(i);
                    a_contact.big_name = big_name.get(i);
                    a_contact.sell_plan = sell_plan.get(i);
                    a_contact.web_link = web_link.get(i);
                    a_contact.darsad = darsad;
                    a_contact.likes = like_arr.get(i);
                    stuff_contact.add(a_contact);

                }
                // Keeps a separate copy as the search source before the adapter is built.
                stuff_contact2.addAll(stuff_contact);
                // A new adapter is created on each successful first load and replaces any earlier
                // one. getBaseContext is passed rather than the activity itself.
                adapter_stuff = new stuff_page_recycle(getBaseContext(), stuff_contact, new stuff_page_recycle.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, String id_str, String name_str, String categorys_str,
                            String maximum_str, String offer_price_str, String price_str, String comision_str,
                            String note_str, String image_url_str, String made_in_str, String extera_str,
                            String image1_str, String image2_str, String image3_str, String image4_str,
                            String image5_str, String str_big_name, String str_small_name, String str_big_min_limit,
                            String str_big_max_limit, String str_small_min_limit, String str_small_max_limit,
                            String str_maxinbox, String str_sp_types1, String str_sp_types2, String str_sell_plan,
                            String str_web_link, String like_str, int position) {
                        // Stores every field of the tapped item, because add_number sends id_str
                        // and name_str in the background and its onPostExecute saves the rest;
                        // these must be set before the task starts.
                        stuff_page.this.id_str = id_str;
                        stuff_page.this.name_str = name_str;
                        stuff_page.this.note_str = note_str;
                        stuff_page.this.categorys_str = categorys_str;
                        stuff_page.this.maximum_str = maximum_str;
                        stuff_page.this.price_str = price_str;
                        stuff_page.this.comision_str = comision_str;
                        stuff_page.this.offer_price_str = offer_price_str;
                        stuff_page.this.image_url_str = image_url_str;
                        stuff_page.this.made_in_str = made_in_str;
                        stuff_page.this.image1_str = image1_str;
                        stuff_page.this.image2_str = image2_str;
                        stuff_page.this.image3_str = image3_str;
                        stuff_page.this.image4_str = image4_str;
                        stuff_page.this.image5_str = image5_str;
                        stuff_page.this.extera_str = extera_str;
                        stuff_page.this.str_big_name = str_big_name;
                        stuff_page.this.str_small_name = str_small_name;
                        stuff_page.this.str_big_min_limit = str_big_min_limit;
                        stuff_page.this.str_big_max_limit = str_big_max_limit;
                        stuff_page.this.str_small_min_limit = str_small_min_limit;
                        stuff_page.this.str_small_max_limit = str_small_max_limit;
                        stuff_page.this.str_maxinbox = str_maxinbox;
                        stuff_page.this.str_sp_types1 = str_sp_types1;
                        stuff_page.this.str_sp_types2 = str_sp_types2;
                        stuff_page.this.str_sell_plan = str_sell_plan;
                        stuff_page.this.str_web_link = str_web_link;
                        stuff_page.this.like_str = like_str;
                        // Same delayed start with a connectivity check as the list load; while
                        // offline, the list is replaced by the retry layout.
                        progress.show();
                        if(isNetworkStatusAvialable(getApplicationContext())){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new add_number().execute();
                                }
                            }, 700);
                        }
                        else {
                            base_layout.setVisibility(View.GONE);
                            refresh_layoutl.setVisibility(View.VISIBLE);
                            progress.hide();
                        }
                    }
                }, new stuff_page_recycle.OnBottomReachedListener() {
                    @Override
                    public void onBottomReached(int position) {
                        // only the unfiltered list pages on, one page at a time (progress_bar shows a load)
                        if(searching_bars.getText().length() > 0 || progress_bar.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        // The position reported by the adapter becomes the stid sent with the next
                        // page request.
                        stid = String.valueOf(position);
                        // Showing the bar before starting the task makes the guard above reject
                        // further bottom events until the reply arrives.
                        progress_bar.setVisibility(View.VISIBLE);
                        new get_stuffs_continue().execute();
                    }
                });
                // The view is looked up and set up on each load; the slide-down layout animation
                // plays as the new adapter's rows are laid out.
                recyclerView_stuff = findViewById(shopbuy.R.id.stuff_page_recyclerview);
                recyclerView_stuff.setHasFixedSize(true);
                recyclerView_stuff.setAdapter(adapter_stuff);
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getBaseContext(),
                        shopbuy.R.anim.recycle_entery_slide_down_layout);
                recyclerView_stuff.setLayoutAnimation(controller);
                // Ends both loading indicators, the blocking dialog and the pull-to-refresh
                // spinner, and shows the list.
                progress.hide();
                mPullToRefreshView.setRefreshing(false);
                base_layout.setVisibility(View.VISIBLE);
            }
                else{
                progress.hide();
                mPullToRefreshView.setRefreshing(false);
                base_layout.setVisibility(View.GONE);
                empty_txt.setVisibility(View.VISIBLE);
            }}
            else{
                // Resets the shared flag first so the next task does not see this failure, then
                // shows the retry layout and an error toast.
                error = false;
                refresh_layoutl.setVisibility(View.VISIBLE);
                base_layout.setVisibility(View.GONE);
                progress.hide();
                mPullToRefreshView.setRefreshing(false);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * Loads one further page for endless scrolling. It sends mode "continue" with the stid set in
     * onBottomReached, appends the reply to the parallel lists, and rebuilds the adapter's list
     * from all pages loaded so far.
     */
    public class get_stuffs_continue extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String s = "";

            try {
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");

                data += "&" + URLEncoder.encode("category", "UTF-8") + "=" + URLEncoder.encode(category_chosed_fa, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data += "&" + URLEncoder.encode("mode", "UTF-8") + "=" + URLEncoder.encode("continue", "UTF-8");
                // stid must already hold the position set in onBottomReached; apart from mode, it
                // is the only request value that differs from the first page.
                data += "&" + URLEncoder.encode("stid", "UTF-8") + "=" + URLEncoder.encode(stid, "UTF-8");
                data += "&" + URLEncoder.encode("visitor_mode", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str,
                        "UTF-8");


                URL url = new URL(domain + ".ir/shop_view/other_shops/shopbuy/get_top_stuff_v8.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String row = "";
                while ((row = reader.readLine()) != null) {
                    sb.append(row);
                }
                reader.close();
                s = sb.toString();
            }
            catch (final Exception a){
                s = "a";
                error=true;
            }
            return s;
        }
        @Override
        protected void onPostExecute(String s) {
            if(!error) {
                if (!s.equals("empty")) {
                    // The paging bar is hidden in every branch, which lets onBottomReached start a
                    // further page again.
                    progress_bar.setVisibility(View.GONE);
                    // Only the raw reply and the two item lists are cleared. The parallel lists
                    // keep earlier pages, so the loops below append the new page and then rebuild
                    // every item from index 0. Example: 20 items loaded plus 20 received gives 40
                    // items.
                    stuff_info.clear();
                    stuff_contact.clear();
                    stuff_contact2.clear();

                    stuff_info.addAll(Arrays.asList(s.split(":spil:", -1)));

                        // Same 28-field layout per item as the first page.
                        for(int i=0;i<stuff_info.size();i+=28){
                            id_2.add(stuff_info.get(i));
                            name.add(stuff_info.get(i+1));
                            note.add(stuff_info.get(i+2));
                            maximum.add(stuff_info.get(i+3));
                            price.add(stuff_info.get(i+4));
                            offer_price.add(stuff_info.get(i+5));
                            category.add(stuff_info.get(i+6));
                            image_url.add(stuff_info.get(i+7));
                            made_in.add(stuff_info.get(i+8));
                            image1.add(stuff_info.get(i+9));
                            image2.add(stuff_info.get(i+10));
                            image3.add(stuff_info.get(i+11));
                            image4.add(stuff_info.get(i+12));
                            image5.add(stuff_info.get(i+13));
                            extera.add(stuff_info.get(i+14));
                            big_name.add(stuff_info.get(i+15));
                            small_name.add(stuff_info.get(i+16));
                            big_min_limit.add(stuff_info.get(i+17));
                            big_max_limit.add(stuff_info.get(i+18));
                            small_min_limit.add(stuff_info.get(i+19));
                            small_max_limit.add(stuff_info.get(i+20));
                            maxinbox.add(stuff_info.get(i+21));
                            sp_types1.add(stuff_info.get(i+22));
                            sp_types2.add(stuff_info.get(i+23));
                            sell_plan.add(stuff_info.get(i+24));
                            web_link.add(stuff_info.get(i+25));
                            comision.add(stuff_info.get(i+26));
                            like_arr.add(stuff_info.get(i+27));
                        }

                        // Rebuilds objects for earlier pages too, so stuff_contact ends with the
                        // old items followed by the new ones.
                        for(int i=0;i<id_2.size();i++) {
                            stuff_page_contact a_contact = new stuff_page_contact();
                            a_contact.name = name.get(i);
                            a_contact.categorys = category.get(i);
                            a_contact.id = id_2.get(i);
                            a_contact.maximum = maximum.get(i);
                            a_contact.offer_price = offer_price.get(i);
                            a_contact.price = price.get(i);
                            if(visitor_user_str.equals("empty")){
                                a_contact.visitor_mode = "empty";
                            }
                            else {
                                a_contact.visitor_mode = "ok";
                            }
                            a_contact.comision = comision.get(i);
                            a_contact.note = note.get(i);
                            a_contact.made_in = made_in.get(i);
                            a_contact.extera = extera.get(i);
                            a_contact.image1 = image1.get(i);
                            a_contact.image2 = image2.get(i);
                            a_contact.image3 = image3.get(i);
                            a_contact.image4 = image4.get(i);
                            a_contact.image5 = image5.get(i);
                            a_contact.image_url = image_url.get(i);
                            a_contact.sp_types2 = sp_types2.get(i);
                            a_contact.sp_types1 = sp_types1.get(i);
                            a_contact.maxinbox = maxinbox.get(i);
                            a_contact.small_max_limit = small_max_limit.get(i);
                            a_contact.small_min_limit = small_min_limit.get(i);
                            a_contact.big_max_limit = big_max_limit.get(i);
                            a_contact.big_min_limit = big_min_limit.get(i);
                            a_contact.small_name = small_name.get(i);
                            a_contact.big_name = big_name.get(i);
                            a_contact.sell_plan = sell_plan.get(i);
                            a_contact.web_link = web_link.get(i);
                            a_contact.darsad = darsad;
                            a_contact.likes = like_arr.get(i);
                            stuff_contact.add(a_contact);
                        }
                    stuff_contact2.addAll(stuff_contact);
                    // stuff_contact is the list object passed to the adapter's constructor and is
                    // refilled in place rather than replaced; the adapter is then told that its
                    // data changed.
                    adapter_stuff.notifyDataSetChanged();


                } else {
                    // An "empty" reply means there is no further page; only the bar is hidden and
                    // the list stays as it is.
                    progress_bar.setVisibility(View.GONE);
                }
            }
            else{
                // A failed page replaces the whole list with the retry layout; its button calls
                // refresh, which reloads from the first page.
                error = false;
                progress_bar.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                base_layout.setVisibility(View.GONE);
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Sends the tapped item's id and name with the shop and user names. On a reply other than
     * "nist" it saves the item to preferences and opens single_stuff_page.
     */
    public class add_number extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            String s="";
            try {
                // Reads id_str and name_str set in onItemClick, so it only has values to send
                // after a tap.
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");

                data += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(id_str, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_name", "UTF-8") + "=" + URLEncoder.encode(name_str, "UTF-8");

                URL url = new URL(domain + ".ir/shop_view/other_shops/shopbuy/add_number_stuff.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String row = "";
                while ((row = reader.readLine()) != null) {
                    sb.append(row);
                }
                reader.close();
                s = sb.toString();
            }
            catch (final Exception a){
                s="a";
                error = true;

            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            if(!error) {
                // The dialog is hidden before the reply is checked, so both outcomes end it.
                progress.hide();
                // Any reply other than "nist" counts as success, and the reply itself is stored
                // under "like_ids".
                if (!s.equals("nist")) {

                    // Writes the item's fields plus the "b_mode" and "mode_stuff_page" values.
                    // "category_fa_name_final" is overwritten with the item's category, and
                    // onCreate reads that key as category_chosed_fa.
                    SharedPreferences.Editor editor = data.edit();
                    editor.putString("idst", id_str);
                    editor.putString("stuff_name", name_str);
                    editor.putString("stuff_note", note_str);
                    editor.putString("category_fa_name_final", categorys_str);
                    editor.putString("stuff_price", price_str);
                    editor.putString("stuff_comision",comision_str);
                    editor.putString("stuff_offer", offer_price_str);
                    editor.putString("stuff_picture", image_url_str);
                    editor.putString("stuff_made_in", made_in_str);
                    editor.putString("stuff_image1", image1_str);
                    editor.putString("stuff_image2", image2_str);
                    editor.putString("stuff_image3", image3_str);
                    editor.putString("stuff_image4", image4_str);
                    editor.putString("stuff_image5", image5_str);
                    editor.putString("stuff_extera", extera_str);
                    editor.putString("stuff_big_name", str_big_name);
                    editor.putString("stuff_small_name", str_small_name);
                    editor.putString("stuff_big_min_limit", str_big_min_limit);
                    editor.putString("stuff_big_max_limit", str_big_max_limit);
                    editor.putString("stuff_small_min_limi", str_small_min_limit);
                    editor.putString("stuff_small_max_limit", str_small_max_limit);
                    editor.putString("stuff_maxinbox", str_maxinbox);
                    editor.putString("stuff_sp_types1", str_sp_types1);
                    editor.putString("stuff_sp_types2", str_sp_types2);
                    editor.putString("stuff_maximums", maximum_str);
                    editor.putString("stuff_sell_plan", str_sell_plan);
                    editor.putString("stuff_web_link", str_web_link);
                    editor.putString("like_ids", s);
                    editor.putString("b_mode", "stuff_list");
                    editor.putString("mode_stuff_page","normal");
                    // commit writes synchronously, so the values are stored before the detail
                    // activity is started.
                    editor.commit();

                    Intent intent = new Intent(stuff_page.this, single_stuff_page.class);
                    startActivity(intent);
                } else {
                    // Info toast only; the list screen stays as it was.
                    Toasty.info(getBaseContext(), "محصول یافت نشد", Toast.LENGTH_SHORT, true).show();
                }
            }
            else{

                // A failure is handled like a failed list load: the flag is reset, the retry
                // layout is shown and an error toast appears.
                error =false;
                progress.hide();
                base_layout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(),"اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
