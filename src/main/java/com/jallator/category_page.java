/*
 * Loads the shop's product categories from a server and lists them in a RecyclerView, then routes
 * each tap to one of two follow-up screens. onCreate reads stored shop, user and domain settings,
 * shows a blocking progress dialog and, when a network is connected, starts get_categorys after
 * one second. refresh clears every parallel list and repeats the same fetch. get_categorys posts
 * the shop and user names, cuts the comma-separated reply into 54-field records spread over
 * parallel lists, then merges them into category_page_contact objects for the adapter. A tap
 * either stores the category's names and 50 stage values and opens category_head_page, or runs
 * add_number and opens stuff_page; both tasks report failure through the shared error flag.
 */
package com.jallator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.jallator.contacts.category_page_contact;
import com.jallator.recycles_adapters.category_page_recycle;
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
 * Keeps per-category data in parallel lists indexed by category position. Each list gets exactly
 * one entry per category, because the merge loop in onPostExecute reads the same index k from all
 * of them.
 */
public class category_page extends AppCompatActivity {

    /**
     * Preferences file named by splash_scr.FILE_NAME. It is read in onCreate and written on item
     * taps and after add_number succeeds; the local Strings named data inside both doInBackground
     * methods shadow this field.
     */
    SharedPreferences data;
    /**
     * shopname and username go into the get_categorys request, domain prefixes both request URLs,
     * and visitor_str decides whether an extra category is added. name_str, stuff_stage_name and
     * en_name_str are assigned just before add_number starts and are read by it.
     */
    String domain,visitor_str,level,username,real_name,shopname,name_str,stuff_stage_name,en_name_str;
    ProgressDialog progress;
    TextView ordercounter,toll_title;
    /**
     * Flat list of every comma-separated field from the last category reply; refresh clears it
     * because onPostExecute only appends to it.
     */
    List<String> category_info=new ArrayList<>();
    /**
     * name, en_name, picture_url and head_stage take offsets 0, 1, 2 and 3 of each 54-field
     * record.
     */
    List<String> name=new ArrayList<>();
    List<String> en_name=new ArrayList<>();
    /**
     * A head_stage value of "emptyshopfield" sends a tap down the add_number path instead of the
     * stage screen.
     */
    List<String> head_stage=new ArrayList<>();
    /**
     * stage1 to stage50 take offsets 4 to 53 of each record, so stageN holds field N+3.
     */
    List<String> stage1=new ArrayList<>();
    List<String> stage2=new ArrayList<>();
    List<String> stage3=new ArrayList<>();
    List<String> stage4=new ArrayList<>();
    List<String> stage5=new ArrayList<>();
    List<String> stage6=new ArrayList<>();
    List<String> stage7=new ArrayList<>();
    List<String> stage8=new ArrayList<>();
    List<String> stage9=new ArrayList<>();
    List<String> stage10=new ArrayList<>();
    List<String> stage11=new ArrayList<>();
    List<String> stage12=new ArrayList<>();
    List<String> stage13=new ArrayList<>();
    List<String> stage14=new ArrayList<>();
    List<String> stage15=new ArrayList<>();
    List<String> stage16=new ArrayList<>();
    List<String> stage17=new ArrayList<>();
    List<String> stage18=new ArrayList<>();
    List<String> stage19=new ArrayList<>();
    List<String> stage20=new ArrayList<>();
    List<String> stage21=new ArrayList<>();
    List<String> stage22=new ArrayList<>();
    List<String> stage23=new ArrayList<>();
    List<String> stage24=new ArrayList<>();
    List<String> stage25=new ArrayList<>();
    List<String> stage26=new ArrayList<>();
    List<String> stage27=new ArrayList<>();
    List<String> stage28=new ArrayList<>();
    List<String> stage29=new ArrayList<>();
    List<String> stage30=new ArrayList<>();
    List<String> stage31=new ArrayList<>();
    List<String> stage32=new ArrayList<>();
    List<String> stage33=new ArrayList<>();
    List<String> stage34=new ArrayList<>();
    List<String> stage35=new ArrayList<>();
    List<String> stage36=new ArrayList<>();
    List<String> stage37=new ArrayList<>();
    List<String> stage38=new ArrayList<>();
    List<String> stage39=new ArrayList<>();
    List<String> stage40=new ArrayList<>();
    List<String> stage41=new ArrayList<>();
    List<String> stage42=new ArrayList<>();
    List<String> stage43=new ArrayList<>();
    List<String> stage44=new ArrayList<>();
    List<String> stage45=new ArrayList<>();
    List<String> stage46=new ArrayList<>();
    List<String> stage47=new ArrayList<>();
    List<String> stage48=new ArrayList<>();
    List<String> stage49=new ArrayList<>();
    List<String> stage50=new ArrayList<>();
    List<String> picture_url=new ArrayList<>();
    /**
     * Backing list given to the adapter, rebuilt from the parallel lists on each successful load.
     */
    List<category_page_contact> category_contact=new ArrayList<>();
    /**
     * Created during construction on the main thread, so delayed runnables posted here run on the
     * UI thread.
     */
    final Handler handler=new Handler();
    category_page_recycle adapter_category;
    RecyclerView recyclerView_category;
    PullToRefreshView mPullToRefreshView;
    ImageButton bascket_btn;
    /**
     * Set from a background thread in either task's catch block and read in onPostExecute; the
     * failure branches reset it to false so the next run starts clear.
     */
    boolean error;
    LinearLayout refresh_layoutl,base_layout;
    Button refresh_btn;
    Thread thread;
    TextView center_text;

    /**
     * Reads stored settings, wires the refresh, retry and basket controls, then either fetches
     * categories or shows the retry panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.category_page);
        data=getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        // "noshopbuycat" is sent as the uname value when no shop name has been stored.
        shopname=data.getString("shop_name_orginal","noshopbuycat");
        ordercounter=(TextView)findViewById(shopbuy.R.id.ordercounttxt);
        toll_title=(TextView)findViewById(shopbuy.R.id.simple_titeled);
        mPullToRefreshView=(PullToRefreshView) findViewById(shopbuy.R.id.category_list_pull_to_refresh);
        bascket_btn=(ImageButton)findViewById(shopbuy.R.id.basic_shop_btn);
        refresh_layoutl=(LinearLayout)findViewById(shopbuy.R.id.category_page_no_wifi_refresher);
        refresh_btn=(Button)findViewById(shopbuy.R.id.category_page_no_wifi_refresher_btn);
        base_layout=(LinearLayout)findViewById(shopbuy.R.id.category_page_layout);
        center_text=(TextView)findViewById(shopbuy.R.id.category_page_center_text);
        // The basket button and order counter start hidden, although the basket click listener is
        // still set below.
        bascket_btn.setVisibility(View.GONE);
        ordercounter.setVisibility(View.GONE);
        level=data.getString("personal_level","0");
        username=data.getString("personal_name","nouseridname");
        real_name=data.getString("personal_realname","nouseridname");
        domain=data.getString("domain","empty");
        toll_title.setText("دسته بندی محصولات");
        // Any stored value other than "empty" makes onPostExecute add the extra visitor category.
        visitor_str=data.getString("visitor_name","empty");
        //progressbar

        progress = new ProgressDialog(category_page.this);
        // The dialog cannot be dismissed by the user; every path of onPostExecute and each offline
        // branch hides it.
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        //Pull to refresha baraye refresh kardan vase
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Retry button on the panel shown when offline or after a failed request.
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        bascket_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(category_page.this, basket_page.class));
            }
        });

        // Both branches wait one second; the offline branch then swaps the category layout for the
        // retry panel and hides the dialog.
        if (isNetworkStatusAvialable(getApplicationContext())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new get_categorys().execute();
                }
            },1000);
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            },1000);
        }

    }


    //Method baraye check kardan etesal be internet aya payesh fail hast nhast yani inke eslan internet connection darim va ya na
    public static boolean isNetworkStatusAvialable (Context context) {
        // Returns true only when a ConnectivityManager exists, an active NetworkInfo is present
        // and it reports connected. It checks only the device link, so a reachable server is not
        // implied; request failures are handled through error instead.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected())

                    return true;
        }
        return false;
    }

    /**
     * Clears every list before a new fetch because onPostExecute appends to them; without this,
     * reloaded categories would repeat after the old ones. Unlike onCreate, the offline branch
     * here shows the retry panel at once, and the online fetch starts after 700 ms.
     */
    void refresh(){
        refresh_layoutl.setVisibility(View.GONE);
        // category_info must be emptied, or the next reply's fields would follow the old ones and
        // shift every record boundary.
        category_info.clear();
        name.clear();
        en_name.clear();
        picture_url.clear();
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
        // Emptied together with the parallel lists so the rebuilt contacts match the new reply
        // only.
        category_contact.clear();
        // Hides the no-categories text left from an earlier "empty" reply.
        center_text.setVisibility(View.GONE);
        //progressbaar
        progress.show();
        // Same connectivity check as onCreate, repeated because the state may have changed since
        // the screen opened.
        if (isNetworkStatusAvialable(getApplicationContext())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new get_categorys().execute();
                }
            },700);
        }else {
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }

    }

    ///////////////////////
    //website connection
    //////////////////////


    public class get_categorys extends AsyncTask<Void,Void,String> {
        /**
         * get_categorys posts form fields uname and usname and returns the reply body;
         * doInBackground runs off the main thread and touches only fields, not views.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                String data = "";
                // Each key and value is URL-encoded as UTF-8, so commas, spaces or non-ASCII
                // letters in the names cannot break the form body.
                data = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("usname", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                // The path is appended to the stored domain; if domain holds the "empty" default,
                // the URL has no valid protocol and the constructor throws into the catch below.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_categorys_v5.php");
                URLConnection conn = url.openConnection();

                // Must be set before getOutputStream; for an HTTP connection it turns the request
                // into a POST.
                conn.setDoOutput(true);

                // The body is pure ASCII after URL encoding, so the writer's default charset does
                // not change its bytes.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write( data);
                wr.close();

                // getInputStream sends the request and waits for the reply; for HttpURLConnection
                // an error status throws an IOException, which lands in the catch.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // readLine drops line terminators, so a reply split over lines is joined without
                // separators: "a,b\nc" becomes "a,bc".
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);

                }
                reader.close();
                return sb.toString();
            } catch (Exception e) {
                // Any exception, including a bad URL or I/O failure, sets error and returns the
                // placeholder "a", which onPostExecute never parses because it checks error first.
                error=true;
                return ("a");
            }
        }

        /**
         * Runs on the main thread and builds the list from the reply, shows the empty-state text,
         * or shows the retry panel, depending on error and the reply.
         */
        @Override
        protected void onPostExecute(String result) {
            if (!error){
            // A reply of exactly "empty" means the shop has no categories: the center text is
            // shown and no adapter is set.
            if (!result.equals("empty")) {
            // The limit -1 keeps trailing empty strings, so blank stage fields of the last
            // category still fill its 54 slots.
            category_info.addAll(Arrays.asList(result.split(",", -1)));
                // Steps through the reply in records of 54 fields. With 108 fields, i takes 0 and
                // 54: the second name is field 54 and its stage50 is field 107. The reply must
                // hold a whole number of records, since each pass reads up to i+53.
                for (int i=0;i<category_info.size();i+=54){
                    name.add(category_info.get(i));
                    en_name.add(category_info.get(i+1));
                    picture_url.add(category_info.get(i+2));
                    head_stage.add(category_info.get(i + 3));
                    stage1.add(category_info.get(i + 4));
                    stage2.add(category_info.get(i + 5));
                    stage3.add(category_info.get(i + 6));
                    stage4.add(category_info.get(i + 7));
                    stage5.add(category_info.get(i + 8));
                    stage6.add(category_info.get(i + 9));
                    stage7.add(category_info.get(i + 10));
                    stage8.add(category_info.get(i + 11));
                    stage9.add(category_info.get(i + 12));
                    stage10.add(category_info.get(i + 13));
                    stage11.add(category_info.get(i + 14));
                    stage12.add(category_info.get(i + 15));
                    stage13.add(category_info.get(i + 16));
                    stage14.add(category_info.get(i + 17));
                    stage15.add(category_info.get(i + 18));
                    stage16.add(category_info.get(i + 19));
                    stage17.add(category_info.get(i + 20));
                    stage18.add(category_info.get(i + 21));
                    stage19.add(category_info.get(i + 22));
                    stage20.add(category_info.get(i + 23));
                    stage21.add(category_info.get(i + 24));
                    stage22.add(category_info.get(i + 25));
                    stage23.add(category_info.get(i + 26));
                    stage24.add(category_info.get(i + 27));
                    stage25.add(category_info.get(i + 28));
                    stage26.add(category_info.get(i + 29));
                    stage27.add(category_info.get(i + 30));
                    stage28.add(category_info.get(i + 31));
                    stage29.add(category_info.get(i + 32));
                    stage30.add(category_info.get(i + 33));
                    stage31.add(category_info.get(i + 34));
                    stage32.add(category_info.get(i + 35));
                    stage33.add(category_info.get(i + 36));
                    stage34.add(category_info.get(i + 37));
                    stage35.add(category_info.get(i + 38));
                    stage36.add(category_info.get(i + 39));
                    stage37.add(category_info.get(i + 40));
                    stage38.add(category_info.get(i + 41));
                    stage39.add(category_info.get(i + 42));
                    stage40.add(category_info.get(i + 43));
                    stage41.add(category_info.get(i + 44));
                    stage42.add(category_info.get(i + 45));
                    stage43.add(category_info.get(i + 46));
                    stage44.add(category_info.get(i + 47));
                    stage45.add(category_info.get(i + 48));
                    stage46.add(category_info.get(i + 49));
                    stage47.add(category_info.get(i + 50));
                    stage48.add(category_info.get(i + 51));
                    stage49.add(category_info.get(i + 52));
                    stage50.add(category_info.get(i + 53));

                }

                // age tabalere visitor hast dastreside va to 50 ta field khali benevise
                if (!visitor_str.equals("empty")) {
                    // Appends one extra category after the server's ones, giving every one of the
                    // 51 stage lists one entry so all lists keep equal length. Its head_stage
                    // "emptyshopfield" sends a tap to add_number with en_name
                    // "visitor_categorys_names".
                    name.add("دسته نماینده");
                    en_name.add("visitor_categorys_names");
                    picture_url.add("empty");
                    head_stage.add("emptyshopfield");
                    stage1.add("emptyshopfield");
                    stage2.add("emptyshopfield");
                    stage3.add("emptyshopfield");
                    stage4.add("emptyshopfield");
                    stage5.add("emptyshopfield");
                    stage6.add("emptyshopfield");
                    stage7.add("emptyshopfield");
                    stage8.add("emptyshopfield");
                    stage9.add("emptyshopfield");
                    stage10.add("emptyshopfield");
                    stage11.add("emptyshopfield");
                    stage12.add("emptyshopfield");
                    stage13.add("emptyshopfield");
                    stage14.add("emptyshopfield");
                    stage15.add("emptyshopfield");
                    stage16.add("emptyshopfield");
                    stage17.add("emptyshopfield");
                    stage18.add("emptyshopfield");
                    stage19.add("emptyshopfield");
                    stage20.add("emptyshopfield");
                    stage21.add("emptyshopfield");
                    stage22.add("emptyshopfield");
                    stage23.add("emptyshopfield");
                    stage24.add("emptyshopfield");
                    stage25.add("emptyshopfield");
                    stage26.add("emptyshopfield");
                    stage27.add("emptyshopfield");
                    stage28.add("emptyshopfield");
                    stage29.add("emptyshopfield");
                    stage30.add("emptyshopfield");
                    stage31.add("emptyshopfield");
                    stage32.add("emptyshopfield");
                    stage33.add("emptyshopfield");
                    stage34.add("emptyshopfield");
                    stage35.add("emptyshopfield");
                    stage36.add("emptyshopfield");
                    stage37.add("emptyshopfield");
                    stage38.add("emptyshopfield");
                    stage39.add("emptyshopfield");
                    stage40.add("emptyshopfield");
                    stage41.add("emptyshopfield");
                    stage42.add("emptyshopfield");
                    stage43.add("emptyshopfield");
                    stage44.add("emptyshopfield");
                    stage45.add("emptyshopfield");
                    stage46.add("emptyshopfield");
                    stage47.add("emptyshopfield");
                    stage48.add("emptyshopfield");
                    stage49.add("emptyshopfield");
                    stage50.add("emptyshopfield");

                }
                // Merges the parallel lists into one contact per category; k runs to name.size(),
                // so each other list must hold at least that many entries.
                for (int k=0;k<name.size();k++){
                category_page_contact c=new category_page_contact();
                c.name=name.get(k);
                c.en_name=en_name.get(k);
                c.image_url=picture_url.get(k);
                c.head_stage=head_stage.get(k);
                c.stage1=stage1.get(k);
                c.stage2=stage2.get(k);
                c.stage3=stage3.get(k);
                c.stage4=stage4.get(k);
                c.stage5=stage5.get(k);
                c.stage6=stage6.get(k);
                c.stage7=stage7.get(k);
                c.stage8=stage8.get(k);
                c.stage9=stage9.get(k);
                c.stage10=stage10.get(k);
                c.stage11=stage11.get(k);
                c.stage12=stage12.get(k);
                c.stage13=stage13.get(k);
                c.stage14=stage14.get(k);
                c.stage15=stage15.get(k);
                c.stage16=stage16.get(k);
                c.stage17=stage17.get(k);
                c.stage18=stage18.get(k);
                c.stage19=stage19.get(k);
                c.stage20=stage20.get(k);
                c.stage21=stage21.get(k);
                c.stage22=stage22.get(k);
                c.stage23=stage23.get(k);
                c.stage24=stage24.get(k);
                c.stage25=stage25.get(k);
                c.stage26=stage26.get(k);
                c.stage27=stage27.get(k);
                c.stage28=stage28.get(k);
                c.stage29=stage29.get(k);
                c.stage30=stage30.get(k);
                c.stage31=stage31.get(k);
                c.stage32=stage32.get(k);
                c.stage33=stage33.get(k);
                c.stage34=stage34.get(k);
                c.stage35=stage35.get(k);
                c.stage36=stage36.get(k);
                c.stage37=stage37.get(k);
                c.stage38=stage38.get(k);
                c.stage39=stage39.get(k);
                c.stage40=stage40.get(k);
                c.stage41=stage41.get(k);
                c.stage42=stage42.get(k);
                c.stage43=stage43.get(k);
                c.stage44=stage44.get(k);
                c.stage45=stage45.get(k);
                c.stage46=stage46.get(k);
                c.stage47=stage47.get(k);
                c.stage48=stage48.get(k);
                c.stage49=stage49.get(k);
                c.stage50=stage50.get(k);
                category_contact.add(c);
                }


                // The listener gets the tapped item's two names, its head stage, its 50 stage
                // values and its position.
                adapter_category = new category_page_recycle(getBaseContext(), category_contact, new category_page_recycle.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, String oname,String oen_name,String head_stage_value,String stage1_value,String stage2_value, String stage3_value,String stage4_value, String stage5_value,String stage6_value, String stage7_value
                    ,String stage8_value, String stage9_value,String stage10_value, String stage11_value,String stage12_value, String stage13_value,String stage14_value, String stage15_value,String stage16_value, String stage17_value
                    ,String stage18_value, String stage19_value,String stage20_value, String stage21_value,String stage22_value, String stage23_value
                    ,String stage24_value, String stage25_value,String stage26_value, String stage27_value,String stage28_value, String stage29_value
                    ,String stage30_value, String stage31_value,String stage32_value, String stage33_value,String stage34_value, String stage35_value
                    ,String stage36_value, String stage37_value,String stage38_value, String stage39_value,String stage40_value, String stage41_value,String stage42_value, String stage43_value
                    ,String stage44_value, String stage45_value,String stage46_value, String stage47_value,String stage48_value, String stage49_value,String stage50_value, int position) {

                       // "emptyshopfield" in the head stage means the category has no stage
                       // screen: the selection is sent through add_number and stuff_page opens.
                       // Any other value stores the stages and opens category_head_page.
                       if (head_stage_value.equals("emptyshopfield")){
                           //progressbar
                           progress.show();
                           // Shows the dialog, then checks connectivity before starting the
                           // request.
                           if (isNetworkStatusAvialable(getApplicationContext())){
                               handler.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       // The fields are set inside the runnable, right before
                                       // execute, so add_number reads this tap's values. name_str
                                       // and stuff_stage_name both start as oname; only name_str
                                       // later gets ":" appended.
                                       en_name_str = oen_name;
                                       name_str = oname;
                                       stuff_stage_name=oname;
                                       new add_number().execute();
                                   }
                               },700);
                           }else {
                               // Offline: hides the list and shows the retry panel instead of
                               // starting add_number.
                               base_layout.setVisibility(View.GONE);
                               refresh_layoutl.setVisibility(View.VISIBLE);
                               progress.hide();
                           }
                       }else {
                           // Stores the tapped category for category_head_page; readers must use
                           // these key strings exactly as written, including
                           // "category_haed_stage".
                           SharedPreferences.Editor editor5 = data.edit();
                           editor5.putString("category_haed_stage", head_stage_value);
                           editor5.putString("category_stage1", stage1_value);
                           editor5.putString("category_stage2", stage2_value);
                           editor5.putString("category_stage3", stage3_value);
                           editor5.putString("category_stage4", stage4_value);
                           editor5.putString("category_stage5", stage5_value);
                           editor5.putString("category_stage6", stage6_value);
                           editor5.putString("category_stage7", stage7_value);
                           editor5.putString("category_stage8", stage8_value);
                           editor5.putString("category_stage9", stage9_value);
                           editor5.putString("category_stage10", stage10_value);
                           editor5.putString("category_stage11", stage11_value);
                           editor5.putString("category_stage12", stage12_value);
                           editor5.putString("category_stage13", stage13_value);
                           editor5.putString("category_stage14", stage14_value);
                           editor5.putString("category_stage15", stage15_value);
                           editor5.putString("category_stage16", stage16_value);
                           editor5.putString("category_stage17", stage17_value);
                           editor5.putString("category_stage18", stage18_value);
                           editor5.putString("category_stage19", stage19_value);
                           editor5.putString("category_stage20", stage20_value);
                           editor5.putString("category_stage21", stage21_value);
                           editor5.putString("category_stage22", stage22_value);
                           editor5.putString("category_stage23", stage23_value);
                           editor5.putString("category_stage24", stage24_value);
                           editor5.putString("category_stage25", stage25_value);
                           editor5.putString("category_stage26", stage26_value);
                           editor5.putString("category_stage27", stage27_value);
                           editor5.putString("category_stage28", stage28_value);
                           editor5.putString("category_stage29", stage29_value);
                           editor5.putString("category_stage30", stage30_value);
                           editor5.putString("category_stage31", stage31_value);
                           editor5.putString("category_stage32", stage32_value);
                           editor5.putString("category_stage33", stage33_value);
                           editor5.putString("category_stage34", stage34_value);
                           editor5.putString("category_stage35", stage35_value);
                           editor5.putString("category_stage36", stage36_value);
                           editor5.putString("category_stage37", stage37_value);
                           editor5.putString("category_stage38", stage38_value);
                           editor5.putString("category_stage39", stage39_value);
                           editor5.putString("category_stage40", stage40_value);
                           editor5.putString("category_stage41", stage41_value);
                           editor5.putString("category_stage42", stage42_value);
                           editor5.putString("category_stage43", stage43_value);
                           editor5.putString("category_stage44", stage44_value);
                           editor5.putString("category_stage45", stage45_value);
                           editor5.putString("category_stage46", stage46_value);
                           editor5.putString("category_stage47", stage47_value);
                           editor5.putString("category_stage48", stage48_value);
                           editor5.putString("category_stage49", stage49_value);
                           editor5.putString("category_stage50", stage50_value);
                           editor5.putString("category_en_name",oen_name);
                           editor5.putString("category_fa_name",oname);
                           // commit writes synchronously on the main thread, so the values are on
                           // disk before the next screen starts.
                           editor5.commit();
                           startActivity(new Intent(category_page.this, category_head_page.class));
                       }

                    }
                });


                // The RecyclerView and its adapter are looked up and set again on every successful
                // load, replacing any earlier adapter.
                recyclerView_category = (RecyclerView) findViewById(shopbuy.R.id.category_page_recyclerview);
                recyclerView_category.setHasFixedSize(true);

                recyclerView_category.setAdapter(adapter_category);
                //intene anomiashe ke ta akhar naf miad baraye vorod
                int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(),resId);
                recyclerView_category.setLayoutAnimation(animation);

                // Stops the pull-to-refresh spinner and shows the list, which the retry panel path
                // may have hidden.
                mPullToRefreshView.setRefreshing(false);
                base_layout.setVisibility(View.VISIBLE);
            } else {
                // Empty reply: only the center text and spinner change; the layouts keep their
                // current visibility.
                center_text.setVisibility(View.VISIBLE);
                mPullToRefreshView.setRefreshing(false);
            }
                // Hides the dialog for both the populated and the "empty" cases.
                progress.hide();
            }
            else {
                //agar exception dashtim yani eshteb shod vali handle shod pas meghdar error ro false dobare mikonim be halate avalish
                error=false;
                //progressbar
                progress.hide();
                // Failure path: stops the spinner, swaps the list for the retry panel and shows an
                // error toast.
                mPullToRefreshView.setRefreshing(false);
                base_layout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT,true).show();
            }
        }
    }

    //Api add number

    public class add_number extends AsyncTask<Void,Void,String> {
        /**
         * add_number posts shopname, en_name, user, real_name and cat_name for the tapped
         * placeholder category. The reply body is read but onPostExecute ignores its content and
         * acts only on error.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                String data="";
                // Uses the fields set by the tap's runnable; en_name_str and stuff_stage_name stay
                // null until the first such tap.
                data=URLEncoder.encode("shopname","UTF-8")+"="+URLEncoder.encode(shopname,"UTF-8");
                data+="&"+URLEncoder.encode("en_name","UTF-8")+"="+URLEncoder.encode(en_name_str,"UTF-8");
                data+="&"+URLEncoder.encode("user","UTF-8")+"="+URLEncoder.encode(username,"UTF-8");
                data+="&"+URLEncoder.encode("real_name","UTF-8")+"="+URLEncoder.encode(real_name,"UTF-8");
                data+="&"+URLEncoder.encode("cat_name","UTF-8")+"="+URLEncoder.encode(stuff_stage_name,"UTF-8");
                // Same domain-based URL scheme and POST handling as get_categorys, to a different
                // script.
                URL url=new URL(domain+".ir/shop_view/other_shops/shopbuy/add_number_category.php");
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write( data );
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Lines are joined without separators as in get_categorys; the joined text is
                // returned but not inspected.
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line);

                }
                reader.close();
                return sb.toString();

            }catch (Exception e){
                // Shares the error flag with get_categorys, so a failure here and the next
                // successful load depend on the reset in the failure branch.
                error=true;
                return "a";
            }


        }
        @Override
        protected void onPostExecute(String result) {
            if (!error){
                SharedPreferences.Editor editor = data.edit();
                // Appends ":" before storing: a tapped name "X" is saved as "X:". name_str is
                // reassigned from oname before each run, so only one ":" is ever added.
                name_str += ":";
                editor.putString("category_en_name",en_name_str);
                editor.putString("category_fa_name_final",name_str);
                editor.putString("category_stuff_stage_name",stuff_stage_name);
                // Written synchronously so stuff_page reads the new keys when it starts.
                editor.commit();

                // The dialog is hidden after the next screen is requested, so it stays up until
                // the transition begins.
                startActivity(new Intent(category_page.this,stuff_page.class));
                progress.hide();
            }
            else {
                //progressbaar
                error=false;
                // Failure: resets error, hides the dialog, swaps in the retry panel and shows the
                // same connection-error toast as get_categorys.
                progress.hide();

                base_layout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

}
