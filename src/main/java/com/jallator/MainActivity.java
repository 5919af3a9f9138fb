/*
 * Loads and runs the shop's main page through five background requests for categories, slides,
 * best products, newly seen products and shop info. Each request is started from the previous
 * one's onPostExecute, so they always run in that order and each later step can read the lists the
 * earlier ones filled. The parallel string lists parsed from each reply are joined by index into
 * row objects for the recycler adapters. Taps on rows, categories or bold posters copy values into
 * fields and shared preferences, then a counting request opens the next page. A single error flag,
 * set on a worker thread and cleared on the main thread, stops the chain on any failure and shows
 * the refresh panel. The two slider threads and two countdown timers started by the last step are
 * stopped by stop_sliders before a reload and when the activity is destroyed.
 */
package com.jallator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.android.material.navigation.NavigationView;
import com.jallator.contacts.category_page_contact;
import com.jallator.contacts.main_page_best_pakage_contact;
import com.jallator.contacts.main_page_best_suggest_contact;
import com.jallator.contacts.main_page_new_see_contact;
import com.jallator.contacts.main_page_top_see_contact;
import com.jallator.recycles_adapters.fast_category_recycle;
import com.jallator.recycles_adapters.main_page_recycle_best_pakage;
import com.jallator.recycles_adapters.main_page_recycle_best_suggest;
import com.jallator.recycles_adapters.main_page_recycle_new_stuff;
import com.jallator.recycles_adapters.main_page_recycle_top_see_stuff;
import com.squareup.picasso.Picasso;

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
import java.util.concurrent.TimeUnit;

import shopbuy.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned the newest instance of this activity in onCreate; being public and static, it is
     * reachable from anywhere without holding an instance.
     */
    public static MainActivity bridge;
    /**
     * Values of the last tapped product row, copied from a recycler click listener's arguments.
     * add_number sends id_str and name_str to the server and, once it answers, writes every one of
     * these values to preferences for the product page.
     */
    String id_str , name_str , categorys_str , note_str , maximum_str , offer_price_str , price_str
            , comision_str , made_in_str ,extera_str
            , image1_str , image2_str , image3_str, image4_str , image5_str , image_url_str , like_str ;
    /**
     * More values of the tapped row. They share their names with the click listener parameters,
     * which hide them, so the listeners assign them through MainActivity.this.
     */
    String str_big_name , str_big_min_limit , str_big_max_limit
            , str_small_name , str_small_min_limit , str_small_max_limit
            , str_maxinbox
            , str_sp_types1 , str_sp_types2 , str_sell_plan , str_web_link ;
    /**
     * Blocking dialog shown for every network step. It is created in onCreate and cannot be
     * cancelled, so every branch that ends a step, success or failure, has to hide it or it stays
     * on screen.
     */
    ProgressDialog progress;
    /**
     * shopname, level, domain, username, real_name and visitor_user_str are read from preferences
     * in onCreate and sent with the requests; mode and bold_enable are filled from the shop info
     * reply.
     */
    String ordcunt, shopname, mode, level, domain,username,real_name, visitor_user_str ,bold_enable;

    /**
     * thread2 drives the poster pager and thread3 the news pager; both are created together near
     * the end of get_shop_info, which lets stop_sliders test only thread2 for null.
     */
    Thread thread, thread2 , thread3;
    /**
     * Countdowns for the two best sections, created only when the shop info gives a minute count
     * that is neither '0' nor 'empty'; stop_sliders cancels them before a reload.
     */
    CountDownTimer timer1, timer2;
    /**
     * Set when the best or newly seen reply is the literal 'empty', so get_shop_info skips
     * building those sections' adapters; refresh sets both back to false before a new load.
     */
    boolean special_bool , new_see_bool;
    /**
     * Shop settings taken from the shop info reply. Most are saved to preferences there; video_url
     * and video_enable decide whether the video block stays visible.
     */
    String min_prie, free_send_price , video_url , video_enable
            , contactus_quiz , contactus_instagram , address
            , contactus_mobile_phone , contactus_phone;
    String contactus_note,  contactus_image_url;
    /**
     * Number of the tapped bold poster, '1' to '4', set by the bold button listeners and posted by
     * add_number_bold.
     */
    String bold_nmb;
    /**
     * Category picked by a tap on a category whose head stage is 'emptyshopfield';
     * add_number_category posts these values and stores them for stuff_page.
     */
    String contactus_location, stuff_stage_name , en_name_str;
    String category_name_str;
    ImageView ads_imag;
    SharedPreferences data;
    /**
     * Raw comma split of the slide reply. get_slide_info reads it only by fixed index, so refresh
     * must clear it or the indexes would point into the previous reply.
     */
    ArrayList<String> slide_info = new ArrayList<String>();
    /**
     * Shared failure flag. A task's doInBackground sets it when any exception occurs; its
     * onPostExecute checks it first and, in the failure branch, sets it back to false so the next
     * request starts clean.
     */
    boolean error;
    ImageButton menu_btn, search_btn, acount_btn , insta_btn , bascket_btn , bold1_btn , bold2_btn ,bold3_btn ,bold4_btn;
    RecyclerView recyclerView_best_suggest ,recyclerView_best_pakage,recyclerView_new_stuff
            , recyclerView_top_see_stuff , fast_gategory_recycleview;
    main_page_recycle_best_suggest adapter_best_suggest;
    main_page_recycle_best_pakage adapter_best_pakage;
    main_page_recycle_new_stuff adapter_new_stuff;
    main_page_recycle_top_see_stuff adapter_top_see;
    fast_category_recycle adapter_category;

    Button refresh_btn;
    TextView ordercounter , title , best1_timer , best2_timer , valid_txt , best1, best2;
    LinearLayout sliderDotspanel,sliderDotspanel2 , new_see_layout , refresh_layoutl , bold_layout,
            special1_layout, special2_layout;
    ConstraintLayout video_layout;
    /**
     * Page counts of the two pagers, taken from the adapter counts; the auto-advance threads wrap
     * their counters back to page 0 when they reach these values.
     */
    private int dotscount , dotscount2;
    /**
     * Next page each auto-advancing pager moves to. onPageSelected resets it to the page just
     * shown, so after a manual swipe the cycle continues from that page.
     */
    int view_counter , view_counter2;
    int inbase, inda, inho, inmi;
    String shopname_fa;
    Button categorys_btn;
    Toolbar toolbar;
    main_page_best_suggest_contact contacto1;
    main_page_best_pakage_contact contacto2;
    main_page_new_see_contact contacto3;
    main_page_top_see_contact contacto4;
    /**
     * Row objects handed to the adapters. The builders only append to them, which is why refresh
     * clears all five before a reload.
     */
    List<category_page_contact> category_contact = new ArrayList<category_page_contact>() ;
    List<main_page_best_suggest_contact>best_suggest_contact = new ArrayList<main_page_best_suggest_contact>();
    List<main_page_best_pakage_contact>best_pakage_contact = new ArrayList<main_page_best_pakage_contact>();
    List<main_page_new_see_contact>new_see_contact = new ArrayList<main_page_new_see_contact>();
    List<main_page_top_see_contact>top_see_contact = new ArrayList<main_page_top_see_contact>();
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ViewPager viewPager ,viewPager2;
    /**
     * Checks only the device's active network through ConnectivityManager: true when an active
     * network exists and reports connected, false when the service is missing or nothing is
     * connected. It does not test that the server answers, so a request can still fail later and
     * set the error flag.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Reloads the page from scratch. Every parse step appends with add or addAll and then reads by
     * fixed offsets, so each raw and parallel list is emptied first; otherwise the offsets would
     * read the previous reply and rows would appear twice. Both dot panels lose their views for
     * the same reason, since the shop info step adds one new dot per slide.
     */
    void refresh(){
        // The refresh panel is hidden up front and is shown again by whichever step fails.
        refresh_layoutl.setVisibility(View.GONE);
        category_info.clear();
        category_name.clear();
        en_name.clear();
        head_stage.clear();
        stage1.clear();
        stage2.clear();
        stage3.clear();
        stage4.clear();
        stage5.clear();
        stage6.clear();
        stage7.clear();
        stage8.clear();
        stage9.clear();
        stage10.clear();
        stage11.clear();
        stage12.clear();
        stage13.clear();
        stage14.clear();
        stage15.clear();
        stage16.clear();
        stage17.clear();
        stage18.clear();
        stage19.clear();
        stage20.clear();
        stage21.clear();
        stage22.clear();
        stage23.clear();
        stage24.clear();
        stage25.clear();
        stage26.clear();
        stage27.clear();
        stage28.clear();
        stage29.clear();
        stage30.clear();
        stage31.clear();
        stage32.clear();
        stage33.clear();
        stage34.clear();
        stage35.clear();
        stage36.clear();
        stage37.clear();
        stage38.clear();
        stage39.clear();
        stage40.clear();
        stage41.clear();
        stage42.clear();
        stage43.clear();
        stage44.clear();
        stage45.clear();
        stage46.clear();
        stage47.clear();
        stage48.clear();
        stage49.clear();
        stage50.clear();
        category_contact.clear();
        best_suggest_contact.clear();
        best_pakage_contact.clear();
        new_see_contact.clear();
        top_see_contact.clear();
        stuff_info.clear();
        name.clear();
        category.clear();
        category_fa.clear();
        id_2.clear();
        maximum.clear();
        made_in.clear();
        offer_price.clear();
        price.clear();
        comision.clear();
        note.clear();
        special.clear();
        pakage.clear();
        extera.clear();
        image1.clear();
        image2.clear();
        image3.clear();
        image4.clear();
        image5.clear();
        slide_info.clear();
        contact_info.clear();
        slide_title.clear();
        slide_note.clear();
        best_image_url.clear();
        news_image_url.clear();
        bold_image_url.clear();
        poster_image_url.clear();
        dots.clear();
        dots2.clear();
        sliderDotspanel.removeAllViews();
        sliderDotspanel2.removeAllViews();
        big_name.clear();
        small_name.clear();
        big_min_limit.clear();
        big_max_limit.clear();
        small_min_limit.clear();
        small_max_limit.clear();
        maxinbox.clear();
        sp_types1.clear();
        web_link.clear();
        new_see_web_link.clear();
        sp_types2.clear();
        new_see_stuff_info.clear();
        new_see_id.clear();
        new_see_name.clear();
        new_see_note.clear();
        new_see_maximum.clear();
        new_see_price.clear();
        new_see_comision.clear();
        new_see_offer_price.clear();
        new_see_category.clear();
        new_see_image_url.clear();
        new_see_made_in.clear();
        new_see_image1.clear();
        new_see_image2.clear();
        new_see_image3.clear();
        new_see_image4.clear();
        new_see_image5.clear();
        new_see_extera.clear();
        new_see_mode.clear();
        new_see_big_name.clear();
        new_see_small_name.clear();
        new_see_big_min_limit.clear();
        new_see_big_max_limit.clear();
        new_see_small_min_limit.clear();
        new_see_small_max_limit.clear();
        sell_plan.clear();
        new_see_sell_plan.clear();
        new_see_maxinbox.clear();
        new_see_sp_types1.clear();
        new_see_sp_types2.clear();
        like_arr.clear();
        new_see_like_arr.clear();
        // The last load's slider threads and section timers stop, and the sections it hid show
        // again; the new load starts and hides them afresh.
        stop_sliders();
        // Both flags return to false so this load can set them again when a reply is empty. The
        // sections go back to visible and the timer labels to hidden, because the last load may
        // have changed them and the new load only hides or shows them again.
        special_bool = false;
        new_see_bool = false;
        special1_layout.setVisibility(View.VISIBLE);
        special2_layout.setVisibility(View.VISIBLE);
        new_see_layout.setVisibility(View.VISIBLE);
        video_layout.setVisibility(View.VISIBLE);
        best1_timer.setVisibility(View.GONE);
        best2_timer.setVisibility(View.GONE);

        // The dialog covers the reload; only the last step or a failing step hides it.
        progress.show();
        // Without a connected network the chain never starts and the refresh panel comes back;
        // with one, get_categorys starts after 700 ms, the same delay onCreate uses on first
        // start.
        if(isNetworkStatusAvialable(getApplicationContext())) {
            handler.postDelayed(new Runnable() {
                public void run() {

                    new get_categorys().execute();

                }
            }, 700);
        }else {
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }
    }
    /**
     * First step of the load chain. It posts the shop name, username and level and builds the fast
     * category row from the reply. Whenever the request itself succeeds it starts get_slide_info,
     * so a shop with no categories still loads the rest of the page.
     */
    public class get_categorys extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Form body for a POST: each key and value is URL-encoded as UTF-8 and the pairs
                // are joined with '=' and '&'. The other tasks build their bodies the same way.
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("usname", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");

                // The endpoint is a fixed script path appended to the stored domain. When no
                // domain was stored, the default 'empty' yields a string with no protocol, new URL
                // throws MalformedURLException and the catch sets the error flag.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_fast_category_v4.php");
                URLConnection conn = url.openConnection();
                // setDoOutput makes the connection send the written body, which turns the request
                // into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                // readLine strips line breaks, so a reply spread over several lines is joined with
                // nothing between them.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                error = true;
                return "a";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground has finished, so the flag written on
            // the worker thread is seen here.
            if(!error) {
                // The literal reply 'empty' means no categories; the category row is left as it
                // was and the chain goes on.
                if (!s.equals("empty")) {
                    // The reply is split on plain commas, so no category field may contain a
                    // comma, or every later field lands in the wrong slot; the limit -1 keeps blank
                    // stages at its end. addAll appends, which is why refresh() clears this list
                    // before the chain runs again.
                    category_info.addAll(Arrays.asList(s.split(",", -1)));
                    // Each category takes 53 fields: name, English name, head stage, then stage1
                    // to stage50 at offsets 3 to 52. Example: a reply of 106 fields gives two
                    // categories read at i = 0 and i = 53. A field count that is not a multiple of
                    // 53 makes a get in the last round throw IndexOutOfBoundsException.
                    for (int i = 0; i < category_info.size(); i += 53) {
                        category_name.add(category_info.get(i));
                        en_name.add(category_info.get(i+1));
                        head_stage.add(category_info.get(i+2));
                        stage1.add(category_info.get(i+3));
                        stage2.add(category_info.get(i+4));
                        stage3.add(category_info.get(i+5));
                        stage4.add(category_info.get(i+6));
                        stage5.add(category_info.get(i+7));
                        stage6.add(category_info.get(i+8));
                        stage7.add(category_info.get(i+9));
                        stage8.add(category_info.get(i+10));
                        stage9.add(category_info.get(i+11));
                        stage10.add(category_info.get(i+12));
                        stage11.add(category_info.get(i+13));
                        stage12.add(category_info.get(i+14));
                        stage13.add(category_info.get(i+15));
                        stage14.add(category_info.get(i+16));
                        stage15.add(category_info.get(i+17));
                        stage16.add(category_info.get(i+18));
                        stage17.add(category_info.get(i+19));
                        stage18.add(category_info.get(i+20));
                        stage19.add(category_info.get(i+21));
                        stage20.add(category_info.get(i+22));
                        stage21.add(category_info.get(i+23));
                        stage22.add(category_info.get(i+24));
                        stage23.add(category_info.get(i+25));
                        stage24.add(category_info.get(i+26));
                        stage25.add(category_info.get(i+27));
                        stage26.add(category_info.get(i+28));
                        stage27.add(category_info.get(i+29));
                        stage28.add(category_info.get(i+30));
                        stage29.add(category_info.get(i+31));
                        stage30.add(category_info.get(i+32));
                        stage31.add(category_info.get(i+33));
                        stage32.add(category_info.get(i+34));
                        stage33.add(category_info.get(i+35));
                        stage34.add(category_info.get(i+36));
                        stage35.add(category_info.get(i+37));
                        stage36.add(category_info.get(i+38));
                        stage37.add(category_info.get(i+39));
                        stage38.add(category_info.get(i+40));
                        stage39.add(category_info.get(i+41));
                        stage40.add(category_info.get(i+42));
                        stage41.add(category_info.get(i+43));
                        stage42.add(category_info.get(i+44));
                        stage43.add(category_info.get(i+45));
                        stage44.add(category_info.get(i+46));
                        stage45.add(category_info.get(i+47));
                        stage46.add(category_info.get(i+48));
                        stage47.add(category_info.get(i+49));
                        stage48.add(category_info.get(i+50));
                        stage49.add(category_info.get(i+51));
                        stage50.add(category_info.get(i+52));
                    }
                    // The parallel lists are joined by index into one row object per category.
                    // image_url is always the literal 'empty', so no picture comes from this
                    // reply.
                    for (int i = 0; i < category_name.size(); i++) {
                        category_page_contact contacto = new category_page_contact();
                        contacto.name = category_name.get(i);
                        contacto.en_name = en_name.get(i);
                        contacto.image_url = "empty";
                        contacto.head_stage = head_stage.get(i);
                        contacto.stage1 = stage1.get(i);
                        contacto.stage2 = stage2.get(i);
                        contacto.stage3 = stage3.get(i);
                        contacto.stage4 = stage4.get(i);
                        contacto.stage5 = stage5.get(i);
                        contacto.stage6 = stage6.get(i);
                        contacto.stage7 = stage7.get(i);
                        contacto.stage8 = stage8.get(i);
                        contacto.stage9 = stage9.get(i);
                        contacto.stage10 = stage10.get(i);
                        contacto.stage11 = stage11.get(i);
                        contacto.stage12 = stage12.get(i);
                        contacto.stage13 = stage13.get(i);
                        contacto.stage14 = stage14.get(i);
                        contacto.stage15 = stage15.get(i);
                        contacto.stage16 = stage16.get(i);
                        contacto.stage17 = stage17.get(i);
                        contacto.stage18 = stage18.get(i);
                        contacto.stage19 = stage19.get(i);
                        contacto.stage20 = stage20.get(i);
                        contacto.stage21 = stage21.get(i);
                        contacto.stage22 = stage22.get(i);
                        contacto.stage23 = stage23.get(i);
                        contacto.stage24 = stage24.get(i);
                        contacto.stage25 = stage25.get(i);
                        contacto.stage26 = stage26.get(i);
                        contacto.stage27 = stage27.get(i);
                        contacto.stage28 = stage28.get(i);
                        contacto.stage29 = stage29.get(i);
                        contacto.stage30 = stage30.get(i);
                        contacto.stage31 = stage31.get(i);
                        contacto.stage32 = stage32.get(i);
                        contacto.stage33 = stage33.get(i);
                        contacto.stage34 = stage34.get(i);
                        contacto.stage35 = stage35.get(i);
                        contacto.stage36 = stage36.get(i);
                        contacto.stage37 = stage37.get(i);
                        contacto.stage38 = stage38.get(i);
                        contacto.stage39 = stage39.get(i);
                        contacto.stage40 = stage40.get(i);
                        contacto.stage41 = stage41.get(i);
                        contacto.stage42 = stage42.get(i);
                        contacto.stage43 = stage43.get(i);
                        contacto.stage44 = stage44.get(i);
                        contacto.stage45 = stage45.get(i);
                        contacto.stage46 = stage46.get(i);
                        contacto.stage47 = stage47.get(i);
                        contacto.stage48 = stage48.get(i);
                        contacto.stage49 = stage49.get(i);
                        contacto.stage50 = stage50.get(i);
                        category_contact.add(contacto);
                    }
                    // The listener receives all 50 stage values of the tapped category, its two
                    // names and its position.
                    adapter_category = new fast_category_recycle(getBaseContext(), category_contact
                            , new fast_category_recycle.OnItemClickListener() {
                        @Override
                        public void onItemClick(View item, final String oname, final String oen_name, final String head_stage_str, final String stage1_str
                                , final String stage2_str, final String stage3_str, final String stage4_str, final String stage5_str, final String stage6_str
                                , final String stage7_str, final String stage8_str, final String stage9_str, final String stage10_str, final String stage11_str
                                , final String stage12_str, final String stage13_str, final String stage14_str, final String stage15_str, final String stage16_str
                                , final String stage17_str, final String stage18_str, final String stage19_str, final String stage20_str, final String stage21_str
                                , final String stage22_str, final String stage23_str, final String stage24_str, final String stage25_str, final String stage26_str
                                , final String stage27_str, final String stage28_str, final String stage29_str, final String stage30_str, final String stage31_str
                                , final String stage32_str, final String stage33_str, final String stage34_str, final String stage35_str, final String stage36_str
                                , final String stage37_str, final String stage38_str, final String stage39_str, final String stage40_str, final String stage41_str
                                , final String stage42_str, final String stage43_str, final String stage44_str, final String stage45_str, final String stage46_str
                                , final String stage47_str, final String stage48_str, final String stage49_str, final String stage50_str, int position) {
                            // A head stage of 'emptyshopfield' marks a category that goes straight
                            // to its product list: add_number_category counts the tap on the
                            // server and then opens stuff_page. Any other head stage opens
                            // category_head_page, with the category's stages and names passed
                            // through preferences.
                            if (head_stage_str.equals("emptyshopfield")){
                                progress.show();
                                if(isNetworkStatusAvialable(getApplicationContext())) {
                                    // The category values are copied into fields inside the
                                    // delayed runnable, just before the task that reads them
                                    // starts on its worker thread.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            en_name_str = oen_name;
                                            category_name_str = oname;
                                            stuff_stage_name = oname;
                                            new add_number_category().execute();

                                        }
                                    }, 700);
                                }else {
                                    Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
                                    progress.hide();
                                }
                            }else {
                                // The stages and names are saved under category_haed_stage,
                                // category_stage1 to category_stage50, category_en_name and
                                // category_fa_name. commit writes synchronously, so they are in
                                // the preferences before category_head_page starts.
                                SharedPreferences.Editor editor = data.edit();
                                editor.putString("category_haed_stage", head_stage_str);
                                editor.putString("category_stage1", stage1_str);
                                editor.putString("category_stage2", stage2_str);
                                editor.putString("category_stage3", stage3_str);
                                editor.putString("category_stage4", stage4_str);
                                editor.putString("category_stage5", stage5_str);
                                editor.putString("category_stage6", stage6_str);
                                editor.putString("category_stage7", stage7_str);
                                editor.putString("category_stage8", stage8_str);
                                editor.putString("category_stage9", stage9_str);
                                editor.putString("category_stage10", stage10_str);
                                editor.putString("category_stage11", stage11_str);
                                editor.putString("category_stage12", stage12_str);
                                editor.putString("category_stage13", stage13_str);
                                editor.putString("category_stage14", stage14_str);
                                editor.putString("category_stage15", stage15_str);
                                editor.putString("category_stage16", stage16_str);
                                editor.putString("category_stage17", stage17_str);
                                editor.putString("category_stage18", stage18_str);
                                editor.putString("category_stage19", stage19_str);
                                editor.putString("category_stage20", stage20_str);
                                editor.putString("category_stage21", stage21_str);
                                editor.putString("category_stage22", stage22_str);
                                editor.putString("category_stage23", stage23_str);
                                editor.putString("category_stage24", stage24_str);
                                editor.putString("category_stage25", stage25_str);
                                editor.putString("category_stage26", stage26_str);
                                editor.putString("category_stage27", stage27_str);
                                editor.putString("category_stage28", stage28_str);
                                editor.putString("category_stage29", stage29_str);
                                editor.putString("category_stage30", stage30_str);
                                editor.putString("category_stage31", stage31_str);
                                editor.putString("category_stage32", stage32_str);
                                editor.putString("category_stage33", stage33_str);
                                editor.putString("category_stage34", stage34_str);
                                editor.putString("category_stage35", stage35_str);
                                editor.putString("category_stage36", stage36_str);
                                editor.putString("category_stage37", stage37_str);
                                editor.putString("category_stage38", stage38_str);
                                editor.putString("category_stage39", stage39_str);
                                editor.putString("category_stage40", stage40_str);
                                editor.putString("category_stage41", stage41_str);
                                editor.putString("category_stage42", stage42_str);
                                editor.putString("category_stage43", stage43_str);
                                editor.putString("category_stage44", stage44_str);
                                editor.putString("category_stage45", stage45_str);
                                editor.putString("category_stage46", stage46_str);
                                editor.putString("category_stage47", stage47_str);
                                editor.putString("category_stage48", stage48_str);
                                editor.putString("category_stage49", stage49_str);
                                editor.putString("category_stage50", stage50_str);
                                editor.putString("category_en_name", oen_name);
                                editor.putString("category_fa_name", oname);
                                editor.commit();
                                startActivity(new Intent(MainActivity.this, category_head_page.class));
                            }
                        }
                    });
                    // The recycler is looked up again, told that item changes do not change its
                    // own size, given the adapter, and given a slide-down layout animation that
                    // plays when its rows are laid out.
                    fast_gategory_recycleview = (RecyclerView) findViewById(R.id.fast_gategory_access_recycle);
                    fast_gategory_recycleview.setHasFixedSize(true);
                    fast_gategory_recycleview.setAdapter(adapter_category);
                    int resId = R.anim.recycle_entery_slide_down_layout;
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                    fast_gategory_recycleview.setLayoutAnimation(animation);
                    // The next step starts only once the adapter is in place, keeping the chain
                    // strictly one request at a time.
                    new get_slide_info().execute();
                }else {
                    new get_slide_info().execute();
                }
            }
            else {
                // On failure the flag is reset, the page body is hidden and the refresh panel
                // shown. The chain stops here, so no later step runs on a failed load; the other
                // steps end their failures the same way.
                error = false;
                progress.hide();
                drawerLayout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Raw comma split of the category reply and one list per field read from it; index i in every
     * list belongs to the same category.
     */
    List<String> category_info = new ArrayList<String>();
    List<String> category_name = new ArrayList<String>();
    List<String> en_name = new ArrayList<String>();
    List<String> head_stage = new ArrayList<String>();
    List<String> stage1 = new ArrayList<String>();
    List<String> stage2 = new ArrayList<String>();
    List<String> stage3 = new ArrayList<String>();
    List<String> stage4 = new ArrayList<String>();
    List<String> stage5 = new ArrayList<String>();
    List<String> stage6 = new ArrayList<String>();
    List<String> stage7 = new ArrayList<String>();
    List<String> stage8 = new ArrayList<String>();
    List<String> stage9 = new ArrayList<String>();
    List<String> stage10 = new ArrayList<String>();
    List<String> stage11 = new ArrayList<String>();
    List<String> stage12 = new ArrayList<String>();
    List<String> stage13 = new ArrayList<String>();
    List<String> stage14 = new ArrayList<String>();
    List<String> stage15 = new ArrayList<String>();
    List<String> stage16 = new ArrayList<String>();
    List<String> stage17 = new ArrayList<String>();
    List<String> stage18 = new ArrayList<String>();
    List<String> stage19 = new ArrayList<String>();
    List<String> stage20 = new ArrayList<String>();
    List<String> stage21 = new ArrayList<String>();
    List<String> stage22 = new ArrayList<String>();
    List<String> stage23 = new ArrayList<String>();
    List<String> stage24 = new ArrayList<String>();
    List<String> stage25 = new ArrayList<String>();
    List<String> stage26 = new ArrayList<String>();
    List<String> stage27 = new ArrayList<String>();
    List<String> stage28 = new ArrayList<String>();
    List<String> stage29 = new ArrayList<String>();
    List<String> stage30 = new ArrayList<String>();
    List<String> stage31 = new ArrayList<String>();
    List<String> stage32 = new ArrayList<String>();
    List<String> stage33 = new ArrayList<String>();
    List<String> stage34 = new ArrayList<String>();
    List<String> stage35 = new ArrayList<String>();
    List<String> stage36 = new ArrayList<String>();
    List<String> stage37 = new ArrayList<String>();
    List<String> stage38 = new ArrayList<String>();
    List<String> stage39 = new ArrayList<String>();
    List<String> stage40 = new ArrayList<String>();
    List<String> stage41 = new ArrayList<String>();
    List<String> stage42 = new ArrayList<String>();
    List<String> stage43 = new ArrayList<String>();
    List<String> stage44 = new ArrayList<String>();
    List<String> stage45 = new ArrayList<String>();
    List<String> stage46 = new ArrayList<String>();
    List<String> stage47 = new ArrayList<String>();
    List<String> stage48 = new ArrayList<String>();
    List<String> stage49 = new ArrayList<String>();
    List<String> stage50 = new ArrayList<String>();
    /**
     * Second step of the chain. It posts only the shop name and reads one flat comma list of
     * slide, poster and bold poster settings by fixed index. It fills the news slider lists and
     * the poster list, loads the enabled bold buttons, moves the first poster into the ad image
     * and starts get_best_stuffs.
     */
    public class get_slide_info extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");

                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_shop_slide_v3.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                error = true;
                return "a";
            }
        }
        @Override
        protected void onPostExecute(String s) {
            if (!error) {
                // Fields 0 to 67 are read by fixed index, so the reply must split into at least 68
                // parts. String.split without a limit drops trailing empty strings before
                // counting.
                slide_info.addAll(Arrays.asList(s.split(","))) ;

                // Field layout: 0–9 news image URLs, 10–19 their titles, 20–29 their notes, 30–39
                // poster URLs, 40–43 bold poster URLs, 44–53 news flags, 54–63 poster flags, 64–67
                // bold flags. A slide is kept only when its flag is '1', and then its image, title
                // and note are added together so the three lists keep the same length. Example:
                // flags '1' at 44 and 46 only keep slides from fields 0/10/20 and 2/12/22.
                if(slide_info.get(44).equals("1")){
                    news_image_url.add(slide_info.get(0));
                    slide_title.add(slide_info.get(10));
                    slide_note.add(slide_info.get(20));
                }
                if(slide_info.get(45).equals("1")){
                    news_image_url.add(slide_info.get(1));
                    slide_title.add(slide_info.get(11));
                    slide_note.add(slide_info.get(21));
                }
                if(slide_info.get(46).equals("1")){
                    news_image_url.add(slide_info.get(2));
                    slide_title.add(slide_info.get(12));
                    slide_note.add(slide_info.get(22));
                }
                if(slide_info.get(47).equals("1")){
                    news_image_url.add(slide_info.get(3));
                    slide_title.add(slide_info.get(13));
                    slide_note.add(slide_info.get(23));
                }
                if(slide_info.get(48).equals("1")){
                    news_image_url.add(slide_info.get(4));
                    slide_title.add(slide_info.get(14));
                    slide_note.add(slide_info.get(24));
                }
                if(slide_info.get(49).equals("1")){
                    news_image_url.add(slide_info.get(5));
                    slide_title.add(slide_info.get(15));
                    slide_note.add(slide_info.get(25));
                }
                if(slide_info.get(50).equals("1")){
                    news_image_url.add(slide_info.get(6));
                    slide_title.add(slide_info.get(16));
                    slide_note.add(slide_info.get(26));
                }
                if(slide_info.get(51).equals("1")){
                    news_image_url.add(slide_info.get(7));
                    slide_title.add(slide_info.get(17));
                    slide_note.add(slide_info.get(27));
                }
                if(slide_info.get(52).equals("1")){
                    news_image_url.add(slide_info.get(8));
                    slide_title.add(slide_info.get(18));
                    slide_note.add(slide_info.get(28));
                }
                if(slide_info.get(53).equals("1")){
                    news_image_url.add(slide_info.get(9));
                    slide_title.add(slide_info.get(19));
                    slide_note.add(slide_info.get(29));
                }

                // Poster flag 54 + k enables poster URL 30 + k; the kept posters enter
                // poster_image_url in field order.
                if(slide_info.get(54).equals("1")){
                    poster_image_url.add(slide_info.get(30));
                }
                if(slide_info.get(55).equals("1")){
                    poster_image_url.add(slide_info.get(31));
                }
                if(slide_info.get(56).equals("1")){
                    poster_image_url.add(slide_info.get(32));
                }
                if(slide_info.get(57).equals("1")){
                    poster_image_url.add(slide_info.get(33));
                }
                if(slide_info.get(58).equals("1")){
                    poster_image_url.add(slide_info.get(34));
                }
                if(slide_info.get(59).equals("1")){
                    poster_image_url.add(slide_info.get(35));
                }
                if(slide_info.get(60).equals("1")){
                    poster_image_url.add(slide_info.get(36));
                }
                if(slide_info.get(61).equals("1")){
                    poster_image_url.add(slide_info.get(37));
                }
                if(slide_info.get(62).equals("1")){
                    poster_image_url.add(slide_info.get(38));
                }
                if(slide_info.get(63).equals("1")){
                    poster_image_url.add(slide_info.get(39));
                }

                // All four bold URLs are stored whatever their flags, so bold_image_url.get(n)
                // always belongs to button n + 1.
                bold_image_url.add(slide_info.get(40));
                bold_image_url.add(slide_info.get(41));
                bold_image_url.add(slide_info.get(42));
                bold_image_url.add(slide_info.get(43));


                // A bold button is made visible and loaded only when its flag is '1'. Picasso
                // shows the placeholder until the download finishes and then fills the button.
                if(slide_info.get(64).equals("1")){
                    bold1_btn.setVisibility(View.VISIBLE);
                    Picasso.with(getBaseContext()).load(bold_image_url.get(0)).placeholder(R.drawable.defualt_scaleposter_img).into(bold1_btn);
                }
                if(slide_info.get(65).equals("1")){
                    bold2_btn.setVisibility(View.VISIBLE);
                    Picasso.with(getBaseContext()).load(bold_image_url.get(1)).placeholder(R.drawable.defualt_scaleposter_img).into(bold2_btn);
                }
                if(slide_info.get(66).equals("1")){
                    bold3_btn.setVisibility(View.VISIBLE);
                    Picasso.with(getBaseContext()).load(bold_image_url.get(2)).placeholder(R.drawable.defualt_scaleposter_img).into(bold3_btn);
                }
                if(slide_info.get(67).equals("1")){
                    bold4_btn.setVisibility(View.VISIBLE);
                    Picasso.with(getBaseContext()).load(bold_image_url.get(3)).placeholder(R.drawable.defualt_scaleposter_img).into(bold4_btn);
                }

                // The first enabled poster fills the single ad image and is then removed, so only
                // the remaining posters reach the second pager. Example: with flags 54, 56 and 57
                // set, poster 30 goes to ads_imag and posters 32 and 33 feed viewPager2. With no
                // poster set, the ad image keeps its picture and viewPager2 stays empty.
                if (!poster_image_url.isEmpty()) {
                    Picasso.with(getBaseContext()).load(poster_image_url.get(0)).placeholder(R.drawable.defualt_scaleposter_img).into(ads_imag);
                    poster_image_url.remove(0);
                }
                // The next step starts only once slides and posters are in their lists, because
                // get_shop_info later builds both pagers from them.
                new get_best_stuffs().execute();
            }else {
                error = false;
                progress.hide();
                drawerLayout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * contact_info holds the shop info reply. stuff_info is the raw best product reply and the
     * lists below are its fields, all index-aligned, so i in each one refers to the same product.
     */
    ArrayList<String> contact_info = new ArrayList<String>();
    List<String> stuff_info = new ArrayList<String>();
    List<String>name = new ArrayList<String>();
    List<String>category = new ArrayList<String>();
    List<String>category_fa = new ArrayList<String>();
    List<String>id_2 = new ArrayList<String>();
    List<String>maximum = new ArrayList<String>();
    List<String>offer_price = new ArrayList<String>();
    List<String>price = new ArrayList<String>();
    List<String>comision = new ArrayList<String>();
    List<String>note = new ArrayList<String>();
    List<String>made_in = new ArrayList<String>();
    List<String>pakage = new ArrayList<String>();
    List<String>extera = new ArrayList<String>();
    List<String>image1 = new ArrayList<String>();
    List<String>image2 = new ArrayList<String>();
    List<String>image3 = new ArrayList<String>();
    List<String>image4 = new ArrayList<String>();
    List<String>image5 = new ArrayList<String>();
    List<String>special = new ArrayList<String>();
    List<String>sell_plan = new ArrayList<String>();
    List<String>sp_types1 = new ArrayList<String>();
    List<String>sp_types2 = new ArrayList<String>();
    List<String>big_name = new ArrayList<String>();
    List<String>small_name = new ArrayList<String>();
    List<String>big_min_limit = new ArrayList<String>();
    List<String>big_max_limit = new ArrayList<String>();
    List<String>small_min_limit = new ArrayList<String>();
    List<String>small_max_limit = new ArrayList<String>();
    List<String>maxinbox = new ArrayList<String>();
    List<String>web_link = new ArrayList<String>();
    List<String>like_arr = new ArrayList<String>();
    /**
     * Third step of the chain. It posts shop name, level and visitor mode and splits the product
     * reply on ':spil:' into 30 fields per product. get_shop_info later uses the special and
     * pakage flags to decide which products go into which of the two best sections. A reply of
     * 'empty' hides both sections for this load.
     */
    public class get_best_stuffs extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data += "&" + URLEncoder.encode("visitor_mode", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_best_stuff_v7.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                // the error UI is shown in onPostExecute on the main thread
                error = true;
                return "a";

            }
        }
        @Override
        protected void onPostExecute(String s) {
            if(!error) {
                if (!s.equals("empty")) {
                    // The limit -1 keeps trailing empty fields, so a product whose last fields are
                    // blank still fills all 30 slots.
                    stuff_info.addAll(Arrays.asList(s.split(":spil:", -1)));
                    // Offsets per product: 0 id, 1 name, 2 note, 3 maximum, 4 price, 5 offer
                    // price, 6 category, 7 picture, 8 special, 9 pakage, 10 made_in, 11–15 images,
                    // 16 extera, 17–23 names, limits and maxinbox, 24–25 sp types, 26 sell plan,
                    // 27 web link, 28 comision, 29 likes. Example: 60 fields give two products,
                    // read at i = 0 and i = 30.
                    for (int i = 0; i < stuff_info.size(); i += 30) {
                        id_2.add(stuff_info.get(i));
                        name.add(stuff_info.get(i + 1));
                        note.add(stuff_info.get(i + 2));
                        maximum.add(stuff_info.get(i + 3));
                        price.add(stuff_info.get(i + 4));
                        offer_price.add(stuff_info.get(i + 5));
                        category.add(stuff_info.get(i + 6));
                        best_image_url.add(stuff_info.get(i + 7));
                        special.add(stuff_info.get(i + 8));
                        pakage.add(stuff_info.get(i + 9));
                        made_in.add(stuff_info.get(i + 10));
                        image1.add(stuff_info.get(i + 11));
                        image2.add(stuff_info.get(i + 12));
                        image3.add(stuff_info.get(i + 13));
                        image4.add(stuff_info.get(i + 14));
                        image5.add(stuff_info.get(i + 15));
                        extera.add(stuff_info.get(i + 16));
                        big_name.add(stuff_info.get(i + 17));
                        small_name.add(stuff_info.get(i + 18));
                        big_min_limit.add(stuff_info.get(i + 19));
                        big_max_limit.add(stuff_info.get(i + 20));
                        small_min_limit.add(stuff_info.get(i + 21));
                        small_max_limit.add(stuff_info.get(i + 22));
                        maxinbox.add(stuff_info.get(i + 23));
                        sp_types1.add(stuff_info.get(i+24));
                        sp_types2.add(stuff_info.get(i+25));
                        sell_plan.add(stuff_info.get(i+26));
                        web_link.add(stuff_info.get(i+27));
                        comision.add(stuff_info.get(i+28));
                        like_arr.add(stuff_info.get(i+29));
                    }
                } else {
                    // special_bool makes get_shop_info skip building both best sections, so
                    // settings fields 15 and 16 are not consulted on this load.
                    special_bool = true;
                    special1_layout.setVisibility(View.GONE);
                    special2_layout.setVisibility(View.GONE);
                }
                // Whether or not products came back, the chain goes on to the newly seen list.
                new get_new_see_stuffs().execute();
            }else {
                error = false;
                progress.hide();
                drawerLayout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    List<String>new_see_stuff_info = new ArrayList<String>();
    List<String>new_see_name = new ArrayList<String>();
    List<String>new_see_category = new ArrayList<String>();
    List<String>new_see_id = new ArrayList<String>();
    List<String>new_see_maximum = new ArrayList<String>();
    List<String>new_see_offer_price = new ArrayList<String>();
    List<String>new_see_price = new ArrayList<String>();
    List<String>new_see_comision = new ArrayList<String>();
    List<String>new_see_note = new ArrayList<String>();
    List<String>new_see_made_in = new ArrayList<String>();
    List<String>new_see_extera = new ArrayList<String>();
    List<String>new_see_sell_plan = new ArrayList<String>();
    List<String>new_see_image_url = new ArrayList<String>();
    List<String>new_see_image1 = new ArrayList<String>();
    List<String>new_see_image2 = new ArrayList<String>();
    List<String>new_see_image3 = new ArrayList<String>();
    List<String>new_see_image4 = new ArrayList<String>();
    List<String>new_see_image5 = new ArrayList<String>();
    List<String>new_see_mode = new ArrayList<String>();
    List<String>new_see_sp_types1 = new ArrayList<String>();
    List<String>new_see_sp_types2 = new ArrayList<String>();
    List<String>new_see_big_name = new ArrayList<String>();
    List<String>new_see_small_name = new ArrayList<String>();
    List<String>new_see_big_min_limit = new ArrayList<String>();
    List<String>new_see_big_max_limit = new ArrayList<String>();
    List<String>new_see_small_min_limit = new ArrayList<String>();
    List<String>new_see_small_max_limit = new ArrayList<String>();
    List<String>new_see_maxinbox = new ArrayList<String>();
    List<String>new_see_web_link = new ArrayList<String>();
    List<String>new_see_like_arr = new ArrayList<String>();
    /**
     * Fourth step of the chain. It sends the same parameters as the best products request, but
     * each product here has 29 fields and no special or pakage flags. Field 15 is a mode that
     * get_shop_info uses to split these products between the new row and the top seen row.
     */
    public class get_new_see_stuffs extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data += "&" + URLEncoder.encode("visitor_mode", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_new_see_stuff_v7.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                // the error UI is shown in onPostExecute on the main thread
                error = true;
                return "a";

            }
        }
        @Override
        protected void onPostExecute(String s) {
            if(!error) {
                if (!s.equals("empty")) {
                    // As with the best products, the limit -1 keeps blank trailing fields so every
                    // product keeps all 29 slots.
                    new_see_stuff_info.addAll(Arrays.asList(s.split(":spil:", -1)));
                    // Offsets match the best list up to 7, then: 8 made_in, 9–13 images, 14
                    // extera, 15 mode, 16–22 names, limits and maxinbox, 23–24 sp types, 25 sell
                    // plan, 26 web link, 27 comision, 28 likes. Example: 87 fields give three
                    // products read at i = 0, 29 and 58.
                    for (int i = 0; i < new_see_stuff_info.size(); i += 29) {
                        new_see_id.add(new_see_stuff_info.get(i));
                        new_see_name.add(new_see_stuff_info.get(i + 1));
                        new_see_note.add(new_see_stuff_info.get(i + 2));
                        new_see_maximum.add(new_see_stuff_info.get(i + 3));
                        new_see_price.add(new_see_stuff_info.get(i + 4));
                        new_see_offer_price.add(new_see_stuff_info.get(i + 5));
                        new_see_category.add(new_see_stuff_info.get(i + 6));
                        new_see_image_url.add(new_see_stuff_info.get(i + 7));
                        new_see_made_in.add(new_see_stuff_info.get(i + 8));
                        new_see_image1.add(new_see_stuff_info.get(i + 9));
                        new_see_image2.add(new_see_stuff_info.get(i + 10));
                        new_see_image3.add(new_see_stuff_info.get(i + 11));
                        new_see_image4.add(new_see_stuff_info.get(i + 12));
                        new_see_image5.add(new_see_stuff_info.get(i + 13));
                        new_see_extera.add(new_see_stuff_info.get(i + 14));
                        new_see_mode.add(new_see_stuff_info.get(i + 15));
                        new_see_big_name.add(new_see_stuff_info.get(i + 16));
                        new_see_small_name.add(new_see_stuff_info.get(i + 17));
                        new_see_big_min_limit.add(new_see_stuff_info.get(i + 18));
                        new_see_big_max_limit.add(new_see_stuff_info.get(i + 19));
                        new_see_small_min_limit.add(new_see_stuff_info.get(i + 20));
                        new_see_small_max_limit.add(new_see_stuff_info.get(i + 21));
                        new_see_maxinbox.add(new_see_stuff_info.get(i + 22));
                        new_see_sp_types1.add(new_see_stuff_info.get(i+23));
                        new_see_sp_types2.add(new_see_stuff_info.get(i+24));
                        new_see_sell_plan.add(new_see_stuff_info.get(i+25));
                        new_see_web_link.add(new_see_stuff_info.get(i+26));
                        new_see_comision.add(new_see_stuff_info.get(i+27));
                        new_see_like_arr.add(new_see_stuff_info.get(i+28));
                    }
                } else {
                    // Only the new seen layout is hidden here. The top seen row is skipped as
                    // well, because get_shop_info builds both rows inside the same check on
                    // new_see_bool.
                    new_see_bool = true;
                    new_see_layout.setVisibility(View.GONE);
                }
                new get_shop_info().execute();
            }else {
                error = false;
                progress.hide();
                drawerLayout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Last step of the chain. It reads the shop settings, builds the four product recyclers from
     * the lists the earlier steps filled, and saves contact and payment settings to preferences.
     * It then starts the two countdowns, builds both pagers with their dots and auto-advance
     * threads, sets up the video, and finally shows the page and hides the dialog. Because it
     * reads the best, newly seen, slide and poster lists, it must run after the other steps.
     */
    public class get_shop_info extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_shop_info_v12.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                error = true;
                return "a";
            }
        }
        @Override
        protected void onPostExecute(String s) {
            if (!error) {
                // The reply is split on the marker ',slpiteshopby,' with no limit, and indexes up
                // to 41 are read, so it must split into at least 42 parts. Field 24 (darsad) is
                // copied into every product row and into preferences, 25 is the credit amount for
                // change_valid and 28 the basket count for change_bascket.
                contact_info.addAll(Arrays.asList(s.split(",slpiteshopby,"))) ;

                // Fields 0 to 8 and 11 to 14 become the contact and shop settings; fields 9 and 10
                // become the headings of the two best sections.
                contactus_instagram = contact_info.get(0);contactus_location = contact_info.get(1);contactus_mobile_phone = contact_info.get(2);
                contactus_note = contact_info.get(3);contactus_phone = contact_info.get(4);address = contact_info.get(5);
                contactus_image_url = contact_info.get(6);free_send_price = contact_info.get(7);min_prie = contact_info.get(8);
                best1.setText(contact_info.get(9));best2.setText(contact_info.get(10));mode = contact_info.get(11);
                video_url = contact_info.get(12);video_enable = contact_info.get(13);bold_enable = contact_info.get(14);
                // The quiz address comes from field 29; the drawer's quiz item reads it back from
                // preferences.
                contactus_quiz = contact_info.get(29);
                // Skipped when the best reply was 'empty'. Otherwise field 15 (first section) or
                // 16 (second section) set to 'disable' hides that section, and any other value
                // builds it.
                if (!special_bool) {
                    if (contact_info.get(15).equals("disable")) {
                        special1_layout.setVisibility(View.GONE);
                    } else {
                        // Products with special '1' go to the first section. A product with both
                        // special and pakage '1' shows in both sections. Every parallel list is
                        // read at the same i, so all of them must be as long as name.
                        for(int i = 0 ; i< name.size() ; i++){
                            if (special.get(i).equals("1")){
                                contacto1 = new main_page_best_suggest_contact();
                                contacto1.name = name.get(i);
                                contacto1.categorys = category.get(i);
                                contacto1.id = id_2.get(i);contacto1.maximum = maximum.get(i);contacto1.offer_price = offer_price.get(i);
                                contacto1.price = price.get(i);
                                // visitor_user_str is 'empty' when no visitor name was stored, the
                                // default read in onCreate; any other value marks the row 'ok'.
                                if(visitor_user_str.equals("empty")) {
                                    contacto1.visitor_mode = "empty";
                                }else {
                                    contacto1.visitor_mode = "ok";
                                }
                                contacto1.comision = comision.get(i);contacto1.note = note.get(i);contacto1.made_in = made_in.get(i);
                                contacto1.extera = extera.get(i);
                                contacto1.image1 = image1.get(i);contacto1.image2 = image2.get(i);contacto1.image3 = image3.get(i);
                                contacto1.image4 = image4.get(i);contacto1.image5 = image5.get(i);contacto1.image_url = best_image_url.get(i);
                                contacto1.sp_types2 = sp_types2.get(i);
                                contacto1.sp_types1 = sp_types1.get(i);contacto1.maxinbox = maxinbox.get(i);contacto1.small_max_limit = small_max_limit.get(i);
                                contacto1.small_min_limit = small_min_limit.get(i);contacto1.big_max_limit = big_max_limit.get(i);
                                contacto1.big_min_limit = big_min_limit.get(i);contacto1.small_name = small_name.get(i);
                                contacto1.big_name = big_name.get(i);contacto1.sell_plan = sell_plan.get(i);
                                contacto1.web_link = web_link.get(i);
                                contacto1.likes = like_arr.get(i);
                                contacto1.darsad = contact_info.get(24);
                                best_suggest_contact.add(contacto1);
                            }
                        }
                        // All four row listeners work the same way: they copy the tapped row into
                        // the activity fields and, after a 700 ms delay, run add_number, which
                        // reads id_str and name_str. The copy has to finish before add_number
                        // starts, since the task reads those fields on its worker thread.
                        adapter_best_suggest = new main_page_recycle_best_suggest(getBaseContext(), best_suggest_contact ,
                                new main_page_recycle_best_suggest.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View item ,String id, String oname, String categorys, String maximum, String offer_price, String price,
                                                            String comision, String note, String image_url, String made_in, String extera_str, String image1_str,
                                                            String image2_str, String image3_str, String image4_str, String image5_str,
                                                            String str_big_name,String str_small_name,String str_big_min_limit,String str_big_max_limit
                                            ,String str_small_min_limit,String str_small_max_limit,String str_maxinbox,String str_sp_types1,String str_sp_types2 ,String str_sell_plan
                                            ,String str_web_link,String like_str, int position) {
                                        id_str = id ;
                                        name_str = oname;
                                        note_str = note;
                                        categorys_str = categorys;
                                        price_str = price;
                                        comision_str = comision;
                                        offer_price_str = offer_price;
                                        image_url_str = image_url;
                                        made_in_str = made_in;
                                        MainActivity.this.extera_str = extera_str;
                                        MainActivity.this.image1_str = image1_str;
                                        MainActivity.this.image2_str = image2_str;
                                        MainActivity.this.image3_str = image3_str;
                                        MainActivity.this.image4_str = image4_str;
                                        MainActivity.this.image5_str = image5_str;
                                        maximum_str = maximum;
                                        MainActivity.this.str_big_name = str_big_name;
                                        MainActivity.this.str_small_name = str_small_name;
                                        MainActivity.this.str_big_min_limit = str_big_min_limit;
                                        MainActivity.this.str_big_max_limit = str_big_max_limit;
                                        MainActivity.this.str_small_min_limit = str_small_min_limit;
                                        MainActivity.this.str_small_max_limit = str_small_max_limit;
                                        MainActivity.this.str_maxinbox = str_maxinbox;
                                        MainActivity.this.str_sp_types1 = str_sp_types1;
                                        MainActivity.this.str_sp_types2 = str_sp_types2;
                                        MainActivity.this.str_sell_plan = str_sell_plan;
                                        MainActivity.this.str_web_link = str_web_link;
                                        MainActivity.this.like_str = like_str;
                                        progress.show();
                                        // With no network the refresh panel shows instead of the
                                        // product page, and the dialog is hidden again.
                                        if (isNetworkStatusAvialable(getApplicationContext())) {
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    new add_number().execute();
                                                }
                                            }, 700);
                                        }else {
                                            refresh_layoutl.setVisibility(View.VISIBLE);
                                            progress.hide();
                                        }
                                    }
                                });
                        // Each section's recycler is looked up here, not in onCreate, and receives
                        // its adapter only after its rows are built.
                        recyclerView_best_suggest = (RecyclerView) findViewById(R.id.best_suggest_recycle);
                        recyclerView_best_suggest.setHasFixedSize(true);
                        recyclerView_best_suggest.setAdapter(adapter_best_suggest);
                    }
                    // The second section is built the same way, filtered on pakage '1' and
                    // disabled by field 16.
                    if(contact_info.get(16).equals("disable")){
                        special2_layout.setVisibility(View.GONE);
                    } else {
                        for(int i = 0 ; i< name.size() ; i++){
                            if (pakage.get(i).equals("1")){
                                contacto2 = new main_page_best_pakage_contact();
                                contacto2.name = name.get(i);
                                contacto2.categorys = category.get(i);
                                contacto2.id = id_2.get(i);contacto2.maximum = maximum.get(i);contacto2.offer_price = offer_price.get(i);
                                contacto2.price = price.get(i);
                                if(visitor_user_str.equals("empty")) {
                                    contacto2.visitor_mode = "empty";
                                }else {
                                    contacto2.visitor_mode = "ok";
                                }
                                contacto2.comision = comision.get(i);contacto2.note = note.get(i);contacto2.made_in = made_in.get(i);
                                contacto2.extera = extera.get(i);
                                contacto2.image1 = image1.get(i);contacto2.image2 = image2.get(i);contacto2.image3 = image3.get(i);
                                contacto2.image4 = image4.get(i);contacto2.image5 = image5.get(i);contacto2.image_url = best_image_url.get(i);
                                contacto2.sp_types2 = sp_types2.get(i);
                                contacto2.sp_types1 = sp_types1.get(i);contacto2.maxinbox = maxinbox.get(i);contacto2.small_max_limit = small_max_limit.get(i);
                                contacto2.small_min_limit = small_min_limit.get(i);contacto2.big_max_limit = big_max_limit.get(i);
                                contacto2.big_min_limit = big_min_limit.get(i);contacto2.small_name = small_name.get(i);
                                contacto2.big_name = big_name.get(i);contacto2.sell_plan = sell_plan.get(i);
                                contacto2.web_link = web_link.get(i);
                                contacto2.likes = like_arr.get(i);
                                contacto2.darsad = contact_info.get(24);
                                best_pakage_contact.add(contacto2);
                            }
                        }
                        adapter_best_pakage = new main_page_recycle_best_pakage(getBaseContext(), best_pakage_contact ,
                                new main_page_recycle_best_pakage.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View item ,String id, String oname, String categorys, String maximum, String offer_price, String price,
                                                            String comision, String note, String image_url, String made_in, String extera_str, String image1_str,
                                                            String image2_str, String image3_str, String image4_str, String image5_str,
                                                            String str_big_name,String str_small_name,String str_big_min_limit,String str_big_max_limit
                                            ,String str_small_min_limit,String str_small_max_limit,String str_maxinbox,String str_sp_types1,String str_sp_types2 ,String str_sell_plan
                                            ,String str_web_link,String like_str, int position) {
                                        id_str = id ;
                                        name_str = oname;
                                        note_str = note;
                                        categorys_str = categorys;
                                        price_str = price;
                                        comision_str = comision;
                                        offer_price_str = offer_price;
                                        image_url_str = image_url;
                                        made_in_str = made_in;
                                        MainActivity.this.extera_str = extera_str;
                                        MainActivity.this.image1_str = image1_str;
                                        MainActivity.this.image2_str = image2_str;
                                        MainActivity.this.image3_str = image3_str;
                                        MainActivity.this.image4_str = image4_str;
                                        MainActivity.this.image5_str = image5_str;
                                        maximum_str = maximum;
                                        MainActivity.this.str_big_name = str_big_name;
                                        MainActivity.this.str_small_name = str_small_name;
                                        MainActivity.this.str_big_min_limit = str_big_min_limit;
                                        MainActivity.this.str_big_max_limit = str_big_max_limit;
                                        MainActivity.this.str_small_min_limit = str_small_min_limit;
                                        MainActivity.this.str_small_max_limit = str_small_max_limit;
                                        MainActivity.this.str_maxinbox = str_maxinbox;
                                        MainActivity.this.str_sp_types1 = str_sp_types1;
                                        MainActivity.this.str_sp_types2 = str_sp_types2;
                                        MainActivity.this.str_sell_plan = str_sell_plan;
                                        MainActivity.this.str_web_link = str_web_link;
                                        MainActivity.this.like_str = like_str;
                                        progress.show();
                                        if(isNetworkStatusAvialable(getApplicationContext())) {
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    new add_number().execute();
                                                }
                                            }, 700);
                                        }else {
                                            refresh_layoutl.setVisibility(View.VISIBLE);
                                            progress.hide();
                                        }
                                    }
                                });
                        recyclerView_best_pakage = (RecyclerView) findViewById(R.id.best_pakage_recycle);
                        recyclerView_best_pakage.setHasFixedSize(true);
                        recyclerView_best_pakage.setAdapter(adapter_best_pakage);
                    }
                }

                // The new and top seen rows both come from the newly seen list: mode '1' goes to
                // the new row and mode '2' to the top row. Products with any other mode appear in
                // neither.
                if (!new_see_bool){
                    for (int i = 0 ; i<new_see_name.size(); i++){
                        if (new_see_mode.get(i).equals("1")){
                            contacto3 = new main_page_new_see_contact();
                            contacto3.name = new_see_name.get(i);
                            contacto3.categorys = new_see_category.get(i);
                            contacto3.id = new_see_id.get(i);contacto3.maximum = new_see_maximum.get(i);contacto3.offer_price = new_see_offer_price.get(i);
                            contacto3.price = new_see_price.get(i);
                            if(visitor_user_str.equals("empty")) {
                                contacto3.visitor_mode = "empty";
                            }else {
                                contacto3.visitor_mode = "ok";
                            }
                            contacto3.comision = new_see_comision.get(i);contacto3.note = new_see_note.get(i);contacto3.made_in = new_see_made_in.get(i);
                            contacto3.extera = new_see_extera.get(i);
                            contacto3.image1 = new_see_image1.get(i);contacto3.image2 = new_see_image2.get(i);contacto3.image3 = new_see_image3.get(i);
                            contacto3.image4 = new_see_image4.get(i);contacto3.image5 = new_see_image5.get(i);contacto3.image_url = new_see_image_url.get(i);
                            contacto3.sp_types2 = new_see_sp_types2.get(i);
                            contacto3.sp_types1 = new_see_sp_types1.get(i);contacto3.maxinbox = new_see_maxinbox.get(i);contacto3.small_max_limit = new_see_small_max_limit.get(i);
                            contacto3.small_min_limit = new_see_small_min_limit.get(i);contacto3.big_max_limit = new_see_big_max_limit.get(i);
                            contacto3.big_min_limit = new_see_big_min_limit.get(i);contacto3.small_name = new_see_small_name.get(i);
                            contacto3.big_name = new_see_big_name.get(i);contacto3.sell_plan = new_see_sell_plan.get(i);
                            contacto3.web_link = new_see_web_link.get(i);
                            contacto3.likes = new_see_like_arr.get(i);
                            contacto3.darsad = contact_info.get(24);
                            new_see_contact.add(contacto3);
                        }
                    }
                    adapter_new_stuff = new main_page_recycle_new_stuff(getBaseContext(), new_see_contact ,
                            new main_page_recycle_new_stuff.OnItemClickListener() {
                                @Override
                                public void onItemClick(View item ,String id, String oname, String categorys, String maximum, String offer_price, String price,
                                                        String comision, String note, String image_url, String made_in, String extera_str, String image1_str,
                                                        String image2_str, String image3_str, String image4_str, String image5_str,
                                                        String str_big_name,String str_small_name,String str_big_min_limit,String str_big_max_limit
                                        ,String str_small_min_limit,String str_small_max_limit,String str_maxinbox,String str_sp_types1,String str_sp_types2 ,String str_sell_plan
                                        ,String str_web_link,String like_str, int position) {
                                    id_str = id ;
                                    name_str = oname;
                                    note_str = note;
                                    categorys_str = categorys;
                                    price_str = price;
                                    comision_str = comision;
                                    offer_price_str = offer_price;
                                    image_url_str = image_url;
                                    made_in_str = made_in;
                                    MainActivity.this.extera_str = extera_str;
                                    MainActivity.this.image1_str = image1_str;
                                    MainActivity.this.image2_str = image2_str;
                                    MainActivity.this.image3_str = image3_str;
                                    MainActivity.this.image4_str = image4_str;
                                    MainActivity.this.image5_str = image5_str;
                                    maximum_str = maximum;
                                    MainActivity.this.str_big_name = str_big_name;
                                    MainActivity.this.str_small_name = str_small_name;
                                    MainActivity.this.str_big_min_limit = str_big_min_limit;
                                    MainActivity.this.str_big_max_limit = str_big_max_limit;
                                    MainActivity.this.str_small_min_limit = str_small_min_limit;
                                    MainActivity.this.str_small_max_limit = str_small_max_limit;
                                    MainActivity.this.str_maxinbox = str_maxinbox;
                                    MainActivity.this.str_sp_types1 = str_sp_types1;
                                    MainActivity.this.str_sp_types2 = str_sp_types2;
                                    MainActivity.this.str_sell_plan = str_sell_plan;
                                    MainActivity.this.str_web_link = str_web_link;
                                    MainActivity.this.like_str = like_str;
                                    progress.show();
                                    if(isNetworkStatusAvialable(getApplicationContext())) {
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                new add_number().execute();
                                            }
                                        }, 700);
                                    }else {
                                        refresh_layoutl.setVisibility(View.VISIBLE);
                                        progress.hide();
                                    }
                                }
                            });
                    recyclerView_new_stuff = (RecyclerView) findViewById(R.id.new_stuff_recycle);
                    recyclerView_new_stuff.setHasFixedSize(true);
                    recyclerView_new_stuff.setAdapter(adapter_new_stuff);
                    // Second pass over the same list, keeping mode '2' products for the top seen
                    // row.
                    for (int i = 0 ; i<new_see_name.size(); i++){
                        if (new_see_mode.get(i).equals("2")){
                            contacto4 = new main_page_top_see_contact();
                            contacto4.name = new_see_name.get(i);
                            contacto4.categorys = new_see_category.get(i);
                            contacto4.id = new_see_id.get(i);contacto4.maximum = new_see_maximum.get(i);contacto4.offer_price = new_see_offer_price.get(i);
                            contacto4.price = new_see_price.get(i);
                            if(visitor_user_str.equals("empty")) {
                                contacto4.visitor_mode = "empty";
                            }else {
                                contacto4.visitor_mode = "ok";
                            }
                            contacto4.comision = new_see_comision.get(i);contacto4.note = new_see_note.get(i);contacto4.made_in = new_see_made_in.get(i);
                            contacto4.extera = new_see_extera.get(i);
                            contacto4.image1 = new_see_image1.get(i);contacto4.image2 = new_see_image2.get(i);contacto4.image3 = new_see_image3.get(i);
                            contacto4.image4 = new_see_image4.get(i);contacto4.image5 = new_see_image5.get(i);contacto4.image_url = new_see_image_url.get(i);
                            contacto4.sp_types2 = new_see_sp_types2.get(i);
                            contacto4.sp_types1 = new_see_sp_types1.get(i);contacto4.maxinbox = new_see_maxinbox.get(i);contacto4.small_max_limit = new_see_small_max_limit.get(i);
                            contacto4.small_min_limit = new_see_small_min_limit.get(i);contacto4.big_max_limit = new_see_big_max_limit.get(i);
                            contacto4.big_min_limit = new_see_big_min_limit.get(i);contacto4.small_name = new_see_small_name.get(i);
                            contacto4.big_name = new_see_big_name.get(i);contacto4.sell_plan = new_see_sell_plan.get(i);
                            contacto4.web_link = new_see_web_link.get(i);
                            contacto4.likes = new_see_like_arr.get(i);
                            contacto4.darsad = contact_info.get(24);
                            top_see_contact.add(contacto4);
                        }
                    }
                    adapter_top_see = new main_page_recycle_top_see_stuff(getBaseContext(), top_see_contact ,
                            new main_page_recycle_top_see_stuff.OnItemClickListener() {
                                @Override
                                public void onItemClick(View item ,String id, String oname, String categorys, String maximum, String offer_price, String price,
                                                        String comision, String note, String image_url, String made_in, String extera_str, String image1_str,
                                                        String image2_str, String image3_str, String image4_str, String image5_str,
                                                        String str_big_name,String str_small_name,String str_big_min_limit,String str_big_max_limit
                                        ,String str_small_min_limit,String str_small_max_limit,String str_maxinbox,String str_sp_types1,String str_sp_types2 ,String str_sell_plan
                                        ,String str_web_link,String like_str, int position) {
                                    id_str = id ;
                                    name_str = oname;
                                    note_str = note;
                                    categorys_str = categorys;
                                    price_str = price;
                                    comision_str = comision;
                                    offer_price_str = offer_price;
                                    image_url_str = image_url;
                                    made_in_str = made_in;
                                    MainActivity.this.extera_str = extera_str;
                                    MainActivity.this.image1_str = image1_str;
                                    MainActivity.this.image2_str = image2_str;
                                    MainActivity.this.image3_str = image3_str;
                                    MainActivity.this.image4_str = image4_str;
                                    MainActivity.this.image5_str = image5_str;
                                    maximum_str = maximum;
                                    MainActivity.this.str_big_name = str_big_name;
                                    MainActivity.this.str_small_name = str_small_name;
                                    MainActivity.this.str_big_min_limit = str_big_min_limit;
                                    MainActivity.this.str_big_max_limit = str_big_max_limit;
                                    MainActivity.this.str_small_min_limit = str_small_min_limit;
                                    MainActivity.this.str_small_max_limit = str_small_max_limit;
                                    MainActivity.this.str_maxinbox = str_maxinbox;
                                    MainActivity.this.str_sp_types1 = str_sp_types1;
                                    MainActivity.this.str_sp_types2 = str_sp_types2;
                                    MainActivity.this.str_sell_plan = str_sell_plan;
                                    MainActivity.this.str_web_link = str_web_link;
                                    MainActivity.this.like_str = like_str;
                                    Log.d("message2",str_web_link);
                                    progress.show();
                                    if(isNetworkStatusAvialable(getApplicationContext())) {
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                new add_number().execute();
                                            }
                                        }, 700);
                                    }else {
                                        refresh_layoutl.setVisibility(View.VISIBLE);
                                        progress.hide();
                                    }
                                }
                            });
                    recyclerView_top_see_stuff = (RecyclerView) findViewById(R.id.top_see_stuff_recycle);
                    recyclerView_top_see_stuff.setHasFixedSize(true);
                    recyclerView_top_see_stuff.setAdapter(adapter_top_see);
                }

                // Contact, payment and social settings are saved for the other pages, with commit
                // writing them synchronously before any of those pages can start. Fields 17 to 23
                // and 35 to 41 are stored under their keys without being used on this page.
                SharedPreferences.Editor editor = data.edit();

                editor.putString("contactus_note", contactus_note);
                editor.putString("contactus_phone" , contactus_phone);
                editor.putString("contactus_mobile_phone" , contactus_mobile_phone);
                editor.putString("contactus_location" , contactus_location);
                editor.putString("contactus_instagram" , contactus_instagram);
                editor.putString("contactus_quiz" , contactus_quiz);
                editor.putString("contactus_work_time" , contact_info.get(30));
                editor.putString("contactus_address", address);
                editor.putString("contactus_image", contactus_image_url);
                editor.putString("free_send_min", free_send_price);
                editor.putString("shop_mode", mode);
                editor.putString("min_price", min_prie);
                editor.putString("postc", contact_info.get(17));
                editor.putString("cartb", contact_info.get(18));
                editor.putString("namec", contact_info.get(19));
                editor.putString("bname", contact_info.get(20));
                editor.putString("pyc", contact_info.get(21));
                editor.putString("py_mode", contact_info.get(22));
                editor.putString("usertypes", contact_info.get(23));
                editor.putString("darsad" , contact_info.get(24));
                editor.putString("contactus_telegram" , contact_info.get(35));
                editor.putString("contactus_whatsapp" , contact_info.get(36));
                editor.putString("contactus_insta" , contact_info.get(37));
                editor.putString("contactus_eita" , contact_info.get(38));
                editor.putString("contactus_robika" , contact_info.get(39));
                editor.putString("contactus_visitor_modular" , contact_info.get(40));
                editor.putString("contactus_full_system" , contact_info.get(41));
                editor.commit();
                // Field 26 is the first section's countdown in minutes: '0' hides the section, and
                // 'empty' leaves it shown with no timer. Any other value must parse as a long or
                // parseLong throws. Example: '90' runs 60,000 × 90 = 5,400,000 ms; the tick at
                // 5,399,000 ms shows 01:29:59; onFinish hides the section.
                if (contact_info.get(26).equals("0")){
                    special1_layout.setVisibility(View.GONE);
                }else if(!contact_info.get(26).equals("empty")){
                    best1_timer.setVisibility(View.VISIBLE);
                    timer1 = new CountDownTimer((1000*60) * Long.parseLong(contact_info.get(26)), 1000) {

                        public void onTick(long millisUntilFinished) {
                            // Hours come first, then minutes and seconds as remainders: the
                            // minutes subtract the whole hours and the seconds subtract the whole
                            // minutes. Hours are not wrapped, so a 25-hour countdown starts with
                            // 25.
                            best1_timer.setText(String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                        }
                        public void onFinish() {
                            special1_layout.setVisibility(View.GONE);
                        }
                    }.start();
                }

                // Field 27 does the same for the second section, using timer2 and best2_timer.
                if (contact_info.get(27).equals("0")){
                    special2_layout.setVisibility(View.GONE);
                }else if(!contact_info.get(27).equals("empty")){
                    best2_timer.setVisibility(View.VISIBLE);
                    timer2 = new CountDownTimer((1000*60) * Long.parseLong(contact_info.get(27)), 1000) {

                        public void onTick(long millisUntilFinished) {
                            best2_timer.setText(String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                        }
                        public void onFinish() {
                            special2_layout.setVisibility(View.GONE);
                        }
                    }.start();
                }
                // The news pager gets the three slide lists, which get_slide_info kept the same
                // length; one dot view is made for each page.
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(MainActivity.this, news_image_url , slide_title , slide_note);
                viewPager.setAdapter(viewPagerAdapter);
                dotscount = viewPagerAdapter.getCount();
                for(int i = 0; i < dotscount; i++){

                    dots.add(new ImageView(MainActivity.this));
                    dots.get(i).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the gap between dots does not scale with screen
                    // density.
                    params.setMargins(8, 0, 8, 0);

                    sliderDotspanel.addView(dots.get(i), params);

                }

                // Marks the first dot active, when there is at least one enabled news slide.
                if (dotscount > 0) {
                    dots.get(0).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                }

                // On every page change, all dots are set inactive and the selected one active.
                // view_counter is set to the page shown, so the auto-advance carries on from
                // there.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        view_counter = position;
                        for(int i = 0; i< dotscount; i++){
                            dots.get(i).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                        }

                        dots.get(position).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Every 3 seconds this worker posts a step to the main thread, where pager calls
                // must run. The counter wraps to 0 when it reaches the page count, so with 3
                // slides the pages go 0, 1, 2, 0. setCurrentItem fires onPageSelected, which sets
                // view_counter to that page before the ++ makes it the next one. Interrupting the
                // thread ends the loop, at the isInterrupted check or through the
                // InterruptedException thrown by sleep.
                thread3 = new Thread() {
                    @Override
                    public void run() {
                        try {
                            while (!thread3.isInterrupted()) {
                                Thread.sleep(3000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view_counter == dotscount){
                                            view_counter = 0;
                                        }
                                        viewPager.setCurrentItem(view_counter, true);
                                        view_counter++;
                                    }
                                });
                            }
                        } catch (InterruptedException ignored) {
                        }
                    }
                };
                thread3.start();

                // The poster pager gets only the posters left after get_slide_info moved the first
                // one into the ad image.
                ViewPagerAdapter2 viewPagerAdapter2 = new ViewPagerAdapter2(MainActivity.this, poster_image_url);
                viewPager2.setAdapter(viewPagerAdapter2);
                dotscount2 = viewPagerAdapter2.getCount();
                for(int i = 0; i < dotscount2; i++){

                    dots2.add(new ImageView(MainActivity.this));
                    dots2.get(i).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);

                    sliderDotspanel2.addView(dots2.get(i), params);

                }

                // Marks the first poster dot active, when a poster is left after the first was moved
                // to the ad image.
                if (dotscount2 > 0) {
                    dots2.get(0).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                }

                viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Same dot handling as the news pager, using dots2 and view_counter2.
                    @Override
                    public void onPageSelected(int position) {
                        view_counter2 = position;
                        for(int i = 0; i< dotscount2; i++){
                            dots2.get(i).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                        }

                        dots2.get(position).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Same auto-advance as thread3, for the poster pager, with view_counter2 and
                // dotscount2 and the same 3-second pace.
                thread2 = new Thread() {
                    @Override
                    public void run() {
                        try {
                            while (!thread2.isInterrupted()) {
                                Thread.sleep(3000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view_counter2 == dotscount2){
                                            view_counter2 = 0;
                                        }
                                        viewPager2.setCurrentItem(view_counter2, true);
                                        view_counter2++;
                                    }
                                });
                            }
                        } catch (InterruptedException ignored) {
                        }
                    }
                };
                thread2.start();

                // The video block stays only when field 13 is 'enable' and field 12 is not
                // 'empty'; the player then gets the URL and the shop's display name as its title.
                if(!video_enable.equals("enable") || video_url.equals("empty")){
                    video_layout.setVisibility(View.GONE);
                }else {
                    video.setUp(video_url, shopname_fa ,Jzvd.SCREEN_NORMAL);
                }

                // The page body is shown only here, at the end of a fully successful load. The
                // basket badge and credit line are then updated from fields 28 and 25, and only
                // then is the dialog hidden.
                drawerLayout.setVisibility(View.VISIBLE);
                change_bascket(contact_info.get(28));
                change_valid(contact_info.get(25));
                progress.hide();
            }
            else {
                error = false;
                progress.hide();
                drawerLayout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Dot views of the two pagers, rebuilt on each load after refresh clears them.
     */
    List<ImageView>dots = new ArrayList<ImageView>();
    List<ImageView>dots2 = new ArrayList<ImageView>();
    ArrayList<String> slide_title = new ArrayList<String>();
    ArrayList<String> slide_note = new ArrayList<String>();
    List<String> best_image_url = new ArrayList<String>();
    /**
     * news_image_url, slide_title and slide_note are index-aligned slides; best_image_url holds
     * each best product's picture, aligned with the other best product lists.
     */
    List<String> news_image_url = new ArrayList<String>();
    List<String> bold_image_url = new ArrayList<String>();
    List<String> poster_image_url = new ArrayList<String>();
    /**
     * Created on the main thread with the main looper, so every postDelayed runnable in this
     * activity runs on the main thread.
     */
    final Handler handler = new Handler();
    /**
     * Video player bound in onCreate; get_shop_info sets it up only when the video is enabled and
     * has a URL.
     */
    JzvdStd video;

    /**
     * Counts a visit to a category that has no stages. It posts the shop, the category's English
     * and display names, the user name and the real name. On success it saves the names and opens
     * stuff_page; the server's reply text is not read.
     */
    public class add_number_category extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("en_name", "UTF-8") + "=" + URLEncoder.encode(en_name_str, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data += "&" + URLEncoder.encode("cat_name", "UTF-8") + "=" + URLEncoder.encode(stuff_stage_name, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/add_number_category.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                error = true;
                return "a";
            }
        }
        @Override
        protected void onPostExecute(String s) {
            if (!error){
                SharedPreferences.Editor editor = data.edit();
                // ':' is appended to the display name before it is stored as
                // category_fa_name_final; the plain name is stored as category_stuff_stage_name.
                category_name_str = category_name_str + ":";
                editor.putString("category_en_name", en_name_str);
                editor.putString("category_fa_name_final", category_name_str);
                editor.putString("category_stuff_stage_name", stuff_stage_name);
                editor.commit();
                // The dialog is hidden after startActivity. On failure only a toast shows and the
                // main page stays as it is.
                startActivity(new Intent(MainActivity.this,stuff_page.class));
                progress.hide();
            }else {
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Counts a tap on a bold poster by posting the shop, user, real name and bold_nmb. The reply
     * text is ignored; on success bold_stuffs_page opens, and the poster number is already in
     * preferences under bold_number, saved by the tapping listener.
     */
    public class add_number_bold extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data += "&" + URLEncoder.encode("bold_name", "UTF-8") + "=" + URLEncoder.encode(bold_nmb, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/add_number_bold.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                error = true;
                return "a";
            }
        }
        @Override
        protected void onPostExecute(String s) {
            if (!error){
                progress.hide();
                startActivity(new Intent(MainActivity.this,bold_stuffs_page.class));
            }else {
                error = false;
                progress.hide();
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Counts a product view and opens its page, posting shop, stuff id, user, real name and
     * product name.
     */
    public class add_number extends AsyncTask<Void,Void,String>{
        
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(id_str, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_name", "UTF-8") + "=" + URLEncoder.encode(name_str, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/add_number_stuff.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.close();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                return stringBuffer.toString();
            } catch (Exception e) {
                error = true;
                return "a";
            }
        }
        @Override
        protected void onPostExecute(String s) {
            if (!error){
                progress.hide();
                // A reply of 'nist' shows an info toast and opens nothing. Any other reply is
                // saved as like_ids together with every field of the tapped product, b_mode 'norm'
                // and mode_stuff_page 'normal', all committed before single_stuff_page starts.
                if (!s.equals("nist")){
                    SharedPreferences.Editor editor = data.edit();
                    editor.putString("idst", id_str);
                    editor.putString("stuff_name", name_str);
                    editor.putString("stuff_note", note_str);
                    editor.putString("category_fa_name_final" , categorys_str);
                    editor.putString("stuff_price" , price_str);
                    editor.putString("stuff_comision" , comision_str);
                    editor.putString("stuff_offer" , offer_price_str);
                    editor.putString("stuff_picture", image_url_str);
                    editor.putString("stuff_made_in" , made_in_str);
                    editor.putString("stuff_image1", image1_str);
                    editor.putString("stuff_image2", image2_str);
                    editor.putString("stuff_image3", image3_str);
                    editor.putString("stuff_image4", image4_str);
                    editor.putString("stuff_image5", image5_str);
                    editor.putString("stuff_extera", extera_str);
                    editor.putString("stuff_big_name",str_big_name);
                    editor.putString("stuff_small_name",str_small_name);
                    editor.putString("stuff_big_min_limit",str_big_min_limit);
                    editor.putString("stuff_big_max_limit",str_big_max_limit);
                    editor.putString("stuff_small_min_limi",str_small_min_limit);
                    editor.putString("stuff_small_max_limit",str_small_max_limit);
                    editor.putString("stuff_maxinbox",str_maxinbox);
                    editor.putString("stuff_sp_types1",str_sp_types1);
                    editor.putString("stuff_sp_types2",str_sp_types2);
                    editor.putString("stuff_sell_plan",str_sell_plan);
                    editor.putString("stuff_web_link",str_web_link);
                    editor.putString("stuff_maximums" , maximum_str);
                    editor.putString("like_ids" , s);
                    editor.putString("b_mode" , "norm");
                    editor.putString("mode_stuff_page" ,"normal");
                    editor.commit();
                    startActivity(new Intent(MainActivity.this,single_stuff_page.class));
                }else {
                    Toasty.info(getBaseContext(), "محصول یافت نشد" , Toast.LENGTH_SHORT, true).show();
                }
            }else {
                error = false;
                progress.hide();
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد" , Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Shows the credit line from shop info field 25: '0' hides it. Any other value is parsed as a
     * double and grouped by thousands, so 1500000 shows as 1,500,000 where the locale groups with
     * commas. A value that does not parse throws NumberFormatException.
     */
    public void change_valid(String show){
        if (show.equals("0")){
            valid_txt.setVisibility(View.GONE);
        }else {
            DecimalFormat formatter = new DecimalFormat("#,###");
            valid_txt.setText("مبلغ اعتبار: " + formatter.format(Double.parseDouble(show)) + " تومان");
            valid_txt.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stores the basket count under orderbasketcounter and shows it on the badge, or hides the
     * badge and stores '0' when the count is '0'. onCreate calls it with the stored count and
     * get_shop_info with field 28.
     */
    public void change_bascket(String number_of_stuff){
        if (!number_of_stuff.equals("0")){
            SharedPreferences.Editor editor = data.edit();
            editor.putString("orderbasketcounter", number_of_stuff);
            editor.commit();
            ordercounter.setText(number_of_stuff);
            ordercounter.setVisibility(View.VISIBLE);
        }else {
            SharedPreferences.Editor editor = data.edit();
            editor.putString("orderbasketcounter", "0");
            editor.commit();
            ordercounter.setVisibility(View.GONE);
        }
    }
    /**
     * Binds the views, reads the shop and user settings from preferences with fixed defaults, and
     * wires the buttons and the drawer. It then shows the dialog and, when a network is connected,
     * starts the load chain after 700 ms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page);
        // Set before anything can fail, so the static reference points at this page as soon as it
        // exists.
        bridge = this;
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        video = (JzvdStd) findViewById(R.id.base_video);

        title = (TextView) findViewById(R.id.titeled);
        ordercounter = (TextView)findViewById(R.id.ordercounttxt);
        menu_btn = (ImageButton) findViewById(R.id.menu_btn);
        search_btn = (ImageButton) findViewById(R.id.search_btn);
        acount_btn = (ImageButton) findViewById(R.id.acount_btn);
        insta_btn = (ImageButton) findViewById(R.id.insta_btn);
        bascket_btn = (ImageButton) findViewById(R.id.simple_shop_btn);
        ads_imag = (ImageView) findViewById(R.id.ads_image);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        navigationView = (NavigationView)findViewById(R.id.navigate);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager2 = (ViewPager)findViewById(R.id.viewPager2);
        sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);
        sliderDotspanel2 = (LinearLayout) findViewById(R.id.SliderDots2);
        valid_txt = (TextView)findViewById(R.id.main_valid_shower);
        best1_timer = (TextView)findViewById(R.id.main_page_best1_timer);
        best2_timer = (TextView)findViewById(R.id.main_page_best2_timer);
        new_see_layout = (LinearLayout)findViewById(R.id.main_page_new_see_layout);
        categorys_btn = (Button)findViewById(R.id.main_page_category_btn);
        // Missing keys fall back to fixed defaults, for example level '0', domain 'empty' and
        // visitor name 'empty'; the empty visitor value is what later marks rows as 'empty'.
        data = getSharedPreferences(splash_scr.FILE_NAME , Context.MODE_PRIVATE);
        shopname = data.getString("shop_name_orginal", "noshopbuycat");
        shopname_fa = data.getString("shop_name_orginal_fa_ap", "noshopbuycat");
        level = data.getString("personal_level", "0");
        username = data.getString("personal_name", "nouseridname");
        real_name = data.getString("personal_realname", "nouseridname");
        domain = data.getString("domain" , "empty");
        refresh_layoutl = (LinearLayout)findViewById(R.id.main_page_no_wifi_refresher);
        refresh_btn = (Button)findViewById(R.id.main_page_no_wifi_refresher_btn);
        bold1_btn = (ImageButton)findViewById(R.id.main_page_bold_btn1);
        bold2_btn = (ImageButton)findViewById(R.id.main_page_bold_btn2);
        bold3_btn = (ImageButton)findViewById(R.id.main_page_bold_btn3);
        bold4_btn = (ImageButton)findViewById(R.id.main_page_bold_btn4);
        best1 = (TextView)findViewById(R.id.main_page_best1);
        best2 = (TextView)findViewById(R.id.main_page_best2);
        video_layout = (ConstraintLayout)findViewById(R.id.main_page_video_layout);
        bold_layout = (LinearLayout)findViewById(R.id.main_page_bold_layout);
        special1_layout = (LinearLayout)findViewById(R.id.main_page_special1_layout);
        special2_layout = (LinearLayout)findViewById(R.id.main_page_special2_layout);
        fast_gategory_recycleview = (RecyclerView)findViewById(R.id.fast_gategory_access_recycle);
        title.setText(data.getString("shop_name_orginal_fa", "noshopbuycat"));
        ordcunt = data.getString("orderbasketcounter", "0");
        visitor_user_str = data.getString("visitor_name","empty");
        // The badge shows the stored count at once, before a successful load replaces it with the
        // server's count.
        change_bascket(ordcunt);

        // Every item first closes the right-hand drawer and starts its page 210 ms later.
        // Returning false leaves no item shown as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.personal_info_bar){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(MainActivity.this, register_edit.class));
                        }
                    }, 210);
                }

                if (id == R.id.contact_us_side_bar){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(MainActivity.this, contact_us_page.class));
                        }
                    }, 210);
                }

                if (id == R.id.final_order_bar){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(MainActivity.this, final_order_page.class));
                        }
                    }, 210);
                }

                if (id == R.id.favorite_side_bar){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(MainActivity.this, stuff_favorite_page.class));
                        }
                    }, 210);
                }

                if (id == R.id.quiz){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            contactus_quiz = data.getString("contactus_quiz" , "https://www.google.com");
                            if (!contactus_quiz.equals("0")){
                                if(!contactus_quiz.contains("http") && !contactus_quiz.contains("https")){
                                    contactus_quiz = "http://" + contactus_quiz;
                                }
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contactus_quiz));
                                startActivity(browserIntent);
                            }else {
                                Toasty.info(getBaseContext(), "فعلا مسابقه یا نظرسنجی موجود نیست", Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }, 210);
                }
                if (id == R.id.personal_info_category){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(MainActivity.this, category_page.class));
                        }
                    }, 210);
                }
                return false;
            }
        });
        // The refresh panel's button reruns the whole chain through refresh.
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

        acount_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,register_edit.class));
            }
        });
        // Each bold button stores its number under bold_number and in bold_nmb, and then, when a
        // network is connected, runs add_number_bold 700 ms later; the other three differ only in
        // the number.
        bold1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = data.edit();
                editor.putString("bold_number", "1");
                editor.commit();
                bold_nmb = "1";
                progress.show();
                if(isNetworkStatusAvialable(getApplicationContext())) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            new add_number_bold().execute();
                        }
                    }, 700);
                }else {
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }
        });
        bold2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = data.edit();
                editor.putString("bold_number", "2");
                editor.commit();
                bold_nmb = "2";
                progress.show();
                if(isNetworkStatusAvialable(getApplicationContext())) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            new add_number_bold().execute();
                        }
                    }, 700);
                }else {
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }
        });
        bold3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = data.edit();
                editor.putString("bold_number", "3");
                editor.commit();
                bold_nmb = "3";
                progress.show();
                if(isNetworkStatusAvialable(getApplicationContext())) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            new add_number_bold().execute();
                        }
                    }, 700);
                }else {
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }
        });
        bold4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = data.edit();
                editor.putString("bold_number", "4");
                editor.commit();
                bold_nmb = "4";
                progress.show();
                if(isNetworkStatusAvialable(getApplicationContext())) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            new add_number_bold().execute();
                        }
                    }, 700);
                }else {
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }
        });
        // fromstuff is saved as 'off' before the basket page opens.
        bascket_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = data.edit();
                editor.putString("fromstuff", "off");
                editor.commit();
                startActivity(new Intent(MainActivity.this,basket_page.class));
            }
        });
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        categorys_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,category_page.class));
            }
        });

        insta_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same http prefixing as the quiz item, but without a '0' check: the saved address
                // is always opened.
                contactus_instagram = data.getString("contactus_instagram" ,"https://www.google.com");
                if(!contactus_instagram.contains("http") && !contactus_instagram.contains("https")){
                    contactus_instagram = "http://" + contactus_instagram;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(contactus_instagram));
                startActivity(i);
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,search_page.class));
            }
        });
        // The dialog is built after the listeners and shown right away. Being non-cancelable, it
        // can only be hidden by the load steps.
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();


        if(isNetworkStatusAvialable(getApplicationContext())) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    new get_categorys().execute();
                }
            }, 700);
        }else {
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }

    }

    @Override
    public void onBackPressed(){
        // When the video player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the page leaves the foreground, so playback does not go
        // on behind another page.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the slider threads and countdowns so they stop posting to the views of a destroyed
        // page.
        stop_sliders();
    }

    /** Ends the last load's slider threads and section timers, on a reload and with the page. */
    void stop_sliders() {
        // thread2 and thread3 are created together, so a non-null thread2 means thread3 exists
        // too. Both stay null until a load first succeeds as far as the slider setup, and the
        // timers may stay null when their fields were '0' or 'empty'.
        if (thread2 != null) {
            thread2.interrupt();
            thread3.interrupt();
        }
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
    }
}
