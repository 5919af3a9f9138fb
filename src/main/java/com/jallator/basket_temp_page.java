/*
 * Activity that lists the items of a pending order. onCreate reads the shop, buyer, marked, mode,
 * visitor and domain values from preferences and shows a blocking progress dialog. After a
 * one-second delay it either runs get_suffs or, with no network, replaces the content with a retry
 * layout. get_suffs POSTs the values as a form to a PHP script under the domain. onPostExecute
 * splits the comma-separated reply into twelve parallel lists, builds one contact per item and
 * gives them to the RecyclerView. refresh clears all those lists and repeats the network check.
 */
package com.jallator;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.basket_temp_page_contact;
import com.jallator.recycles_adapters.basket_temp_page_recycle;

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

public class basket_temp_page extends AppCompatActivity {


    Thread thread;
    /**
     * Parallel per-item lists: index g of each list holds one field of item g. onPostExecute fills
     * them and refresh clears them.
     */
    List<String> name=new ArrayList<>();
    List<String> price=new ArrayList<>();
    List<String> comision=new ArrayList<>();
    List<String > image_url=new ArrayList<>();
    String marked , buyer_name,domain,mode;
    /**
     * Raw fields of the last reply, in the order the server sends them.
     */
    List<String> basket_temp_info =new ArrayList<>();
    List<String> sp_types1= new ArrayList<>();
    List<String> sp_types2= new ArrayList<>();
    List<String> big_name= new ArrayList<>();
    List<String> small_name= new ArrayList<>();
    List<String> sell_plan= new ArrayList<>();

    List<String> big_order= new ArrayList<>();
    List<String> small_order= new ArrayList<>();

    List<String> note= new ArrayList<>();

    List<basket_temp_page_contact> basket_temp_contact = new ArrayList<>();
    basket_temp_page_recycle adapter_basket_temp;
    RecyclerView recyclerView_basket_temp;


    TextView toll_title, ordercounter;
    ProgressDialog progress;
    /**
     * Set by doInBackground on any exception and read on the UI thread in onPostExecute, which
     * also resets it.
     */
    boolean error;
    String temp_value;
    String shopname,visitor_user_str;

    SharedPreferences data;
    /**
     * The handler is created while the activity is built on the main thread, so the posted
     * runnables run on the UI thread and can touch views.
     */
    final Handler handler = new Handler();

    Button refresh_btn;
    LinearLayout refresh_layoutl, base_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.basket_temp_page);

        data = getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        // Each default is used only when its key is missing. These values are read only here, so
        // refresh posts the same values again.
        shopname = data.getString("shop_name_orginal" , "noshopbuycat" );
        ordercounter=findViewById(shopbuy.R.id.ordercounttxt);
        marked = data.getString("temp_marked","noshopbuycat");
        buyer_name = data.getString("byer_name","nouseridname");
        visitor_user_str = data.getString("visitor_name","empty");
        mode = data.getString("order_mode","nouseridname");
        domain=data.getString("domain", "empty");


        toll_title = findViewById(shopbuy.R.id.basic_titeled);

        refresh_layoutl = (LinearLayout) findViewById(shopbuy.R.id.basket_temp_page_no_wifi_refresher);
        refresh_btn = (Button) findViewById(shopbuy.R.id.basket_temp_page_no_wifi_refresher_btn);
        base_layout = (LinearLayout) findViewById(shopbuy.R.id.basket_temp_page_layout);

        toll_title.setText("لیست محصولات سفارش داده شده");

        progress =new ProgressDialog(basket_temp_page.this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        // The dialog cannot be dismissed by the user; only the offline and result paths hide it.
        progress.setCancelable(false);


        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

        // The dialog is shown before the delay, so it covers the one-second wait.
        progress.show();

        //here check net avalibility

        if(isNetworkStatusAvialable (getApplicationContext())){
            // Being connected does not mean the server can be reached; request failures go to the
            // error branch of onPostExecute instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new get_suffs().execute();
                }

            }, 1000);
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Offline: the content is hidden and the retry layout with its button is
                    // shown.
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }

            }, 1000);
        }
    }


    /**
     * Returns true only when an active network exists and reports itself connected. A null
     * ConnectivityManager counts as offline.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo connectivityNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (connectivityNetworkInfo != null && connectivityNetworkInfo.isConnected())
                return true;
        }
        return false;
    }


    void refresh(){
        // base_layout stays as it is until onPostExecute shows it again on success.
        refresh_layoutl.setVisibility(View.GONE);

        // onPostExecute appends to these lists, so without clearing them a reload would keep the
        // earlier rows beside the new ones.
        basket_temp_info.clear();
        sp_types1.clear();
        small_order.clear();
        sp_types2.clear();
        big_name.clear();
        note.clear();
        small_name.clear();
        big_order.clear();
        name.clear();
        price.clear();
        comision.clear();
        image_url.clear();
        sell_plan.clear();
        basket_temp_contact.clear();
        progress.show();

        // A retry waits 700 ms before loading. The offline branch below runs at once, with no
        // delay.
        if(isNetworkStatusAvialable (getApplicationContext())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new get_suffs().execute();
                }

            }, 700);
        }else {
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }
    }

    public class get_suffs extends AsyncTask<Void ,Void ,String> {

        @Override
        protected String doInBackground(Void... voids) {
            String result = "";

            try {
                // Builds a URL-encoded form body, e.g. shopname "my shop" becomes
                // "shopname=my+shop", followed by &buyername=…&marked=…&mode=….
                String data1 = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data1 += "&" + URLEncoder.encode("buyername", "UTF-8") + "=" + URLEncoder.encode(buyer_name, "UTF-8");
                data1 += "&" + URLEncoder.encode("marked", "UTF-8") + "=" + URLEncoder.encode(marked, "UTF-8");
                data1 += "&" + URLEncoder.encode("mode", "UTF-8") + "=" + URLEncoder.encode(mode, "UTF-8");



                // The domain is used as the URL's start. With the default "empty" there is no
                // protocol, so the URL constructor throws and the catch block sets error.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_basket_temp_v5.php");
                URLConnection urlconnection = url.openConnection();
                // Enabling output makes an HTTP connection send a POST with the body written
                // below.
                urlconnection.setDoOutput(true);
                OutputStreamWriter streamWriter = new OutputStreamWriter(urlconnection.getOutputStream());
                streamWriter.write(data1);
                // Closing the writer finishes the request body before the response is read.
                streamWriter.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
                StringBuilder stb = new StringBuilder();
                String line = "";

                // readLine drops line breaks, so the lines are joined with no separator, e.g.
                // "a,b\nc" becomes "a,bc".
                while ((line = reader.readLine()) != null) {
                    stb.append(line);
                }
                reader.close();

                result = stb.toString();

            } catch (Exception e) {
                // Any failure, whether in the URL, the connection or reading, ends up here. The
                // "a" result is never parsed because onPostExecute checks error first.
                result = "a";
                error=true;

            }

            return result;
        }

        @Override
        protected void onPostExecute(String ss) {
            // Success is decided by the flag, not by the reply's content.
            if(error == false) {
                // The limit -1 keeps trailing empty fields, e.g. "1,2,," gives ["1","2","",""]. A
                // comma inside a value shifts every later field.
                basket_temp_info.addAll(Arrays.asList(ss.split(",", -1)));
                // The lists start empty, either on first load or after refresh, so c always equals
                // each list's size and add(c, x) appends.
                int c = 0;
                // each item is sent as 12 consecutive comma-separated fields
                for (int i = 0; i + 11 < basket_temp_info.size();i+=12) {


                    // Item k starts at index 12k, e.g. the second item's name is at 13. A reply
                    // without a whole item, such as "" or "empty", gives no rows.
                    price.add(c, basket_temp_info.get(i));
                    name.add(c, basket_temp_info.get(i+1));
                    image_url.add(c,basket_temp_info.get(i+2));
                    big_name.add(c,basket_temp_info.get(i+3));
                    small_name.add(c,basket_temp_info.get(i+4));
                    big_order.add(c,basket_temp_info.get(i+5));
                    small_order.add(c,basket_temp_info.get(i+6));
                    sp_types1.add(c,basket_temp_info.get(i+7));
                    sp_types2.add(c,basket_temp_info.get(i+8));
                    note.add(c,basket_temp_info.get(i+9));
                    sell_plan.add(c,basket_temp_info.get(i+10));
                    comision.add(c,basket_temp_info.get(i+11));

                    // Leftover fields are dropped. E.g. 25 fields give items at 0 and 12; at i =
                    // 24, 24 + 11 ≥ 25 ends the loop, so the 25th field is skipped.
                    c++;
                }

                for(int g=0 ; g<name.size() ; g++)
                {
                    // Each item's fields are copied into one contact; visitor_mode is the same for
                    // every row.
                    basket_temp_page_contact contact = new basket_temp_page_contact();

                    contact.name=name.get(g);
                    contact.price=price.get(g);
                    contact.big_name=big_name.get(g);
                    contact.small_name=small_name.get(g);
                    contact.big_order=big_order.get(g);
                    contact.small_order=small_order.get(g);
                    contact.types1=sp_types1.get(g);
                    contact.types2=sp_types2.get(g);
                    contact.image_url=image_url.get(g);
                    contact.note=note.get(g);
                    contact.visitor_mode =visitor_user_str;
                    contact.comision=comision.get(g);
                    contact.sell_plan=sell_plan.get(g);



                    basket_temp_contact.add(contact);
                }
                // A new adapter is created on every successful load, replacing the one from any
                // earlier load.
                adapter_basket_temp = new basket_temp_page_recycle(getBaseContext(),basket_temp_contact);
                recyclerView_basket_temp=findViewById(shopbuy.R.id.basket_temp_page_recyclerview);
                // setHasFixedSize tells the RecyclerView that changes to its contents do not
                // change its own size.
                recyclerView_basket_temp.setHasFixedSize(true);
                recyclerView_basket_temp.setAdapter(adapter_basket_temp);

                int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                // The animation runs the next time the RecyclerView lays out its children, which
                // follows the adapter change.
                recyclerView_basket_temp.setLayoutAnimation(animation);

                progress.hide();
                // The content is shown again here, since the offline and error paths hide it.
                base_layout.setVisibility(View.VISIBLE);
            }else {
                // Resetting the flag lets the next refresh succeed; if it stayed true, every later
                // reply would take this branch.
                error =false;
                progress.hide();
                base_layout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
