/*
 * Shows one screen of category heads and either drills into a head's stages or records a choice on
 * a server before opening the item page. onCreate splits a colon-separated head list from shared
 * preferences into rows and pairs row i with the stored string category_stage(i+1). It hands the
 * rows to a RecyclerView adapter whose click callback drives the next step. A row whose stage is
 * "emptyshopfield" waits 700 ms, then runs add_number, which posts form data and on success opens
 * stuff_page. Any other row writes its name and stage to preferences and opens
 * category_stage_page.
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

import com.jallator.contacts.category_head_page_contact;
import com.jallator.recycles_adapters.category_head_page_recycle;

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

public class category_head_page extends AppCompatActivity {

    RecyclerView recyclerView_category;
    /**
     * Head names in the order they appear in the category_haed_stage preference; index i here is
     * also index i in category_head_contact.
     */
    List<String> head_stage=new ArrayList<>();
    /**
     * Rows given to the adapter, built once in onCreate and never changed afterwards.
     */
    List<category_head_page_contact> category_head_contact=new ArrayList<>();
    ImageButton bascket_btn;
    String en_name_str, name_str,shopname,head_load,username,real_name,domain,stuff_stage_name;
    /**
     * Stage strings for row positions 0 to 49, read once in onCreate; each defaults to
     * "noshopbuycat" when its key is absent.
     */
    String stage1_loaded,stage2_loaded,stage3_loaded,stage4_loaded,stage5_loaded
            ,stage6_loaded,stage7_loaded,stage8_loaded,stage9_loaded,stage10_loaded,stage11_loaded
            ,stage12_loaded,stage13_loaded,stage14_loaded,stage15_loaded,stage16_loaded,stage17_loaded
            ,stage18_loaded,stage19_loaded,stage20_loaded,stage21_loaded,stage22_loaded,stage23_loaded
            ,stage24_loaded,stage25_loaded,stage26_loaded,stage27_loaded,stage28_loaded,stage29_loaded
            ,stage30_loaded,stage31_loaded,stage32_loaded,stage33_loaded,stage34_loaded,stage35_loaded
            ,stage36_loaded,stage37_loaded,stage38_loaded,stage39_loaded,stage40_loaded,stage41_loaded
            ,stage42_loaded,stage43_loaded,stage44_loaded,stage45_loaded,stage46_loaded,stage47_loaded
            ,stage48_loaded,stage49_loaded,stage50_loaded;
    TextView toll_title,ordercounter;
    SharedPreferences data;
    category_head_page_recycle adapter_category_head;
    ProgressDialog progress;
    Thread thread;
    /**
     * Created when the activity is constructed on the main thread, so the Runnable posted in the
     * click callback runs on the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * Failure flag shared between the background and UI halves of add_number. It starts false, is
     * set only in doInBackground's catch, and is reset in onPostExecute's failure branch.
     */
    boolean error;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.category_head_page);
        // Every value this screen reads comes from the same private preferences file named by
        // splash_scr.FILE_NAME; the page reads keys but writes only the hand-off keys for the next
        // activity.
        data = getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        shopname=data.getString("shop_name_orginal","noshopbuycat");
        domain=data.getString("domain","empty");
        ordercounter=(TextView)findViewById(shopbuy.R.id.ordercounttxt);
        toll_title=(TextView)findViewById(shopbuy.R.id.simple_titeled);
        bascket_btn = (ImageButton)findViewById(shopbuy.R.id.basic_shop_btn);
        // The basket button and order counter in the shared layout are hidden on this page.
        bascket_btn.setVisibility(View.GONE);
        ordercounter.setVisibility(View.GONE);
        progress = new ProgressDialog(category_head_page.this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        // Not cancelable, so the dialog can only be closed by the code paths below, not by the
        // user during the request.
        progress.setCancelable(false);
        en_name_str=data.getString("category_en_name","noshopbuycat");
        head_load=data.getString("category_haed_stage","noshopbuycat");
        stage1_loaded=data.getString("category_stage1","noshopbuycat");
        stage2_loaded=data.getString("category_stage2","noshopbuycat");
        stage3_loaded=data.getString("category_stage3","noshopbuycat");
        stage4_loaded=data.getString("category_stage4","noshopbuycat");
        stage5_loaded=data.getString("category_stage5","noshopbuycat");
        stage6_loaded=data.getString("category_stage6","noshopbuycat");
        stage7_loaded=data.getString("category_stage7","noshopbuycat");
        stage8_loaded=data.getString("category_stage8","noshopbuycat");
        stage9_loaded=data.getString("category_stage9","noshopbuycat");
        stage10_loaded=data.getString("category_stage10","noshopbuycat");
        stage11_loaded=data.getString("category_stage11","noshopbuycat");
        stage12_loaded=data.getString("category_stage12","noshopbuycat");
        stage13_loaded=data.getString("category_stage13","noshopbuycat");
        stage14_loaded=data.getString("category_stage14","noshopbuycat");
        stage15_loaded=data.getString("category_stage15","noshopbuycat");
        stage16_loaded=data.getString("category_stage16","noshopbuycat");
        stage17_loaded=data.getString("category_stage17","noshopbuycat");
        stage18_loaded=data.getString("category_stage18","noshopbuycat");
        stage19_loaded=data.getString("category_stage19","noshopbuycat");
        stage20_loaded=data.getString("category_stage20","noshopbuycat");
        stage21_loaded=data.getString("category_stage21","noshopbuycat");
        stage22_loaded=data.getString("category_stage22","noshopbuycat");
        stage23_loaded=data.getString("category_stage23","noshopbuycat");
        stage24_loaded=data.getString("category_stage24","noshopbuycat");
        stage25_loaded=data.getString("category_stage25","noshopbuycat");
        stage26_loaded=data.getString("category_stage26","noshopbuycat");
        stage27_loaded=data.getString("category_stage27","noshopbuycat");
        stage28_loaded=data.getString("category_stage28","noshopbuycat");
        stage29_loaded=data.getString("category_stage29","noshopbuycat");
        stage30_loaded=data.getString("category_stage30","noshopbuycat");
        stage31_loaded=data.getString("category_stage31","noshopbuycat");
        stage32_loaded=data.getString("category_stage32","noshopbuycat");
        stage33_loaded=data.getString("category_stage33","noshopbuycat");
        stage34_loaded=data.getString("category_stage34","noshopbuycat");
        stage35_loaded=data.getString("category_stage35","noshopbuycat");
        stage36_loaded=data.getString("category_stage36","noshopbuycat");
        stage37_loaded=data.getString("category_stage37","noshopbuycat");
        stage38_loaded=data.getString("category_stage38","noshopbuycat");
        stage39_loaded=data.getString("category_stage39","noshopbuycat");
        stage40_loaded=data.getString("category_stage40","noshopbuycat");
        stage41_loaded=data.getString("category_stage41","noshopbuycat");
        stage42_loaded=data.getString("category_stage42","noshopbuycat");
        stage43_loaded=data.getString("category_stage43","noshopbuycat");
        stage44_loaded=data.getString("category_stage44","noshopbuycat");
        stage45_loaded=data.getString("category_stage45","noshopbuycat");
        stage46_loaded=data.getString("category_stage46","noshopbuycat");
        stage47_loaded=data.getString("category_stage47","noshopbuycat");
        stage48_loaded=data.getString("category_stage48","noshopbuycat");
        stage49_loaded=data.getString("category_stage49","noshopbuycat");
        stage50_loaded=data.getString("category_stage50","noshopbuycat");
        // Java's split drops trailing empty strings, so "A:B:" yields two rows, A and B. A missing
        // key yields the single row "noshopbuycat".
        head_stage.addAll(Arrays.asList(head_load.split(":")));
        toll_title.setText(data.getString("category_fa_name","noshopbuycat"));
        username=data.getString("personal_name","nouseridname");
        real_name=data.getString("personal_realname","nouseridname");
        // Row tmp takes the stage saved under category_stage(tmp+1); for example tmp 3 gets
        // stage4_loaded. No branch assigns stage for a row at index 50 or above.
        for (int tmp=0;tmp < head_stage.size();tmp++){
            category_head_page_contact  contactt = new category_head_page_contact();
            contactt.name=head_stage.get(tmp);
            if (tmp==0)
            {
                contactt.stage=stage1_loaded;
            }
            if (tmp==1)
            {
                contactt.stage=stage2_loaded;
            }
            if (tmp==2)
            {
                contactt.stage=stage3_loaded;
            }
            if (tmp==3)
            {
                contactt.stage=stage4_loaded;
            }
            if (tmp==4)
            {
                contactt.stage=stage5_loaded;
            }
            if (tmp==5)
            {
                contactt.stage=stage6_loaded;
            }
            if (tmp==6)
            {
                contactt.stage=stage7_loaded;
            }
            if (tmp==7)
            {
                contactt.stage=stage8_loaded;
            }
            if (tmp==8)
            {
                contactt.stage=stage9_loaded;
            }
            if (tmp==9)
            {
                contactt.stage=stage10_loaded;
            }
            if (tmp==10)
            {
                contactt.stage=stage11_loaded;
            }
            if (tmp==11)
            {
                contactt.stage=stage12_loaded;
            }
            if (tmp==12)
            {
                contactt.stage=stage13_loaded;
            }
            if (tmp==13)
            {
                contactt.stage=stage14_loaded;
            }
            if (tmp==14)
            {
                contactt.stage=stage15_loaded;
            }
            if (tmp==15)
            {
                contactt.stage=stage16_loaded;
            }
            if (tmp==16)
            {
                contactt.stage=stage17_loaded;
            }
            if (tmp==17)
            {
                contactt.stage=stage18_loaded;
            }
            if (tmp==18)
            {
                contactt.stage=stage19_loaded;
            }
            if (tmp==19)
            {
                contactt.stage=stage20_loaded;
            }
            if (tmp==20)
            {
                contactt.stage=stage21_loaded;
            }
            if (tmp==21)
            {
                contactt.stage=stage22_loaded;
            }
            if (tmp==22)
            {
                contactt.stage=stage23_loaded;
            }
            if (tmp==23)
            {
                contactt.stage=stage24_loaded;
            }
            if (tmp==24)
            {
                contactt.stage=stage25_loaded;
            }
            if (tmp==25)
            {
                contactt.stage=stage26_loaded;
            }
            if (tmp==26)
            {
                contactt.stage=stage27_loaded;
            }
            if (tmp==27)
            {
                contactt.stage=stage28_loaded;
            }
            if (tmp==28)
            {
                contactt.stage=stage29_loaded;
            }
            if (tmp==29)
            {
                contactt.stage=stage30_loaded;
            }
            if (tmp==30)
            {
                contactt.stage=stage31_loaded;
            }
            if (tmp==31)
            {
                contactt.stage=stage32_loaded;
            }
            if (tmp==32)
            {
                contactt.stage=stage33_loaded;
            }
            if (tmp==33)
            {
                contactt.stage=stage34_loaded;
            }
            if (tmp==34)
            {
                contactt.stage=stage35_loaded;
            }
            if (tmp==35)
            {
                contactt.stage=stage36_loaded;
            }
            if (tmp==36)
            {
                contactt.stage=stage37_loaded;
            }
            if (tmp==37)
            {
                contactt.stage=stage38_loaded;
            }
            if (tmp==38)
            {
                contactt.stage=stage39_loaded;
            }
            if (tmp==39)
            {
                contactt.stage=stage40_loaded;
            }
            if (tmp==40)
            {
                contactt.stage=stage41_loaded;
            }
            if (tmp==41)
            {
                contactt.stage=stage42_loaded;
            }
            if (tmp==42)
            {
                contactt.stage=stage43_loaded;
            }
            if (tmp==43)
            {
                contactt.stage=stage44_loaded;
            }
            if (tmp==44)
            {
                contactt.stage=stage45_loaded;
            }
            if (tmp==45)
            {
                contactt.stage=stage46_loaded;
            }
            if (tmp==46)
            {
                contactt.stage=stage47_loaded;
            }
            if (tmp==47)
            {
                contactt.stage=stage48_loaded;
            }
            if (tmp==48)
            {
                contactt.stage=stage49_loaded;
            }
            if (tmp==49)
            {
                contactt.stage=stage50_loaded;
            }
            // Rows are added in split order, so adapter positions match the order of names in the
            // preference string.
            category_head_contact.add(contactt);
        }
        // The callback receives the tapped row's name and stage strings, which decide between the
        // server call and the stage page.
        adapter_category_head = new category_head_page_recycle(getBaseContext(), category_head_contact, new category_head_page_recycle.OnItemClickListener() {
            @Override
            public void onItemClick(View view,String oname,String stage, final int position) {
                // A stage equal to "emptyshopfield" means the head has no further stage to open,
                // so the choice goes to the server and then to the item page.
                if (stage.equals("emptyshopfield"))
                {
                    // The dialog is shown before the network check and hidden right away when no
                    // connection is found, so there is no request and no message.
                    progress.show();
                    if (isNetworkStatusAvialable (getApplicationContext())) {
                        // Runs 700 ms later on the UI thread; name_str and stuff_stage_name are
                        // set here, before execute, because add_number and its onPostExecute read
                        // them from the fields.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                name_str=data.getString("category_fa_name","noshopbuycat");
                                // With a category name "X" and tapped name "Y", name_str becomes
                                // "X:Y:".
                                name_str=name_str+":"+oname+":";
                                stuff_stage_name=oname;
                                // A new task object is created for each tap because an AsyncTask
                                // instance can be executed only once.
                                new add_number().execute();
                            }
                        }, 700);
                    }
                    else
                    {
                        progress.hide();
                    }
                }
                else
                {
                    // commit writes synchronously, so both keys are stored before
                    // category_stage_page starts and reads them.
                    SharedPreferences.Editor editor=data.edit();
                    editor.putString("category_head_stage_haed_name",oname);
                    editor.putString("category_head_stage_final",stage);
                    editor.commit();
                    startActivity(new Intent(category_head_page.this,category_stage_page.class));
                }
            }
        });
        recyclerView_category = (RecyclerView) findViewById(shopbuy.R.id.category_head_page_recyclerview);
        recyclerView_category.setHasFixedSize(true);
        recyclerView_category.setAdapter(adapter_category_head);
        // Rows slide in using the layout animation resource when the list is first laid out.
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getBaseContext(), shopbuy.R.anim.recycle_entery_slide_down_layout);
        recyclerView_category.setLayoutAnimation(controller);
    }

    /**
     * Returns true only when an active network exists and reports it is connected. It returns
     * false when the connectivity service is unavailable or there is no active network.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            return netInfos != null && netInfos.isConnected();
        }
        return false;
    }
    /**
     * Sends the shop, category, user and selected path to the server as a form post. Success is
     * decided only by whether an exception was thrown; the response text is never examined.
     */
    public class add_number extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Each key and value is URL-encoded as UTF-8 and joined with "&" into a
                // form-urlencoded body. This local data shadows the SharedPreferences field inside
                // this method only.
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("en_name", "UTF-8") + "=" + URLEncoder.encode(en_name_str, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name, "UTF-8");
                data += "&" + URLEncoder.encode("cat_name", "UTF-8") + "=" + URLEncoder.encode(name_str, "UTF-8");
                // The address is the domain preference plus a fixed path. With the default "empty"
                // the string has no protocol, new URL throws, and the catch sets the error flag.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/add_number_category.php");
                URLConnection conn = url.openConnection();
                // Enabling output lets the connection send the form body; for an HTTP connection
                // this makes the request a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                // Closing the writer flushes the whole body before the response stream is
                // requested.
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // readLine strips line breaks, so a multi-line response is joined into one string
                // with no separators.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();

            } catch (Exception e) {
                // Any failure while building, sending or reading ends here; the returned
                // placeholder is not used by onPostExecute, which only checks the flag.
                error=true;
                return "a" ;
            }
        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground; the success branch stores the full path
            // and the tapped name for stuff_page before starting it.
            if (error==false)
            {
                SharedPreferences.Editor editor=data.edit();
                editor.putString("category_fa_name_final",name_str);
                editor.putString("category_stuff_stage_name",stuff_stage_name);
                // commit is synchronous, so stuff_page can read both keys as soon as it starts.
                editor.commit();
                startActivity(new Intent(category_head_page.this,stuff_page.class));
                progress.dismiss();
            }
            else
            {
                // The flag is cleared so the next tap starts from a clean state. The user sees an
                // error toast, and the dialog is hidden so the list can be tapped again.
                error=false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }

        }
    }

}
