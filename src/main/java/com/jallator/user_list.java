/*
 * Lists a shop's users fetched from a server and lets the user pick one. onCreate reads the shop
 * name, domain and ids from shared preferences and shows a progress dialog. If a network is
 * connected, it starts get_user after a one second delay; refresh and pull-to-refresh repeat this
 * after clearing the old data. get_user posts the shop name and ids, splits the reply into
 * ten-field records held in parallel lists, turns them into user_list_contact objects and binds
 * them to a RecyclerView whose search box filters them. Tapping a row passes that user's fields to
 * register_edit.register_edit_br.arrive_user and closes the screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.user_list_contact;
import com.jallator.recycles_adapters.user_list_recycle;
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
 * The lists below are filled in get_user's onPostExecute, which runs on the UI thread, so the same
 * lists feed the adapter, the search filter and refresh.
 */
public class user_list extends AppCompatActivity {

    //declaring recyclerview
    RecyclerView recyclerView_user;
    //adapter class object
    user_list_recycle adapter_user;

    EditText searching_bars;
    TextView toll_title;
    /**
     * Set by get_user's background step when the request throws and read in onPostExecute before
     * the reply is used; it is reset there so the next attempt starts without it.
     */
    boolean error;

    //shared prefrence
    SharedPreferences data;
    //domain
    String domain;
    //visitor id
    String vid;
    //shop name
    String shopname;
    // lists of user info
    List<String> user_info = new ArrayList<>();
    //initiate lists
    List<String> name = new ArrayList<>();
    /**
     * real_name through valid are parallel lists: index i in each holds a field of the same user,
     * as filled from the ten-field groups of the reply.
     */
    List<String> real_name = new ArrayList<>();
    List<String> phone = new ArrayList<>();
    List<String> id_2 = new ArrayList<>();
    List<String> address = new ArrayList<>();
    List<String> city = new ArrayList<>();
    List<String> level = new ArrayList<>();
    List<String> type = new ArrayList<>();
    List<String> location = new ArrayList<>();
    List<String> valid = new ArrayList<>();
    /**
     * Built from the parallel lists; the adapter is created over this list and filter searches it,
     * so refresh clears it before reloading.
     */
    List<user_list_contact> user_contact = new ArrayList<>();
    //pulltorefresh objects
    PullToRefreshView mPullToRefreshView;
    //layouts
    LinearLayout base_layout, refresh_layoutl;
    TextView empty_txt;
    //refresh button
    Button refresh_btn;
    //declaring handler
    final Handler handler = new Handler();

    /**
     * Created non-cancelable in onCreate, shown for every load and taken off screen by each
     * outcome of get_user or by the offline path.
     */
    ProgressDialog progress;

    /**
     * Set from the tapped row just before finish().
     */
    String str_name, str_id, str_real_name, str_phone, str_address, str_city, str_level, str_type;

    Thread thread;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.user_list_page);

        searching_bars = findViewById(shopbuy.R.id.simple_searching_bars);
        toll_title = findViewById(shopbuy.R.id.simple_titeled);

        //getting shopname, domain and visitor id
        data = getSharedPreferences(splash_scr.FILE_NAME, MODE_PRIVATE);
        shopname = data.getString("shop_name_orginal", "noshopbuycat");
        domain = data.getString("domain", "empty");
        vid = data.getString("visitor_ids", "noshopbuycat");

        //declartion
        mPullToRefreshView = findViewById(shopbuy.R.id.user_list_pull_to_refresh);
        empty_txt = findViewById(shopbuy.R.id.user_list_center_text);
        //linear layouts
        refresh_layoutl = findViewById(shopbuy.R.id.user_list_page_no_wifi_refresher);
        refresh_btn = findViewById(shopbuy.R.id.user_list_page_no_wifi_refresher_btn);
        base_layout = findViewById(shopbuy.R.id.user_list_page_layout);
        // On this screen the search bar takes the place of the title.
        searching_bars.setVisibility(View.VISIBLE);
        toll_title.setVisibility(View.GONE);


        //show progress
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);

        // The dialog is shown before the load is scheduled, so it also covers the one second
        // delay.
        progress.show();

        //refresh_by_taking_holding
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        //refresh button
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        //seacharing_box_const
        searching_bars.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to filter before the list has been loaded
                if (adapter_user == null) {
                    return;
                }
                // Filters from the full user_contact list every time, so deleting characters
                // widens the result again.
                adapter_user.setfilter(filter(user_contact, searching_bars.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Checked once here; when offline, the no-network layout with its refresh button is shown
        // instead and nothing is requested.
        if (isNetworkStatusAvialable(getApplicationContext())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new get_user().execute();
                }
            }, 1000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //layouts gone or visible
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }, 1000);
        }

    }


    /**
     * Returns true only when the connectivity service exists and its active network is reported
     * connected; a missing service or no active network both give false.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                if (networkInfo.isConnected()) return true;

        }
        return false;
    }


    //refresh method
    void refresh() {
        //gone layouts
        refresh_layoutl.setVisibility(View.GONE);

        //refreshing and cleaning data
        user_info.clear();
        // Every list is cleared because onPostExecute appends with addAll and add; without this a
        // reload would show each user twice.
        name.clear();
        id_2.clear();
        real_name.clear();
        phone.clear();
        address.clear();
        city.clear();
        level.clear();
        type.clear();
        location.clear();
        valid.clear();
        user_contact.clear();

        //show progress
        progress.show();
        // Hides the message left by an earlier empty reply; base_layout is made visible again only
        // by a successful load.
        empty_txt.setVisibility(View.GONE);

        //downloading again
        if (isNetworkStatusAvialable(getApplicationContext())) {
            // A shorter delay than the first load's one second.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new get_user().execute();
                }
            }, 700);
        } else {
            //layouts gone or visible
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }
    }

    //searching
    private List<user_list_contact> filter(List<user_list_contact> contacts, String text) {
        // Query and fields are both uppercased, so matching ignores case; an empty query is
        // contained in every string and returns all contacts. For example "teh" becomes "TEH" and
        // matches a city "Tehran". Id, level, location and valid are not searched.
        text = text.toUpperCase();
        List<user_list_contact> filterlist = new ArrayList<>();

        for (user_list_contact item : contacts) {
            String name = item.name.toUpperCase();
            String r_name = item.real_name.toUpperCase();
            String phone = item.phone.toUpperCase();
            String address = item.address.toUpperCase();
            String city = item.city.toUpperCase();
            String type = item.type.toUpperCase();
            if (name.contains(text) || r_name.contains(text) || phone.contains(text)
                    || address.contains(text) || city.contains(text) || type.contains(text)) {
                filterlist.add(item);
            }
        }
        return filterlist;
    }


    /**
     * Downloads the users off the UI thread and builds the list once done; doInBackground reports
     * failure through the error field plus a placeholder string.
     */
    public class get_user extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            StringBuilder sb = null;
            try {
                // Form-encoded body with two fields, shopname and ids, each key and value
                // URL-encoded as UTF-8.
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("ids", "UTF-8") + "=" + URLEncoder.encode(vid, "UTF-8");

                // The address is the stored domain followed by a fixed suffix, so the domain value
                // has to start with a protocol for new URL to accept it.
                URL url = new URL(domain + ".ir/shop_view/other_shops/shopbuy/get_users_v3.php");
                URLConnection conn = url.openConnection();
                // setDoOutput lets the connection send the body, which for HTTP makes the request
                // a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                sb = new StringBuilder();
                String line;

                // readLine drops line breaks, so a multi-line reply is joined into one string
                // before it is split.
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                reader.close();
            } catch (Exception e) {
                // Any failure, such as a bad URL, network or I/O error, returns a non-null
                // placeholder and sets error, so onPostExecute takes the failure branch without
                // reading the text.
                sb = new StringBuilder();
                sb.append("a");
                error = true;
            }

            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            if (!error) {
                // The literal reply "empty" means the shop has no users.
                if (!result.equals("empty")) {
                    //success
                    //spliting
                    user_info.addAll(Arrays.asList(result.split(",slpiteshopby,")));
                    // every user takes ten consecutive fields
                    for (int i = 0; i < user_info.size(); i += 10) {
                        // Example: a reply of 20 fields gives i = 0 and i = 10, two users, made
                        // from fields 0 to 9 and 10 to 19; within a group the offsets are id,
                        // name, real name, phone, address, city, level, type, location, valid.
                        id_2.add(user_info.get(i));
                        name.add(user_info.get(i + 1));
                        real_name.add(user_info.get(i + 2));
                        phone.add(user_info.get(i + 3));
                        address.add(user_info.get(i + 4));
                        city.add(user_info.get(i + 5));
                        level.add(user_info.get(i + 6));
                        type.add(user_info.get(i + 7));
                        location.add(user_info.get(i + 8));
                        valid.add(user_info.get(i + 9));
                    }
                    // One contact per id, copying index i of each parallel list.
                    for (int i = 0; i < id_2.size(); i++) {
                        user_list_contact contact = new user_list_contact();
                        contact.name = name.get(i);
                        contact.id = id_2.get(i);
                        contact.real_name = real_name.get(i);
                        contact.phone = phone.get(i);
                        contact.address = address.get(i);
                        contact.city = city.get(i);
                        contact.level = level.get(i);
                        contact.type = type.get(i);
                        contact.valid = valid.get(i);
                        contact.location = location.get(i);
                        user_contact.add(contact);
                    }
                    //setting adapter for reyclerview
                    adapter_user = new user_list_recycle(getBaseContext(), user_contact, new user_list_recycle.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, String id, String name, String real_name, String phone, String address, String city, String level, String type, String location, String valid, int position) {
                            // The row's fields go to register_edit.register_edit_br.arrive_user;
                            // id and type are not passed there but are kept in the str_ fields.
                            register_edit.register_edit_br.arrive_user(name, real_name, phone, address, city, level, location , valid);
                            //setting strings
                            str_id = id;
                            str_name = name;
                            str_real_name = real_name;
                            str_phone = phone;
                            str_address = address;
                            str_city = city;
                            str_level = level;
                            str_type = type;
                            // Closes this screen and returns to the one that opened it.
                            finish();
                        }
                    });

                    // Each successful load replaces any earlier adapter, and the search watcher
                    // uses whichever is current.
                    recyclerView_user = findViewById(shopbuy.R.id.user_list_recyclerview);
                    recyclerView_user.setHasFixedSize(true);
                    recyclerView_user.setAdapter(adapter_user);
                    //setting animation for recycle view
                    int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                    // The layout animation plays as the RecyclerView lays out its rows.
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(
                            getBaseContext(), resId);
                    recyclerView_user.setLayoutAnimation(animation);
                    progress.dismiss();
                    // Stops the pull-to-refresh animation once the list is shown.
                    mPullToRefreshView.setRefreshing(false);
                    base_layout.setVisibility(View.VISIBLE);
                } else {
                    //empty
                    progress.hide();
                    // Hides the list and shows the empty message in its place.
                    base_layout.setVisibility(View.GONE);
                    empty_txt.setVisibility(View.VISIBLE);
                }

            } else {
                // Resetting here lets a later refresh reach the success branch.
                error = false;
                //connection failed
                refresh_layoutl.setVisibility(View.VISIBLE);
                base_layout.setVisibility(View.GONE);
                progress.hide();
                //showing toast
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }

    }
}
