/*
 * Shows a list of highlighted products fetched from a server and, when one is tapped, reports the
 * view to the server before opening a product detail screen. onCreate reads shop, user and domain
 * settings from SharedPreferences and shows a blocking progress dialog. If the network is up, it
 * runs get_stuffs after a one-second delay; otherwise it swaps the list layout for a retry layout.
 * get_stuffs posts form fields, splits the reply on ":spil:" into 28-field records, fills parallel
 * lists and builds one contact per record for the RecyclerView adapter. A tap copies that item's
 * fields into this activity's String fields, which add_number then sends and, on success, saves to
 * SharedPreferences before starting single_stuff_page.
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
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.bold_stuff_page_contact;
import com.jallator.recycles_adapters.bold_stuff_page_recycle;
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

public class bold_stuffs_page extends AppCompatActivity
{

    //ArrayList
    List<String> stuff_info = new ArrayList<>();
    /**
     * From name down to like_arr, each list holds one column of the parsed records, and entries at
     * the same index belong to the same product; refresh must clear them all or the next parse
     * appends duplicates.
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
    /**
     * One contact per product, built from the parallel lists and passed to the adapter.
     */
    List<bold_stuff_page_contact> stuff_contact = new ArrayList<>();

    //string
    String name_str,bold_number,real_name,username,level,darsad,visitor_user_str;
    String shopname,categorys_str,id_str,note_str,domain;
    /**
     * Fields of the most recently tapped product, written in onItemClick and read later by
     * add_number for both its request and the saved preferences; a second tap before that task
     * runs overwrites them.
     */
    String offer_price_str,price_str,comision_str,maximum_str,image_url_str,image1_str,image2_str,image3_str,image4_str,image5_str,str_small_name,str_big_name,str_big_min_limit,str_big_max_limit,str_small_min_limit,str_small_max_limit,str_maxinbox,str_sp_types1,str_sp_types2,str_sell_plan,made_in_str,extera_str,like_str,str_web_link;

    //AdaptersAndMangers
    bold_stuff_page_recycle adapter_stuff;

    //widgets
    RecyclerView recyclerView_stuff;
    TextView ordercounter,toll_title,empty_txt;
    ProgressDialog progress;
    ImageButton bascket_btn;
    PullToRefreshView mPullToRefreshView;
    Button refresh_btn;
    LinearLayout refresh_layoutl,base_layout;

    //handler
    final Handler handler = new Handler();

    Thread thread;

    //data
    SharedPreferences data;

    //error
    boolean error;

    //bridge
    public static bold_stuffs_page bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.bold_stuffs_page);
        bridge=this;
        toll_title=findViewById(shopbuy.R.id.simple_titeled);
        // Settings come from the private preferences file named by splash_scr.FILE_NAME; each
        // getString falls back to its default when the key is absent.
        data=getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        shopname = data.getString("shop_name_orginal", "noshopbuycat");
        ordercounter=findViewById(shopbuy.R.id.ordercounttxt);
        empty_txt=findViewById(shopbuy.R.id.bold_page_center_text);
        bold_number = data.getString("bold_number", "noshopbuycat");
        level = data.getString("personal_level", "0");
        mPullToRefreshView = findViewById(shopbuy.R.id.bold_stuff_list_pull_to_refresh);
        bascket_btn=findViewById(shopbuy.R.id.basic_shop_btn);
        refresh_layoutl=findViewById(shopbuy.R.id.bold_stuff_list_page_no_wifi_refresher);
        refresh_btn=findViewById(shopbuy.R.id.bold_stuff_list_page_no_wifi_refresher_btn);
        base_layout=findViewById(shopbuy.R.id.bold_stuff_list_page_layout);
        // The basket button starts hidden; its click listener below still opens basket_page if it
        // is ever shown.
        bascket_btn.setVisibility(View.GONE);
        toll_title.setText("انتخابهای خاص");
visitor_user_str = data.getString("visitor_name", "empty");
        username = data.getString("personal_name", "nouseridname");
        real_name=data.getString("personal_realname", "nouseridname");
        darsad = data.getString("darsad", "0");
        domain = data.getString("domain", "empty");
        // Pull-to-refresh goes through the same refresh path as the retry button, so both clear
        // old data before refetching.
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refresh();
            }
        });

        bascket_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(bold_stuffs_page.this, basket_page.class));
            }
        });

        refresh_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                refresh();
            }
        });

        progress=new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        // The dialog is shown before the network check, and both branches hide it: the online one
        // when get_stuffs finishes, the offline one after the delay.
        progress.show();
        // This checks local connectivity only; server or request failures are caught later through
        // the error flag.
        if(isNetworkStatusAvialable(getApplicationContext()))
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    new get_stuffs().execute();
                }
            }, 1000L);
        }
        else
        {
            // Offline at start: the list layout is hidden and the retry layout is shown, whose
            // button calls refresh.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }, 1000L);

        }
    }


    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected; with no active network, getActiveNetworkInfo returns null and the result is
     * false.
     */
    public static boolean isNetworkStatusAvialable (Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }


    /**
     * Clears every list before a new fetch because onPostExecute only appends; without the clears,
     * a second load would show each product twice and misalign the 28-field parsing with stale
     * tokens.
     */
    void refresh()
    {

        empty_txt.setVisibility(View.GONE);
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
        web_link.clear();
        note.clear();
        made_in.clear();
        sell_plan.clear();
        image_url.clear();
        image.clear();
        extera.clear();
        image1.clear();
        image2.clear();
        image3.clear();
        image4.clear();
        image5.clear();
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
        stuff_contact.clear();
        // Shown again here; the online branch relies on get_stuffs to hide it, and the offline
        // branch hides it immediately.
        progress.show();

        if(isNetworkStatusAvialable(getApplicationContext()))
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    new get_stuffs().execute();
                }
            }, 700L);
        }
        else
        {
            // Unlike onCreate, the offline branch here runs immediately rather than after a delay.
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }
    }

    /**
     * Downloads the product list with a form POST on a background thread, then parses it and binds
     * the RecyclerView on the UI thread.
     */
    public class get_stuffs extends AsyncTask<Void, Void, String>
    {
        protected String doInBackground(Void... params)
        {
            try
            {
                // Each key and value is URL-encoded as UTF-8 and joined with = and &; for example,
                // a shop name "my shop" becomes uname=my+shop.
                String data1 = URLEncoder.encode("uname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data1 += "&" + URLEncoder.encode("bold_number", "UTF-8") + "=" + URLEncoder.encode(bold_number, "UTF-8");
                data1 += "&" + URLEncoder.encode("level", "UTF-8") + "=" + URLEncoder.encode(level, "UTF-8");
                data1 += "&" + URLEncoder.encode("visitor_mode", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str, "UTF-8");

                // The address is the stored domain plus a fixed path; with the default "empty"
                // there is no protocol, so new URL throws MalformedURLException and the catch
                // takes the error path.
                URL url=new URL(domain + ".ir/shop_view/other_shops/shopbuy/get_bold_stuff_v7.php");
                URLConnection connection = url.openConnection();
                // Enabling output makes the HTTP connection send the written body as a POST.
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(data1);
                writer.close();
                // readLine strips line breaks, so a reply spread over several lines is joined into
                // one string with nothing between the parts.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();

                return sb.toString();
            }
            catch (Exception e)
            {
                // Any exception, including a non-2xx response surfacing from getInputStream, sets
                // the flag; the returned "a" is never parsed because onPostExecute checks error
                // first.
                error = true;
                return "a";
            }
        }

        protected void onPostExecute(String result)
        {

            if(!error)
            {
                // The literal reply "empty" means there are no products: the list is hidden and
                // the centre text shown instead.
                if(!result.equals("empty"))
                {
                    // The -1 limit keeps trailing empty strings, so empty last fields still count;
                    // for example, "7:spil:A:spil:" splits into "7", "A" and "". The log prints
                    // the token count.
                    stuff_info.addAll(Arrays.asList(result.split(":spil:", -1)));
                    Log.d("messgae",""+stuff_info.size());
                    // The reply must hold a multiple of 28 tokens: with 56 tokens, i takes 0 and
                    // 28, giving two products, and offset k within a block maps to the field
                    // listed below.
                    for(int i=0; i<stuff_info.size(); i+=28)
                    {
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

                    // Turns column i of every list into one contact, so each list must have the
                    // same length, which the 28-step loop guarantees.
                    for(int i=0; i<id_2.size(); i++)
                    {
                        bold_stuff_page_contact contact=new bold_stuff_page_contact();
                        contact.name=name.get(i);
                        contact.categorys =category.get(i);
                        contact.id=id_2.get(i);
                        contact.maximum=maximum.get(i);
                        contact.offer_price=offer_price.get(i);
                        contact.price=price.get(i);
                        // Visitor mode is reduced to two values: "empty" when no visitor name was
                        // stored, otherwise "ok".
                        if(visitor_user_str.equals("empty")){contact.visitor_mode="empty";}else {contact.visitor_mode="ok";}
                        contact.comision=comision.get(i);
                        contact.note=note.get(i);
                        contact.made_in=made_in.get(i);
                        contact.extera=extera.get(i);
                        contact.image1=image1.get(i);
                        contact.image2=image2.get(i);
                        contact.image3=image3.get(i);
                        contact.image4=image4.get(i); contact.image5=image5.get(i);
                        contact.image_url=image_url.get(i);
                        contact.sp_types2 = sp_types2.get(i);
                        contact.sp_types1 = sp_types1.get(i);
                        contact.maxinbox = maxinbox.get(i);
                        contact.small_max_limit = small_max_limit.get(i);
                        contact.small_min_limit = small_min_limit.get(i);
                        contact.big_max_limit = big_max_limit.get(i);
                        contact.big_min_limit = big_min_limit.get(i);
                        contact.small_name = small_name.get(i);
                        contact.big_name = big_name.get(i);
                        contact.sell_plan=sell_plan.get(i);
                        contact.web_link=web_link.get(i);
                        contact.likes=like_arr.get(i);
                        // The same darsad setting is attached to every contact.
                        contact.darsad=darsad;
                        stuff_contact.add(contact);
                    }

                    adapter_stuff= new bold_stuff_page_recycle(getBaseContext(), stuff_contact, new bold_stuff_page_recycle.OnItemClickListener()
                    {
                        // The adapter reports every field of the tapped item; all of them are
                        // copied into activity fields because add_number and its saved preferences
                        // read them from there.
                        @Override
                        public void onItemClick(View itemView, String id, String product_name, String category, String maximum, String offer_price, String price, String comission, String product_notes,String image_url,String made_in,String extera,String image1,String image2,String image3,String image4,String image5,String big_name,String small_name,String big_min,String big_max,String small_min,String small_max,String maxinbox,String spt1,String spt2,String sellplan,String web_link,String likes,int position)
                        {
                            id_str =id;
                            name_str =product_name;
                            note_str =product_notes;
                            categorys_str =category;
                            maximum_str =maximum;
                            price_str =price;
                            comision_str =comission;
                            offer_price_str =offer_price;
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
                            str_big_min_limit=big_min;
                            str_big_max_limit=big_max;
                            str_small_min_limit=small_min;
                            str_small_max_limit=small_max;
                            str_maxinbox=maxinbox;
                            str_sp_types1=spt1;
                            str_sp_types2=spt2;
                            str_sell_plan=sellplan;
                            str_web_link=web_link;
                            like_str=likes;
                            // The dialog blocks further taps until add_number finishes or the
                            // offline branch hides it.
                            progress.show();

                            if(isNetworkStatusAvialable(getApplicationContext()))
                            {
                                handler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        new add_number().execute();
                                    }
                                }, 700L);
                            }
                            else
                            {
                                base_layout.setVisibility(View.GONE);
                                refresh_layoutl.setVisibility(View.VISIBLE);
                                progress.hide();
                            }

                        }
                    });
                    // The RecyclerView is looked up and bound only after data arrives, so an empty
                    // or failed first load leaves it without an adapter.
                    recyclerView_stuff = findViewById(shopbuy.R.id.bold_stuff_page_recyclerview);
                    recyclerView_stuff.setHasFixedSize(true);
                    recyclerView_stuff.setAdapter(adapter_stuff);
                    int resId = shopbuy.R.anim.recycle_entery_slide_down_layout;
                    // The layout animation is set after the adapter, so the rows play the
                    // slide-down entry animation on their first layout.
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                    recyclerView_stuff.setLayoutAnimation(animation);
                    progress.hide();
                    // Stops the pull-to-refresh spinner whether this load came from a pull, the
                    // retry button or onCreate.
                    mPullToRefreshView.setRefreshing(false);
                    base_layout.setVisibility(View.VISIBLE);

                }
                else
                {
                    // Empty reply: hides the dialog and spinner and shows the empty-state text in
                    // place of the list.
                    progress.hide();
                    mPullToRefreshView.setRefreshing(false);
                    base_layout.setVisibility(View.GONE);
                    empty_txt.setVisibility(View.VISIBLE);

                }
            }
            else
            {
                // Failure: the flag is reset first so the next request is not treated as failed,
                // then the retry layout and an error toast are shown.
                error=false;
                refresh_layoutl.setVisibility(View.VISIBLE);
                base_layout.setVisibility(View.GONE);
                progress.hide();
                mPullToRefreshView.setRefreshing(false);
                Toasty.error(getBaseContext(),"اتصال با پایگاه داده برقرار نشد",Toasty.LENGTH_SHORT,true).show();
            }
        }
    }

    /**
     * Sends the tapped product and the user's names to the server, then, on a found reply, saves
     * the product to preferences and opens the detail screen.
     */
    public class add_number extends AsyncTask<Void, Void, String>
    {
        protected String doInBackground(Void... params)
        {
            try
            {
                // Uses the fields set in onItemClick, so it must only run after a tap has filled
                // id_str and name_str.
                String data1 = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data1 += "&" + URLEncoder.encode("stuff_id", "UTF-8") + "=" + URLEncoder.encode(id_str, "UTF-8");
                data1 += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data1 += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data1 += "&" + URLEncoder.encode("stuff_name", "UTF-8") + "=" + URLEncoder.encode(name_str, "UTF-8");

                // Same address scheme and failure behaviour as get_stuffs, with a different path.
                URL url = new URL(domain + ".ir/shop_view/other_shops/shopbuy/add_number_stuff.php");
                URLConnection connection = url.openConnection();
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(data1);
                writer.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();

                return sb.toString();
            }
            catch (Exception e)
            {
                error = true;
                return "a";
            }
        }

        protected void onPostExecute(String result) {
            // On success, the dialog is hidden before the reply is examined, so both the found and
            // not-found branches leave it closed.
            if (error==false)
            {
                progress.hide();
                // The reply "nist" means the product was not found and only an info toast is
                // shown; any other reply is saved under like_ids and the detail screen opens.
                if(result.equals("nist")==false)
                {
                    // Every field of the tapped product is written under the keys the detail
                    // screen is expected to read, so renaming a key here breaks that handoff.
                    SharedPreferences.Editor editor=data.edit();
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
                    editor.putString("stuff_big_max_limit",str_big_max_limit);
                    // The key is exactly stuff_small_min_limi; any reader of this value must use
                    // that same string.
                    editor.putString("stuff_small_min_limi", str_small_min_limit);
                    editor.putString("stuff_small_max_limit", str_small_max_limit);
                    editor.putString("stuff_maxinbox", str_maxinbox);
                    editor.putString("stuff_sp_types1",str_sp_types1);
                    editor.putString("stuff_sp_types2", str_sp_types2);
                    editor.putString("stuff_maximums",maximum_str);
                    editor.putString("stuff_sell_plan",str_sell_plan);
                    editor.putString("stuff_web_link",str_web_link);
                    editor.putString("like_ids",result);
                    // Fixed markers written with every product opened from this screen, alongside
                    // its fields.
                    editor.putString("b_mode","bold");
                    editor.putString("mode_stuff_page","normal");
                    // commit writes synchronously, so the values are already stored when
                    // single_stuff_page starts on the next line.
                    editor.commit();

                    Intent intent = new Intent(bold_stuffs_page.this, single_stuff_page.class);
                    startActivity(intent);
                }
                else
                {
                    Toasty.info(getBaseContext(),"محصول یافت نشد",Toasty.LENGTH_SHORT,true).show();
                }

            }
            else
            {
                // Failure: reset the shared flag, hide the list and show the retry layout with an
                // error toast, as get_stuffs does.
                error = false;
                progress.hide();
                base_layout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(),"اتصال با پایگاه داده برقرار نشد",Toasty.LENGTH_SHORT,true).show();
            }
        }
    }


}
