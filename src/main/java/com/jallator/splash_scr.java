/*
 * A launch screen that decides whether the user may enter the shop, after checking connectivity.
 * From onCreate, a 700 ms delayed check_updates posts the shop name, version and stored user or
 * visitor credentials, then routes on the comma-separated reply to an update button, a lock
 * message, the login form or onward. The onward path is check_login when needed, then add_number,
 * then arrive, which saves the shop identity to preferences and starts MainActivity. The three
 * tasks share the error flag, the info list and the preferences handle. Each failure swaps the
 * base layout for the refresh layout.
 */
package com.jallator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pushpole.sdk.PushPole;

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

import shopbuy.R;

public class splash_scr extends AppCompatActivity {

    /**
     * Assigned in onCreate before it names the preferences file, so it holds nothing until the
     * first onCreate runs.
     */
    public static String FILE_NAME;

    /**
     * Created on the main thread with the activity, so every Runnable posted through it runs on
     * the UI thread, where views and AsyncTask.execute may be touched.
     */
    final Handler handler = new Handler();
    Button login_btn,refresh_btn,update_btn;
    LinearLayout refresh_layoutl,base_layoutl,update_layoutl,login_layout;
    String shopname,shop_name_orginal_fa_ap,update_link,link_str,version ,version_show,shop_name_orginal_fa,http_mode,domain;
    ProgressBar progress;
    /**
     * Holds the last reply split on commas; each onPostExecute that parses a reply clears it first
     * so old fields never mix with new ones.
     */
    List<String> info = new ArrayList<>();
    /**
     * The defaults read in onCreate, "empty" for visitor values and "nouseridname" for user
     * values, act as the no-account markers tested in check_updates.onPostExecute.
     */
    String visitor_pass,visitor_user,user,real_name,pid,user_phone;
    TextView version_txt,lock_txt,lock_user_txt;
    /**
     * Set by a doInBackground on any exception and read and cleared by the matching onPostExecute
     * on the UI thread.
     */
    boolean  error;
    SharedPreferences data;
    EditText username,password;
    ImageView splashomage;
    String splash_image_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_scr);
        // Must be assigned before getSharedPreferences below, which opens the file by this name.
        FILE_NAME = "local_shopbuy_pref";
        shopname = "sampleshop";
        http_mode = "https://";
        domain = http_mode+"shop-backend";
        shop_name_orginal_fa = "فروشگاه نمونه";
        shop_name_orginal_fa_ap = "فروشگاه نمونه";
        link_str = domain+".example";
        link_str +="/apps";
        link_str +="/"+shopname+".html";
        // Only version is posted to the server for comparison; version_show is just the label
        // text.
        version = "4";
        version_show = "v 4.9.2";

        PushPole.initialize(getBaseContext(), true);
        progress = (ProgressBar) findViewById(R.id.splash_progress);
        version_txt = (TextView) findViewById(R.id.splashversion);
        lock_txt = (TextView) findViewById(R.id.splash_lock_txt_txt);
        lock_user_txt = (TextView) findViewById(R.id.splash_lock_user_txt_txt);
        refresh_btn = (Button) findViewById(R.id.splash_no_wifi_refresher_btn);
        update_btn = (Button) findViewById(R.id.splash_update_btn);
        refresh_layoutl = (LinearLayout) findViewById(R.id.splash_no_wifi_refresher);
        base_layoutl = (LinearLayout) findViewById(R.id.splash_base_layout);
        update_layoutl = (LinearLayout) findViewById(R.id.splash_update_layout);
        login_layout = (LinearLayout) findViewById(R.id.splash_login_layout);
        username = (EditText) findViewById(R.id.splash_username);
        password = (EditText) findViewById(R.id.splash_pass);
        login_btn = (Button) findViewById(R.id.splash_login_btn);
        data = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // "empty" here means no visitor account, which sends the special branch toward the user
        // login path.
        visitor_user = data.getString("visitor_name", "empty");
        visitor_pass = data.getString("visitor_pass", "empty");

        user_phone = data.getString("personal_phone", "empty");
        // "nouseridname" means no stored user; together with no visitor it makes the special
        // branch show the login form.
        user = data.getString("personal_name", "nouseridname");
        real_name = data.getString("personal_realname", "nouseridname");
        version_txt.setText(version_show);

        refresh_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refresh();
            }
        });

        update_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("http://" + update_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both fields must be non-empty before any network work; otherwise only an info
                // toast is shown.
                if(username.getText().toString().length() > 0 && password.getText().toString().length() > 0) {
                    if(isNetworkStatusAvialable (getApplicationContext())) {
                        // After 700 ms the form is hidden and the progress bar shown, so
                        // check_login's reply decides what appears next.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progress.setVisibility(View.VISIBLE);
                                login_layout.setVisibility(View.GONE);
                                new check_login().execute();
                            }
                        }, 700);
                    }else{
                        // Offline: the refresh layout replaces the whole base layout, and its
                        // button reruns the check through refresh().
                        base_layoutl.setVisibility(View.GONE);
                        refresh_layoutl.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toasty.info(getBaseContext(), "لطفا نام کاربری و شماره همراه ثبت شده خود را وارد کنید", Toast.LENGTH_SHORT, true).show();
                }

            }
        });

        // The startup check runs only when a connected network exists; otherwise the user starts
        // with the refresh screen.
        if(isNetworkStatusAvialable (getApplicationContext())) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    new check_updates().execute();
                }
            }, 700);
        }else{
            base_layoutl.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the connectivity service exists and an active network reports
     * connected; a null active network, as when none is up, yields false.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if(netInfos != null)
                if(netInfos.isConnected())
                    return true;
        }
        return false;
    }



    /**
     * Restores the base layout first so a retry shows progress; if still offline it swaps straight
     * back to the refresh layout.
     */
    void refresh(){
        refresh_layoutl .setVisibility(View.GONE);
        base_layoutl.setVisibility(View.VISIBLE);
        if(isNetworkStatusAvialable (getApplicationContext())) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    new check_updates().execute();
                }
            }, 700);
        }else{
            base_layoutl.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Final step of every successful path: commit writes synchronously, so the shop values are
     * stored before MainActivity starts, and finish removes the splash from the back stack.
     */
    void arrive(){
        SharedPreferences.Editor edt = data.edit();
        edt.putString("shop_name_orginal", shopname);
        edt.putString("shop_name_orginal_fa", shop_name_orginal_fa);
        edt.putString("shop_name_orginal_fa_ap", shop_name_orginal_fa_ap);
        edt.putString("shop_name_orginal_link", link_str);
        edt.putString("domain", domain);
        edt.commit();
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Posts the version check and dispatches on the reply; its onPostExecute may start
     * check_login, add_number or neither.
     */
    public class check_updates extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Builds a URL-encoded form body; on a fresh install it reads
                // shopname=sampleshop&version=4&user=nouseridname&phone=empty&visitor=empty&visitor_pass=empty.
                String data_logo = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data_logo += "&" + URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode(version, "UTF-8");
                data_logo += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(user, "UTF-8");
                data_logo += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(user_phone, "UTF-8");
                data_logo += "&" + URLEncoder.encode("visitor", "UTF-8") + "=" + URLEncoder.encode(visitor_user, "UTF-8");
                data_logo += "&" + URLEncoder.encode("visitor_pass", "UTF-8") + "=" + URLEncoder.encode(visitor_pass, "UTF-8");
                URL url_logo;
                url_logo = new URL(domain+".example/shop_view/other_shops/shopbuy/version_check_4.php");

                String line;
                URLConnection conn_logo = url_logo.openConnection();
                // Enabling output makes the connection send the body, which for an HTTP URL turns
                // the request into a POST.
                conn_logo.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(conn_logo.getOutputStream());
                writer.write(data_logo);
                writer.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn_logo.getInputStream()));
                StringBuilder builder = new StringBuilder();
                // Lines are appended without separators, so a multi-line reply arrives as one
                // string before it is compared or split.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                return builder.toString();
            } catch (Exception e) {
                // The returned "a" is never parsed, because onPostExecute tests error before
                // looking at the result.
                error = true;
                return "a";
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            if (!error) {
                // These whole-reply lock codes are tested before any splitting, so they need no
                // commas.
                if(result.equals("lock_user")|| result.equals("lock_visitor")) {
                    lock_user_txt.setText("فعلا فروشگاه در دسترس نیست، به زودی برمیگردیم");
                    progress.setVisibility(View.GONE);
                    lock_user_txt.setVisibility(View.VISIBLE);
                }else{
                    // comma-separated reply: status, lock state, level, user state, ..., basket counter
                    info.clear();
                    info.addAll(Arrays.asList(result.split(",")));
                    // Index 0 "no_update" selects the normal path; any other first field makes the
                    // raw reply the update link.
                    if (info.get(0).equals("no_update")) {
                        if (info.get(1).equals("unlock")) {
                            // Index 2 is the user level; the literal "empty" means the server sent
                            // none, so the stored level is left alone.
                            if(!info.get(2).equals("empty")){
                                SharedPreferences.Editor edt = data.edit();
                                edt.putString("personal_level", info.get(2));
                                edt.commit();}

                            // Index 3 "new" resets the stored profile to the no-user markers and
                            // zero counters; any other value stores the basket counter from index
                            // 5 and the level from index 2, so "no_update,unlock,2,x,y,3" stores
                            // level "2" and counter "3".
                            if(info.get(3).equals("new")) {
                                SharedPreferences.Editor edt = data.edit();
                                edt.putString("personal_name", "nouseridname");
                                edt.putString("personal_realname", "nouseridname");
                                edt.putString("personal_phone", "nouseridname");
                                edt.putString("personal_address", "nouseridname");
                                edt.putString("personal_city", "nouseridname");
                                edt.putString("personal_level", "0");
                                edt.putString("orderbasketcounter", "0");
                                edt.commit();}else{
                                SharedPreferences.Editor edt = data.edit();
                                edt.putString("orderbasketcounter", info.get(5));
                                edt.putString("personal_level", info.get(2));
                                edt.commit();}

                            // After a 2000 ms delay add_number runs, and its success leads to
                            // arrive.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new add_number().execute();
                                }
                            }, 2000);
                        }
                        // Index 1 "lock" stops here with the lock message and starts no further
                        // task.
                        if (info.get(1).equals("lock")) {
                            progress.setVisibility(View.GONE);
                            lock_txt.setVisibility(View.VISIBLE);
                        }
                        // Special mode needs an identity: with no visitor and no stored user the
                        // login form is shown, a stored user is logged in automatically, and a
                        // stored visitor clears the personal profile and continues.
                        if (info.get(1).equals("special")) {
                            if(visitor_user.equals("empty")) {
                                if(user.equals("nouseridname")){
                                    progress.setVisibility(View.GONE);
                                    login_layout.setVisibility(View.VISIBLE);
                                } else{
                                    if (isNetworkStatusAvialable(getApplicationContext())) {
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                // check_login reads its values from these fields, so
                                                // they are filled with the stored name and phone
                                                // before it runs.
                                                username.setText(user);
                                                password.setText(user_phone);
                                                new check_login().execute();
                                            }
                                        }, 700);
                                    } else {
                                        base_layoutl.setVisibility(View.GONE);
                                        refresh_layoutl.setVisibility(View.VISIBLE);
                                    }}
                            }else{
                                // A visitor account replaces any personal profile with the no-user
                                // markers before continuing through add_number.
                                SharedPreferences.Editor edt = data.edit();
                                edt.putString("personal_name", "nouseridname");
                                edt.putString("personal_realname", "nouseridname");
                                edt.putString("personal_phone", "nouseridname");
                                edt.putString("personal_address", "nouseridname");
                                edt.putString("personal_city", "nouseridname");
                                edt.putString("personal_level", "0");
                                edt.putString("orderbasketcounter", "0");
                                edt.commit();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        new add_number().execute();
                                    }
                                }, 2000);
                            }
                        }
                    } else {
                        update_link = result;
                        progress.setVisibility(View.GONE);
                        update_layoutl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Cleared so the next attempt, started from the refresh button, is not treated as
                // failed.
                error = false;
                base_layoutl.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }


        }
    }

    /**
     * Posts the typed credentials and either shows an error state or stores the returned profile
     * and moves on to add_number.
     */
    public class check_login extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                String data_logo=URLEncoder.encode("shopname", "UTF-8")+"="+URLEncoder.encode(shopname, "UTF-8");
                // Reads the current field text; the password field's text is sent under the name
                // "phone".
                data_logo+="&"+URLEncoder.encode("user", "UTF-8")+"="+URLEncoder.encode(username.getText().toString(), "UTF-8");
                data_logo+="&"+URLEncoder.encode("phone", "UTF-8")+"="+URLEncoder.encode(password.getText().toString(), "UTF-8");
                data_logo+="&"+URLEncoder.encode("version", "UTF-8")+"="+URLEncoder.encode(version, "UTF-8");
                URL url_logo = new URL(domain+".example/shop_view/other_shops/shopbuy/special_login.php");
                String line;
                URLConnection conn_logo = url_logo.openConnection();
                conn_logo.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(conn_logo.getOutputStream());
                writer.write(data_logo);
                writer.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn_logo.getInputStream()));
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                return builder.toString();
            } catch (Exception e) {
                error=true;
                return"a";
            }
        }
        @Override
        protected void onPostExecute(final String result) {
            if (!error) {
                info.clear();
                // Exact single-word replies are tested before splitting: bad_login reopens the
                // form, while bad_register and lock show lock_user_txt and go no further.
                if (result.equals("bad_login")) {
                    progress.setVisibility(View.GONE);
                    login_layout.setVisibility(View.VISIBLE);
                    Toasty.info(getBaseContext(), "نام کاربری یا رمز عبور نادرست است", Toast.LENGTH_SHORT, true).show();
                } else if (result.equals("bad_register")) {
                    lock_user_txt.setText("شما باید توسط مدیر یا یکی از نمایندگان تایید شوید، برای گرفتن این تاییدیه به پشتیبانی فروشگاه پیام داده یا تماس بگیرید");
                    progress.setVisibility(View.GONE);
                    lock_user_txt.setVisibility(View.VISIBLE);
                } else if (result.equals("lock")){
                    lock_user_txt.setText("فعلا فروشگاه در دسترس نیست، به زودی برمیگردیم");
                    progress.setVisibility(View.GONE);
                    lock_user_txt.setVisibility(View.VISIBLE);
                } else {
                    info.addAll(Arrays.asList(result.split(",")));
                    // A reply of the form "update,<link>" shows the update layout with index 1 as
                    // its link.
                    if (info.get(0).equals("update")) {
                        update_link = info.get(1);
                        progress.setVisibility(View.GONE);
                        update_layoutl.setVisibility(View.VISIBLE);
                    }else{
                        if (info.get(1).equals("lock")) {
                            lock_user_txt.setText("فعلا فروشگاه در دسترس نیست، به زودی برمیگردیم");
                            progress.setVisibility(View.GONE);
                            lock_txt.setVisibility(View.VISIBLE);

                        }
                        // Indexes 2 to 8 are name, real name, phone, address, city, level and
                        // register code, so a reply needs at least nine fields here; name, real
                        // name and phone are also copied into fields because add_number and later
                        // checks read them.
                        if (info.get(1).equals("unlock")||info.get(1).equals("special")) {

                            SharedPreferences.Editor edt = data.edit();
                            edt.putString("personal_name", info.get(2));
                            edt.putString("personal_realname", info.get(3));
                            edt.putString("personal_phone", info.get(4));
                            edt.putString("personal_address", info.get(5));
                            edt.putString("personal_city", info.get(6));
                            edt.putString("personal_level", info.get(7));
                            edt.putString("personal_register_code", info.get(8));
                            edt.commit();
                            user = info.get(2);
                            real_name = info.get(3);
                            user_phone = info.get(4);

                            // Runs at once here, unlike the 2000 ms delay used from check_updates.
                            new add_number().execute();
                        }
                    }

                }
            } else {
                error = false;
                base_layoutl.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }


        }
    }
    /**
     * Posts the shop name, user and real name; a reply of any content counts as success, and only
     * a network exception stops the move to MainActivity.
     */
    public class add_number extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                String data_logo = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data_logo += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(user, "UTF-8");
                data_logo += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                URL url_logo;
                url_logo = new URL(domain+".example/shop_view/other_shops/shopbuy/add_number_shop.php");
                String line;
                URLConnection conn_logo = url_logo.openConnection();
                conn_logo.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(conn_logo.getOutputStream());
                writer.write(data_logo);
                writer.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn_logo.getInputStream()));
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                return builder.toString();
            } catch (Exception e) {
                error=true;
                return"a";
            }
        }
        @Override
        protected void onPostExecute(final String result) {
            // Any reply without an exception leads to arrive.
            if (!error) {arrive();
            } else {
                // Unlike the other error paths, this one also hides the progress bar before
                // showing the refresh layout.
                error = false;
                progress.setVisibility(View.GONE);
                base_layoutl.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }


        }
    }

}
