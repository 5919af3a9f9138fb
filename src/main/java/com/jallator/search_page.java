/*
 * Lets the user search a shop's items by text and open one of the results. A search validates the
 * input, clears the parallel result lists, shows a progress dialog and, after a one-second delay,
 * runs get_stuffs, which POSTs the query to the server. The reply is split into fields that fill
 * one list per attribute, and these lists are zipped into search_page_contact rows for a
 * RecyclerView. Tapping a row copies its values into the *_str fields and runs add_number. That
 * task posts a second request, saves the copied values to SharedPreferences and starts
 * single_stuff_page. Both tasks share the progress dialog and the error flag.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.search_page_contact;
import com.jallator.recycles_adapters.search_page_recycle;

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
 * Holds all search state as instance fields so the anonymous listeners and the inner AsyncTask
 * classes can read and write it from their callbacks.
 */
public class search_page extends AppCompatActivity {
    /**
     * Set to the newest instance in onCreate, so it points at the most recently created search
     * page.
     */
    public static search_page bridge;
    /**
     * Set only inside a catch in doInBackground and read in onPostExecute, which branches on this
     * flag rather than on the returned string; both tasks use the same flag.
     */
    boolean error;
     ProgressDialog progress;
    String domain;
    /**
     * Opened in onCreate and used for session values such as shop, user, level and domain;
     * add_number also writes the tapped item's details into it.
     */
    SharedPreferences data;
    Toolbar toolbar;
     EditText searchBox ;
     ImageButton search ;
     RadioButton normal_ra;
     RadioButton special_ra;
     Thread thread;
     /**
      * Receives the flat list of fields from one reply; the lists below are columns filled from
      * it, so index i in every one of them describes the same i-th item.
      */
     List<String> stuff_info = new ArrayList<>();
     List<String> name = new ArrayList<>();
     List<String> category = new ArrayList<>();
     List<String> category_fa = new ArrayList<>();
     List<String> id_2 = new ArrayList<>();
     List<String> maximum = new ArrayList<>();
     List<String> offer_price = new ArrayList<>();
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
     List<String> sp_types1 = new ArrayList<>();
     List<String> sp_types2 = new ArrayList<>();
     List<String> big_name = new ArrayList<>();
     List<String> small_name = new ArrayList<>();
     List<String> big_min_limit = new ArrayList<>();
     List<String> big_max_limit = new ArrayList<>();
     List<String> small_min_limit = new ArrayList<>();
     List<String> small_max_limit = new ArrayList<>();
     List<String> sell_plan = new ArrayList<>();
     List<String> maxinbox = new ArrayList<>();
     List<String> web_link = new ArrayList<>();
     List<String> like_arr = new ArrayList<>();
     List<String> image_url = new ArrayList<>();
     List<Bitmap> image = new ArrayList<>();
     search_page_recycle adapter_stuff;
     /**
      * The rows handed to the adapter, rebuilt from the columns on each successful search and
      * cleared by refresh.
      */
     List<search_page_contact> search_contact = new ArrayList<>();
     RecyclerView recyclerView_stuff;
     /**
      * Set to "normal" or "special" from the radio buttons and sent as the mode parameter;
      * get_stuffs sends barcode instead of the typed text only when this equals "barcode".
      */
     String mode;
     String barcode;
     String level;
     /**
      * Defaults to "empty" when the preference is missing; it is sent to the server and also
      * decides each row's visitor_mode.
      */
     String visitor_user_str;
    String shopname;
    String darsad;
    String username;
    String real_name;
    /**
     * Created during construction, which Android performs on the main thread, so the delayed
     * runnables run there and AsyncTask.execute is called from the UI thread.
     */
    final Handler handler = new Handler();
    //for onClick
     String id_str;
     String name_str;
     String note_str;
     String categorys_str;
     String maximum_str;
     String offer_price_str;
     String price_str;
     String comision_str;
     String image_url_str;
     String made_in_str;
     String image1_str;
     String image2_str;
     String image3_str;
     String image4_str;
     String image5_str;
     String extera_str;
     String str_big_name;
     String str_small_name;
     String str_big_min_limit;
     String str_big_max_limit;
     String str_small_min_limit;
     String str_small_max_limit;
     String str_maxinbox;
     String str_sp_types1;
     String str_sp_types2;
     String str_sell_plan;
     String str_web_link;
     String like_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.search_page);
        bridge =search_page.this;

        // Every read has a default for a missing key, for example level becomes "0" and domain
        // becomes "empty".
        data = getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
         shopname = data.getString("shop_name_orginal","noshopbuycat");
        domain = data.getString("domain","empty");
        username = data.getString("personal_name","nouseridname");
        real_name = data.getString("personal_realname","nouseridname");
        level = data.getString("personal_level","0");
        darsad = data.getString("darsad","0");
        toolbar = (Toolbar) findViewById(shopbuy.R.id.search_toolbar);

        setSupportActionBar(toolbar);
        searchBox= (EditText) findViewById(shopbuy.R.id.searching_bars);
        search = (ImageButton)findViewById(shopbuy.R.id.search_bar_search);
        normal_ra = (RadioButton)findViewById(shopbuy.R.id.search_radio1);
        special_ra = (RadioButton)findViewById(shopbuy.R.id.search_radio2);
        visitor_user_str = data.getString("visitor_name","empty");
        // One non-cancelable, indeterminate dialog is shared by the search and the item tap; each
        // outcome path of both tasks hides it again.
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);

        // Handles the keyboard's search key with the same checks the button uses.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed, and true is returned even when validation
                // fails; any other action returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchBox.getText().toString().length() > 0) {
                        // Text is checked before mode, so an empty box always gives the error
                        // toast whatever the radio state.
                        if (normal_ra.isChecked() || special_ra.isChecked()) {


                            //check mode
                            if(normal_ra.isChecked())
                            {
                                mode = "normal";
                            }
                            // The special check runs second, so if both buttons report checked,
                            // mode ends as "special".
                            if(special_ra.isChecked())
                            {
                                mode = "special";
                            }
                            //refresh code
                            refresh();
                        } else {
                            Toasty.info(getBaseContext(), "لطفا حالت جستجو را انتخاب کنید", Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        Toasty.error(getBaseContext(), "لطفا نام را وارد کنید", Toast.LENGTH_SHORT, true).show();
                    }
                    return true;
                }
                return false;
            }
        });
        // Button path, identical to the keyboard path: non-empty text, then a chosen mode, then
        // refresh.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchBox.getText().toString().length() > 0)
                {
                    if(normal_ra.isChecked() || special_ra.isChecked())
                    {


                        //check mode
                        if(normal_ra.isChecked())
                        {
                            mode = "normal";
                        }
                        if(special_ra.isChecked())
                        {
                            mode = "special";
                        }
                        //refresh code
                        refresh();
                    }
                    else
                    {
                        Toasty.info(getBaseContext(),"لطفا حالت جستجو را انتخاب کنید", Toast.LENGTH_SHORT,true).show();
                    }
                }
                else
                {
                    Toasty.error(getBaseContext(),"لطفا نام را وارد کنید",Toast.LENGTH_SHORT,true).show();
                }
            }
        });
    }
    /**
     * Resets every result list, shows the dialog, and after 1000 ms either starts get_stuffs or,
     * when offline, shows a toast and hides the dialog.
     */
    void refresh()
    {
        // The clearing is required because get_stuffs appends with addAll and parses from index 0;
        // without it, a second search would parse the old fields again and duplicate the earlier
        // items.
        stuff_info.clear();
        name.clear();
        category.clear();
        category_fa.clear();
        sell_plan.clear();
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
        like_arr.clear();
        // Clearing the rows here also makes the empty-result branch show an empty list rather than
        // the previous results.
        search_contact.clear();
        //progress
        progress.show();



        //connection test
        ///-----connection
        if (isNetworkStatusAvialable(getApplicationContext())) {
            // Runs on the main handler, so get_stuffs is executed from the UI thread one second
            // after the dialog appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ///------send info
                    new get_stuffs().execute();
                }
            }, 1000);
        } else {
            // The offline branch also waits 1000 ms, so the dialog is visible briefly in both
            // cases before anything else happens.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toasty.error(getBaseContext(), "لطفا اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT, true).show();
                    progress.hide();
                }
            }, 1000);
        }
    }
    //-----check connection
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null )
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if(netInfos != null)
                if(netInfos.isConnected())
                    return true;
        }
        return false;
    }
    /**
     * Sends the tapped item's id and name with the user's names; a reply of "nist" means not
     * found, and any other reply is stored as like_ids before the item page opens.
     */
    public  class add_number extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... ps) {
            try {
                // Builds an application/x-www-form-urlencoded body with each key and value UTF-8
                // encoded and pairs joined by "&"; a shop name "a b" becomes shopname=a+b.
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(id_str, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data += "&" + URLEncoder.encode("stuff_name", "UTF-8") + "=" + URLEncoder.encode(name_str, "UTF-8");
                //end post data
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/add_number_stuff.php");
                URLConnection conn = url.openConnection();
                // With setDoOutput(true) on an HTTP connection, the request is sent as POST and
                // the body written next becomes the form data.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                // readLine strips line breaks and the lines are appended with no separator, so a
                // multi-line reply arrives as one joined string.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            }
            catch (Exception e) {error = true; return "a";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the dialog is hidden first, and then the reply decides between a
            // not-found toast and saving the item and opening its page.
            if (!error) {
                progress.hide();
                if(!result.equals("nist")) {
                    // All tapped-row values are written under fixed keys; commit is synchronous,
                    // so they are stored before the next activity is started.
                    SharedPreferences.Editor editor = data.edit();
                    editor.putString("idst", id_str);
                    editor.putString("stuff_name", name_str);
                    editor.putString("stuff_note", note_str);
                    editor.putString("category_fa_name_final", categorys_str);
                    editor.putString("stuff_price", price_str);
                    editor.putString("stuff_comision", comision_str);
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
                    // The raw server reply is saved as like_ids, while like_str from the tap is
                    // not written.
                    editor.putString("like_ids", result);
                    // These two markers record that the item page was reached from search in
                    // normal mode.
                    editor.putString("b_mode", "search");
                    editor.putString("mode_stuff_page", "normal");
                    editor.commit();

                    Intent intent = new Intent(search_page.this, single_stuff_page.class);
                    startActivity(intent);
                }
                else
                {
                    Toasty.info(getBaseContext(),"محصول یافت نشد",Toast.LENGTH_SHORT,true).show();

                }
            } else {
                // The flag is reset here so the next request starts with a clean state.
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
    /**
     * Posts the search and turns the reply into list rows; the fields of every item are
     * concatenated in the reply with ":spil:" between them.
     */
    public  class get_stuffs extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... ps) {
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");

                // In barcode mode the stored barcode is sent as the name value; otherwise the
                // search box's current text is read at send time.
                if(mode.equals("barcode")==true) {
                    data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(barcode, "UTF-8");
                }
                else
                    {
                        data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(searchBox.getText().toString(), "UTF-8");

                    }
                // Mode, level and visitor value go along so the server can choose which results to
                // return.
                data += "&" + URLEncoder.encode("mode", "UTF-8") + "=" + URLEncoder.encode(mode, "UTF-8");
                data += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data += "&" + URLEncoder.encode("visitor_mode", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str, "UTF-8");
                //end post data
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_search_stuff_v7.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            }
            catch (Exception e) {error = true; return "a";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (!error) {
                // The literal reply "empty" means no matches and takes the else branch; any other
                // reply is parsed as field data.
                if (!result.equals("empty")) {
                    String [] items;
                    // The limit of -1 keeps trailing empty strings, so empty final fields still
                    // count; "1:spil:a:spil:" gives 3 parts instead of 2, which keeps the 28-field
                    // offsets aligned.
                    items = result.split(":spil:", -1);
                    stuff_info.addAll(Arrays.asList(items));
                    // each stuff takes 28 consecutive fields
                    for (int i = 0; i < stuff_info.size(); i += 28) {
                        id_2.add(stuff_info.get(i));//0
                        name.add(stuff_info.get(i + 1));//1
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
                        //spitial_mode add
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
                    // Zips the columns into one row object per item; id_2's size drives the loop,
                    // since each record adds one entry to every column.
                    for (int i = 0; i < id_2.size(); i++)
                    {
                        search_page_contact item = new search_page_contact();
                        item.name = name.get(i);
                        item.categorys = category.get(i);
                        item.id = id_2.get(i);
                        item.maximum = maximum.get(i);
                        item.offer_price = offer_price.get(i);
                        item.price = price.get(i);
                        // The visitor value collapses to "empty" or "ok" on each row, so the
                        // adapter never sees the actual visitor name.
                        if(visitor_user_str.equals("empty"))
                        {
                            item.visitor_mode = "empty";
                        }
                        else
                        {
                            item.visitor_mode = "ok";
                        }
                        item.comision = comision.get(i);
                        item.note = note.get(i);
                        item.made_in = made_in.get(i);
                        item.extera = extera.get(i);
                        item.image1 = image1.get(i);
                        item.image2 = image2.get(i);
                        item.image3 = image3.get(i);
                        item.image4 = image4.get(i);
                        item.image5 = image5.get(i);
                        item.image_url = image_url.get(i);
                        item.sp_types2 = sp_types2.get(i);
                        item.sp_types1 = sp_types1.get(i);
                        item.maxinbox = maxinbox.get(i);
                        item.small_max_limit = small_max_limit.get(i);
                        item.small_min_limit = small_min_limit.get(i);
                        item.big_max_limit = big_max_limit.get(i);
                        item.big_min_limit = big_min_limit.get(i);
                        item.small_name = small_name.get(i);
                        item.big_name = big_name.get(i);
                        item.sell_plan = sell_plan.get(i);
                        item.web_link = web_link.get(i);
                        // darsad is the same preference value on every row, not a per-item field.
                        item.darsad = darsad;
                        item.likes = like_arr.get(i);
                        search_contact.add(item);
                    }
                    // The click listener receives the tapped row's values as arguments, copies
                    // them into the *_str fields, shows the dialog and, if online, runs add_number
                    // after 700 ms.
                    adapter_stuff = new search_page_recycle(getBaseContext(), search_contact, new search_page_recycle.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, String idst, String stuffname, String stuffcategory, String stuffmaximum, String stuffofferprice, String stuffprice, String stuffcomition, String stuffnote, String stuffpicture, String stuffmadein, String stuffextera, String stuffimage1, String stuffimage2, String stuffimage3, String stuffimage4, String stuffimage5, String s_b_name, String s_s_name, String s_b_min, String s_b_max, String s_s_min, String s_s_max, String s_max, String s_s_t1, String s_s_t2, String s_s_plan, String s_s_web_link, String like_s, int position) {
                            id_str = idst;
                           name_str = stuffname;
                           note_str = stuffnote;
                           categorys_str = stuffcategory;
                           maximum_str = stuffmaximum;
                           price_str = stuffprice;
                        comision_str = stuffcomition;

                           offer_price_str = stuffofferprice;
                           image_url_str = stuffpicture;
                           made_in_str =  stuffmadein;
                           image1_str = stuffimage1;
                           image2_str = stuffimage2;
                           image3_str = stuffimage3;
                           image4_str = stuffimage4;
                           image5_str =  stuffimage5;
                           extera_str =  stuffextera;
                           str_big_name = s_b_name;
                           str_small_name = s_s_name;
                           str_big_min_limit = s_b_min;
                           str_big_max_limit = s_b_max;
                           str_small_min_limit = s_s_min;
                           str_small_max_limit = s_s_max;
                           str_maxinbox = s_max;
                           str_sp_types1 = s_s_t1;
                           str_sp_types2 = s_s_t2;
                           str_sell_plan = s_s_plan;
                        str_web_link = s_s_web_link;
                        like_str =  like_s;
                        // Shown before the delay; it is hidden by add_number's onPostExecute or
                        // right away in the offline branch below.
                        progress.show();

                            //connection test
                            ///-----connection
                            if (isNetworkStatusAvialable(getApplicationContext())) {
                                // Posted to the main handler so add_number starts from the UI
                                // thread; the *_str fields must stay unchanged until its
                                // onPostExecute reads them.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ///------send info
                                        new add_number().execute();
                                    }
                                }, 700);
                            } else {
                                Toasty.error(getBaseContext(), "لطفا اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT, true).show();
                                progress.hide();
                            }
                        }
                    });
                    // The view is looked up again on each result and given a fresh adapter, which
                    // replaces the previous list.
                    recyclerView_stuff = findViewById(shopbuy.R.id.search_page_recyclerview);
                    // setHasFixedSize tells RecyclerView that adapter changes do not resize the
                    // view itself.
                    recyclerView_stuff.setHasFixedSize(true);
                    recyclerView_stuff.setAdapter(adapter_stuff);
                    int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                    // The slide-down layout animation is loaded and attached after the adapter is
                    // set, so the new rows animate in.
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                    recyclerView_stuff.setLayoutAnimation(animation);
                    progress.hide();
                }
                else
                {
                    // search_contact was cleared by refresh, so this adapter shows no rows; its
                    // click listener does nothing because no row exists to tap.
                    adapter_stuff = new search_page_recycle(getBaseContext(), search_contact, new search_page_recycle.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, String idst, String stuffname, String stuffcategory, String stuffmaximum, String stuffofferprice, String stuffprice, String stuffcomition, String stuffnote, String stuffpicture, String stuffmadein, String stuffextera, String stuffimage1, String stuffimage2, String stuffimage3, String stuffimage4, String stuffimage5, String s_b_name, String s_s_name, String s_b_min, String s_b_max, String s_s_min, String s_s_max, String s_max, String s_s_t1, String s_s_t2, String s_s_plan, String s_s_web_link, String like_s, int position) {


                        }
                    });
                    recyclerView_stuff = findViewById(shopbuy.R.id.search_page_recyclerview);
                    recyclerView_stuff.setHasFixedSize(true);
                    recyclerView_stuff.setAdapter(adapter_stuff);
                    int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                    recyclerView_stuff.setLayoutAnimation(animation);
                    // The dialog is hidden before the not-found toast, so every branch of this
                    // callback ends with it closed.
                    progress.hide();
                    Toasty.info(getBaseContext(),"کالایی با این نام یا نزدیک به این نام یافت نشد",Toast.LENGTH_SHORT,true).show();
                }
            } else {
                // On a connection failure the flag is reset, the dialog is hidden and an error
                // toast is shown, and the current list is left as it was.
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
