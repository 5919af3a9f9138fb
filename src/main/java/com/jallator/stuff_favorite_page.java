/*
 * Shows the signed-in user's favorite items in a list and opens the item page for a tapped one,
 * using two background tasks that POST form data to a server built from the stored domain.
 * onCreate reads settings from shared preferences and shows a blocking progress dialog. After a
 * short delay it either runs get_stuffs or shows the offline refresher. get_stuffs splits the
 * reply into 28-field records, fills parallel lists, builds contact objects and binds a new
 * adapter. A tap copies that row's values into activity fields and runs add_number, which on
 * success writes them to preferences and starts single_stuff_page. Both tasks share the error flag
 * and the progress dialog.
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
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.stuff_favorite_page_contact;
import com.jallator.recycles_adapters.stuff_favorite_page_recycle;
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

public class stuff_favorite_page extends AppCompatActivity {

    RecyclerView recyclerView_stuff;
    TextView toll_title,empty_txt;

    /**
     * Raw tokens from splitting the server reply. Each item takes 28 consecutive slots, so this
     * list must be cleared before each fetch. Otherwise new tokens are appended after the old ones
     * and the 28-step walk in onPostExecute rebuilds stale items again.
     */
    List<String> stuff_info = new ArrayList<String>();

    /**
     * Parallel lists indexed by item position: index i in every list belongs to the same item.
     * They are filled together in get_stuffs.onPostExecute and emptied together in refresh.
     */
    List<String> name        = new ArrayList<>();
    List<String> category    = new ArrayList<>();
    List<String> category_fa = new ArrayList<>();
    List<String> id_2        = new ArrayList<>();
    List<String> maximum     = new ArrayList<>();
    List<String> offer_price = new ArrayList<>();
    List<String> price       = new ArrayList<>();
    List<String> comision    = new ArrayList<>();
    List<String> note        = new ArrayList<>();
    List<String> id_arr      = new ArrayList<>();
    List<String> extera      = new ArrayList<>();
    List<String> image_url   = new ArrayList<>();
    List<String> made_in     = new ArrayList<>();
    List<String> image1      = new ArrayList<>();
    List<String> image2      = new ArrayList<>();
    List<String> image3      = new ArrayList<>();
    List<String> image4      = new ArrayList<>();
    List<String> image5      = new ArrayList<>();
    List<Bitmap> image       = new ArrayList<>();
    List<String> sp_types1   = new ArrayList<>();
    List<String> sp_types2   = new ArrayList<>();
    List<String> big_name    = new ArrayList<>();
    List<String> small_name  = new ArrayList<>();
    List<String> big_min_limit = new ArrayList<>();
    List<String> big_max_limit = new ArrayList<>();
    List<String> small_min_limit = new ArrayList<>();
    List<String> small_max_limit = new ArrayList<>();
    List<String> sell_plan   = new ArrayList<>();
    List<String> maxinbox    = new ArrayList<>();
    List<String> web_link    = new ArrayList<>();
    List<String> like_arr    = new ArrayList<>();

    /**
     * One contact per item, built from the parallel lists. This list is handed to the adapter, so
     * clearing it in refresh also empties what a rebound adapter shows.
     */
    List<stuff_favorite_page_contact> stuff_contact = new ArrayList<>();
    /**
     * Session values are loaded from preferences in onCreate. The name_str, note_str, price_str
     * and str_* group hold the values of the last tapped row, which onItemClick sets and
     * add_number later reads and saves.
     */
    String shopname,id_str, domain, category_chosed_fa,category_chosed_en, username, level, name_str, categorys_str,real_name, darsad,
            note_str, offer_price_str, price_str, comision_str, image_url_str,made_in_str,image1_str,image2_str,image3_str,
            image4_str,image5_str,extera_str,str_big_name,str_small_name,str_big_min_limit,str_big_max_limit,str_small_min_limit,str_small_max_limit,
            str_maxinbox,str_sp_types1,str_sp_types2,str_sell_plan,str_web_link,maximum_str,like_str,visitor_user_str;
    SharedPreferences data;
    /**
     * Set on the background thread when a request throws, and read in onPostExecute on the UI
     * thread. Only the failure branch resets it to false, so it is false again before the next
     * task starts.
     */
    boolean error;
    ImageButton bascket_btn;
    TextView ordercounter;
    Thread thread;
    PullToRefreshView mPullToRefreshView;
    stuff_favorite_page_recycle adapter_stuff;
    ProgressDialog progress;
    LinearLayout refresh_layoutl,base_layout;
    Button refresh_btn;
    /**
     * Created during field initialisation on the main thread, so every runnable posted through it
     * runs on the UI thread and may touch views.
     */
    final Handler handler = new Handler();
    /**
     * This holds a static reference to the current instance. It is set in onCreate and cleared in
     * onDestroy, so a finished page is not kept alive.
     */
    public static stuff_favorite_page bridge;
    /**
     * Setup order matters: views and preference values are read before the listeners are attached
     * and before the first fetch is posted, because the tasks read shopname, domain, username,
     * level and visitor_user_str.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.stuff_favorite_page);
        bridge=this;
        toll_title = (TextView)findViewById(shopbuy.R.id.simple_titeled);
        data = getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        shopname = data.getString("shop_name_orginal", "noshopbuycat");
        domain = data.getString("domain","empty");
        ordercounter = (TextView)findViewById(shopbuy.R.id.ordercounttxt);
        category_chosed_fa = data.getString("category_fa","noshopbuycat");
        category_chosed_en = data.getString("category_en","noshopbuycat");
        level = data.getString("personal_level","0");
        mPullToRefreshView = (PullToRefreshView) findViewById(shopbuy.R.id.stuff_favorite_list_pull_to_refresh);
        bascket_btn = (ImageButton)findViewById(shopbuy.R.id.basic_shop_btn);
        empty_txt = (TextView)findViewById(shopbuy.R.id.stuff_favorite_page_center_text);
        refresh_layoutl = (LinearLayout)findViewById(shopbuy.R.id.stuff_favorite_list_page_no_wifi_refresher);
        refresh_btn = (Button)findViewById(shopbuy.R.id.stuff_favorite_list_page_no_wifi_refresher_btn);
        base_layout = (LinearLayout)findViewById(shopbuy.R.id.stuff_favorite_list_page_layout);
        // The basket button and its counter are hidden on this page, although a click listener is
        // still attached to the button below.
        bascket_btn.setVisibility(View.GONE);
        ordercounter.setVisibility(View.GONE);
        visitor_user_str = data.getString("visitor_name","empty");
        toll_title.setText("محصولات مورد علاقه");
        username = data.getString("personal_name","nouseridname");
        real_name = data.getString("personal_realname","nouseridname");
        darsad = data.getString("darsad","0");
        // Pull-to-refresh and the offline retry button both go through refresh(), which clears the
        // old data before fetching again.
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        bascket_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(stuff_favorite_page.this,basket_page.class));
            }
        });
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

        // The dialog cannot be cancelled, so it stays up until one of the success, empty, failure
        // or offline branches calls hide().
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        // Connectivity is checked once here. Both outcomes are delayed by 1000 ms, so the dialog
        // is visible for at least that long before the list or the offline refresher replaces it.
        if(isNetworkStatusAvialable(getApplicationContext())){
            handler.postDelayed(new Runnable() {
                public void run() {
                    new get_stuffs().execute();
                }
            }, 1000);
        }else{
            handler.postDelayed(new Runnable() {
                public void run() {
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }, 1000);
        }
    }
    @Override
    protected void onDestroy() {
        // Cleared only if it still points to this instance, so a newer page that already replaced
        // bridge in its own onCreate keeps its reference.
        if (bridge == this) bridge = null;
        super.onDestroy();
    }
    /**
     * Returns true only when the connectivity service exists, an active network is reported and
     * that network says it is connected. Any null along the way gives false.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected()) return true;
        }
        return false;
    }
    /**
     * Empties every token and parallel list plus the contact list, so the next get_stuffs rebuilds
     * from index 0. It then shows the dialog and fetches after 700 ms, or shows the offline
     * refresher at once without a delay.
     */
    void refresh(){
        refresh_layoutl.setVisibility(View.GONE);
        stuff_info.clear();
        name.clear();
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
        sell_plan.clear();
        image5.clear();
        big_name.clear();
        small_name.clear();
        big_min_limit.clear();
        big_max_limit.clear();
        small_min_limit.clear();
        small_max_limit.clear();
        id_arr.clear();
        maxinbox.clear();
        sp_types1.clear();
        sp_types2.clear();
        web_link.clear();
        like_arr.clear();
        stuff_contact.clear();
        progress.show();
        // The empty-list message is hidden up front so it does not remain from an earlier empty
        // reply while the new fetch runs.
        empty_txt.setVisibility(View.GONE);
        if(isNetworkStatusAvialable(getApplicationContext())){
            handler.postDelayed(new Runnable() {
                public void run() {
                    new get_stuffs().execute();
                }
            }, 700);
        }else{
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }

    }
    /**
     * Fetches the favorites list. It returns the whole response body, or "a" with error set if
     * anything in the request throws, including a malformed URL or a network failure.
     */
    public class get_stuffs extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            try
            {
                // Builds an application/x-www-form-urlencoded body. Each name and value is encoded
                // separately so that characters like & or = in a value cannot break the pairs, for
                // example uname=...&ids=...&level=...&visitor_mode=....
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("ids", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data += "&" + URLEncoder.encode("visitor_mode", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str, "UTF-8");
                // The URL is the stored domain plus a fixed suffix. With the default "empty" there
                // is no protocol, so new URL throws MalformedURLException, which the catch turns
                // into the error path.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_favorite_v6.php");
                URLConnection conn = url.openConnection();
                // Must be set before getOutputStream. It enables writing a request body, which
                // makes the HTTP connection send a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                // Closing the writer flushes the body before the reply is read from the input
                // stream.
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // readLine drops line terminators, so a multi-line reply is joined with no
                // separator. The ":spil:" delimiters must therefore carry all the structure.
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            }catch (Exception e){result += "a";error=true;}
            return result;
        }
        /**
         * Runs on the UI thread. When error is false it handles the "empty" reply or builds the
         * list. Otherwise it falls through to the failure block below.
         */
        @Override
        protected void onPostExecute(String result) {
            boolean rate_sucsess = false;
            if(!error){
                rate_sucsess = true;
            // The server answers the literal text "empty" when the user has no favorites. That
            // branch shows the empty message instead of a list.
            if(!result.equals("empty")){

                // each item is a run of 28 fields separated by ":spil:"
                stuff_info.addAll(Arrays.asList(result.split(":spil:")));
                // Walks the tokens in steps of 28, one record per step. For a 56-token reply, i
                // takes 0 and 28, giving two items, and token 28 is the second item's id, token 29
                // its name, and so on up to token 55, its likes.
                for (int i = 0; i < stuff_info.size(); i+=28) {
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
                // Second pass: one contact per index of id_2. Because every list was filled in the
                // same loop, every list has the same size as id_2.
                for (int i = 0; i < id_2.size(); i++) {
                    stuff_favorite_page_contact contact = new stuff_favorite_page_contact();
                    contact.name = name.get(i);
                    contact.categorys = category.get(i);
                    contact.id = id_2.get(i);
                    contact.maximum = maximum.get(i);
                    contact.offer_price = offer_price.get(i);
                    contact.price = price.get(i);
                    // The stored visitor name is reduced to a two-value flag: "empty" when no
                    // visitor name is stored, and "ok" for any other value.
                    if(visitor_user_str.equals("empty")){
                        contact.visitor_mode="empty";
                    }else{
                        contact.visitor_mode="ok";
                    }
                    contact.comision=comision.get(i);
                    contact.note=note.get(i);
                    contact.made_in=made_in.get(i);
                    contact.extera=extera.get(i);
                    contact.image1=image1.get(i);
                    contact.image2=image2.get(i);
                    contact.image3=image3.get(i);
                    contact.image4=image4.get(i);
                    contact.image5=image5.get(i);
                    contact.image_url=image_url.get(i);
                    contact.sp_types2=sp_types2.get(i);
                    contact.sp_types1=sp_types1.get(i);
                    contact.maxinbox=maxinbox.get(i);
                    contact.small_max_limit=small_max_limit.get(i);
                    contact.small_min_limit=small_min_limit.get(i);
                    contact.big_max_limit=big_max_limit.get(i);
                    contact.big_min_limit=big_min_limit.get(i);
                    contact.small_name=small_name.get(i);
                    contact.big_name=big_name.get(i);
                    contact.sell_plan=sell_plan.get(i);
                    contact.web_link=web_link.get(i);
                    // The same preference value is copied into every contact, not taken from the
                    // reply.
                    contact.darsad = darsad;
                    contact.likes=like_arr.get(i);
                    stuff_contact.add(contact);
                }

                // A new adapter is created on each successful fetch. Its click callback receives
                // the tapped row's values and stores them in activity fields so add_number can
                // read them after the delay.
                adapter_stuff = new stuff_favorite_page_recycle(getBaseContext(), stuff_contact,new stuff_favorite_page_recycle.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, String id, String name, String categorys, String maximum, String offer_price, String price, String comision, String note, String image_url,String made_in,String extera,String image1,String image2,String image3,String image4,String image5,String big_name,String small_name,String big_min_lim,String big_max_lim,String small_min_lim,String small_max_lim,String maxinbox,String sp_types1,String sp_types2,String sell_plan,String web_link,String likes,int chose) {
                        id_str=id;
                        name_str=name;
                        note_str=note;
                        categorys_str=categorys;
                        maximum_str=maximum;
                        price_str=price;
                        comision_str=comision;
                        offer_price_str=offer_price;
                        image_url_str=image_url;
                        made_in_str=made_in;
                        image1_str=image1;
                        image2_str=image2;
                        image3_str=image3;
                        image4_str=image4;
                        image5_str=image5;
                        extera_str=extera;
                        str_big_name=big_name;
                        str_small_name=small_name;
                        str_big_min_limit=big_min_lim;
                        str_big_max_limit=big_max_lim;
                        str_small_min_limit=small_min_lim;
                        str_small_max_limit=small_max_lim;
                        str_maxinbox=maxinbox;
                        str_sp_types1=sp_types1;
                        str_sp_types2=sp_types2;
                        str_sell_plan=sell_plan;
                        str_web_link=web_link;
                        like_str=likes;
                        // Shows the dialog again and waits 700 ms before add_number. When offline
                        // it swaps to the refresher and hides the list instead.
                        progress.show();
                        if(isNetworkStatusAvialable(getApplicationContext())){
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new add_number().execute();
                                }
                            }, 700);
                        }else{
                            base_layout.setVisibility(View.GONE);
                            refresh_layoutl.setVisibility(View.VISIBLE);
                            progress.hide();
                        }
                    }
                });
                // The RecyclerView is looked up and given the new adapter each time. The layout
                // animation is set afterwards, so the rows use the slide-down entry animation.
                recyclerView_stuff = (RecyclerView)findViewById(shopbuy.R.id.stuff_favorite_page_recyclerview);
                recyclerView_stuff.setHasFixedSize(true);
                recyclerView_stuff.setAdapter(adapter_stuff);
                int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                recyclerView_stuff.setLayoutAnimation(animation);
                // On success the dialog and the pull-to-refresh spinner are both stopped and the
                // list layout is shown, since the offline path may have hidden it.
                progress.hide();
                mPullToRefreshView.setRefreshing(false);
                base_layout.setVisibility(View.VISIBLE);
            }else{
                progress.hide();
                mPullToRefreshView.setRefreshing(false);
                base_layout.setVisibility(View.GONE);
                empty_txt.setVisibility(View.VISIBLE);
            }
            }
            // Failure path: error is reset first so the next task starts clean. Then the offline
            // refresher, which offers retry, replaces the list, and an error toast is shown.
            if (!rate_sucsess){
                error=false;
                refresh_layoutl.setVisibility(View.VISIBLE);
                base_layout.setVisibility(View.GONE);
                progress.hide();
                mPullToRefreshView.setRefreshing(false);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Reports the tapped item to the server, using the fields set in onItemClick. A "nist" reply
     * means the item was not found. Any other reply is stored as like_ids before the item page
     * opens.
     */
    public class add_number extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                // id_str and name_str come from onItemClick. This task is only started from that
                // callback, so they are set before it runs.
                data += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(id_str, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_name", "UTF-8") + "=" + URLEncoder.encode(name_str, "UTF-8");
                // Same request pattern as get_stuffs: encoded form body, POST through setDoOutput,
                // and the reply read line by line into one string.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/add_number_stuff.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();

            } catch (Exception e) {
                result += "a";
                error=true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            boolean rate_sucsess = false;
            if(!error){
                rate_sucsess = true;
                progress.hide();
                // "nist" only shows an info toast. The activity stays on this page and nothing is
                // written to preferences.
                if( result.equals("nist")){
                    Toasty.info(getBaseContext(), "محصول یافت نشد", Toast.LENGTH_SHORT, true).show();
                }else{
                    // Saves every field of the selected item under the keys shown. commit() writes
                    // synchronously, so the values are stored before startActivity launches
                    // single_stuff_page.
                    SharedPreferences.Editor e = data.edit();
                    e.putString("idst", id_str);
                    e.putString("stuff_name", name_str);
                    e.putString("stuff_note", note_str);
                    e.putString("category_fa_name_final", categorys_str);
                    e.putString("stuff_price", price_str);
                    e.putString("stuff_comision", comision_str);
                    e.putString("stuff_offer", offer_price_str);
                    e.putString("stuff_picture", image_url_str);
                    e.putString("stuff_made_in", made_in_str);
                    e.putString("stuff_image1", image1_str);
                    e.putString("stuff_image2", image2_str);
                    e.putString("stuff_image3", image3_str);
                    e.putString("stuff_image4", image4_str);
                    e.putString("stuff_image5", image5_str);
                    e.putString("stuff_extera", extera_str);
                    e.putString("stuff_big_name", str_big_name);
                    e.putString("stuff_small_name", str_small_name);
                    e.putString("stuff_big_min_limit", str_big_min_limit);
                    e.putString("stuff_big_max_limit", str_big_max_limit);
                    e.putString("stuff_small_min_limi", str_small_min_limit);
                    e.putString("stuff_small_max_limit", str_small_max_limit);
                    e.putString("stuff_maxinbox", str_maxinbox);
                    e.putString("stuff_sp_types1", str_sp_types1);
                    e.putString("stuff_sp_types2", str_sp_types2);
                    // maximum_str is saved under a plural key name, while the other fields use
                    // names close to their field names.
                    e.putString("stuff_maximums", maximum_str);
                    e.putString("stuff_sell_plan", str_sell_plan);
                    e.putString("stuff_web_link", str_web_link);
                    // The raw server reply from this request, not a field of the tapped row, is
                    // saved as like_ids.
                    e.putString("like_ids", result);
                    // Fixed marker values stored with the item. "favorite" and "normal" are
                    // written on every successful open from this page.
                    e.putString("b_mode", "favorite");
                    e.putString("mode_stuff_page", "normal");
                    e.commit();
                    startActivity(new Intent(stuff_favorite_page.this,single_stuff_page.class));
                }

            }
            // Same failure handling as get_stuffs: reset the shared flag, hide the dialog, show
            // the refresher and toast. The pull spinner is not touched here because this task is
            // started by a tap.
            if (!rate_sucsess){
                error=false;
                progress.hide();
                base_layout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
