/*
 * Shows the stage names under one category head as an animated list. When a stage is tapped, it
 * reports the choice to the shop server and then opens stuff_page. onCreate reads the shop name,
 * domain, user names and a colon-separated stage string from the shared preferences file, and each
 * stage becomes one row. A tap checks connectivity, waits 700 ms on the handler, builds the
 * combined category path and runs add_number, which posts a form and continues in onPostExecute.
 * The fields name_str, stuff_stage_name and error carry state from the click to the background
 * task and its result.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.category_stage_page_contact;
import com.jallator.recycles_adapters.category_stage_page_recycle;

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

public class category_stage_page extends AppCompatActivity {
    RecyclerView recyclerView_category;
    category_stage_page_recycle adapter_category_stage;
    /**
     * Stage names split from the stored string, in order; index i here matches row i of the
     * recycler.
     */
    List<String> stage_stage = new ArrayList<>();
    List<category_stage_page_contact> category_stage_contact = new ArrayList<>();
    SharedPreferences data;
    String shopname , domain;
    String name_str,name_str_head,en_name_str,username,real_name;
    String stage_load,stuff_stage_name;
    TextView ordercounter,toll_title;
    /**
     * Set by the background task when the request fails, read in onPostExecute and reset there, so
     * one failure does not block later taps.
     */
    boolean error;
    /**
     * Created while the activity is being built, so its runnables run on the main thread where the
     * dialog and fields are touched.
     */
    final Handler handler = new Handler();
    Thread thread;
    ProgressDialog progress;
    ImageButton bascket_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.category_stage_page);

        data = getSharedPreferences(splash_scr.FILE_NAME , MODE_PRIVATE);
        shopname = data.getString("shop_name_orginal","noshopbuycat");
        domain = data.getString("domain","empty");
        ordercounter = findViewById(shopbuy.R.id.ordercounttxt);


        toll_title = findViewById(shopbuy.R.id.simple_titeled);
        bascket_btn = findViewById(shopbuy.R.id.basic_shop_btn);
        // The basket button stays hidden on this screen, so its click listener below only takes
        // effect if something makes it visible.
        bascket_btn.setVisibility(View.GONE);


        // Not cancelable, so the dialog stays up until the offline branch or onPostExecute hides
        // it.
        progress = new ProgressDialog(category_stage_page.this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);


        en_name_str = data.getString("category_en_name","noshopbuycat");

        name_str_head  = data.getString("category_head_stage_haed_name","noshopbuycat");

        stage_load = data.getString("category_head_stage_final","noshopbuycat");
        // String.split drops trailing empty pieces, so "a:b:" gives two stages, "a" and "b". An
        // empty stored string gives one stage with an empty name, and the default gives the single
        // stage "noshopbuycat".
        stage_stage.addAll(Arrays.asList(stage_load.split(":")));

        toll_title.setText(name_str_head);

        username = data.getString("personal_name","nouseridname");
        real_name = data.getString("personal_realname","nouseridname");


        // Builds one contact per stage name, carrying only the name, for the adapter to display.
        for(int i = 0 ; i < stage_stage.size() ; i++){
            category_stage_page_contact contact = new category_stage_page_contact();
            contact.name = stage_stage.get(i);
            category_stage_contact.add(contact);
        }


        adapter_category_stage= new category_stage_page_recycle(getBaseContext() , category_stage_contact,
                new category_stage_page_recycle.OnItemClickListener() {
                    // The adapter passes the tapped stage name. position is not used, because the
                    // name alone goes into the request.
                    @Override public void onItemClick(View view, final String name, int position) {
                        progress.show();
                        // When the device is offline, the request never starts.
                        if(isNetworkStatusAvialable(getApplicationContext())){
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    name_str = data.getString("category_fa_name" , "noshopbuycat");
                                    // With category_fa_name "A", head "B" and stage "C", name_str
                                    // becomes "A:B:C:", with a trailing colon.
                                    name_str = name_str + ":" + name_str_head + ":" + name + ":";

                                    stuff_stage_name = name;

                                    // A fresh task per tap is needed, because an AsyncTask
                                    // instance can execute only once.
                                    new add_number().execute();
                                }
                            }, 700);

                        }else{
                            // Offline taps just close the dialog without any message.
                            progress.hide();
                        }


                    }
                });
        recyclerView_category = findViewById(shopbuy.R.id.category_stage_page_recyclerview);
        recyclerView_category.setHasFixedSize(true);
        recyclerView_category.setAdapter(adapter_category_stage);
        int v_anim_recycle = shopbuy.R.anim.recycle_entery_slide_down_layout;
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext() , v_anim_recycle);
        // The layout animation plays the slide-down entry on the rows when the list is first laid
        // out.
        recyclerView_category.setLayoutAnimation(animation);


        bascket_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(category_stage_page.this , basket_page.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Returns true only when the ConnectivityManager exists, has an active network and that
     * network reports connected. Any missing piece yields false.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null) if (netInfos.isConnected()) return true;
        }
        return false;
    }


    /**
     * Sends the chosen category path for this user to the server. Only the success or failure of
     * the call matters afterwards.
     */
    public class add_number extends AsyncTask<Void, Void, String> {

        @Override protected String doInBackground(Void... voids) {
            String line = "";
            try{
                // URL-encoded form body of five fields. It reads the activity fields, so name_str
                // must be set before execute, which the click runnable does.
                String data = URLEncoder.encode("shopname" , "UTF-8") + "=" + URLEncoder.encode(shopname , "UTF-8");
                data += "&" + URLEncoder.encode("en_name" , "UTF-8") + "=" + URLEncoder.encode(en_name_str , "UTF-8");
                data += "&" + URLEncoder.encode("user" , "UTF-8") + "=" + URLEncoder.encode(username , "UTF-8");
                data += "&" + URLEncoder.encode("real_name" , "UTF-8") + "=" + URLEncoder.encode(real_name , "UTF-8");
                data += "&" + URLEncoder.encode("cat_name" , "UTF-8") + "=" + URLEncoder.encode(name_str , "UTF-8");

                // The stored domain gets ".ir" appended. If the result lacks a protocol, new URL
                // throws and the catch takes the error path.
                URL url = new URL(domain + ".ir/shop_view/other_shops/shopbuy/add_number_category.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                // Reading the input stream sends the request and waits for the reply. Lines are
                // concatenated without separators.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null){
                    sb.append(line);
                }
                reader.close();
                line = sb.toString();
            }catch (Exception e){
                // Any failure (bad URL, network, encoding) replaces the result with "a" and flags
                // error.
                line = "a";
                error = true;
            }
            return line;
        }

        @Override protected void onPostExecute(String s) {
            // Only the error flag picks the branch; the returned text is not inspected.
            if(!error){
                SharedPreferences.Editor editor = data.edit();
                editor.putString("category_fa_name_final" , name_str);
                editor.putString("category_stuff_stage_name" , stuff_stage_name);
                // commit writes both keys before stuff_page starts, so that page can read the
                // chosen path and stage name.
                editor.commit();

                Intent intent = new Intent(category_stage_page.this , stuff_page.class);
                startActivity(intent);
                progress.hide();
            }else{
                // The flag is cleared before the error toast, so the next tap starts fresh.
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(),"اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
            }
        }
    }

}
