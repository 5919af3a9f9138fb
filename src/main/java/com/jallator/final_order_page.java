/*
 * Shows a shop's orders from a server and lets the user attach a receipt image, edit an order's
 * note, or mark an order as accepted or failed. onCreate and refresh check connectivity, then post
 * a delayed get_final_order. Its reply is split into parallel per-order lists that share a
 * position index, and one contact row is built per order for the RecyclerView adapter. Row
 * callbacks store the chosen order's id in id_2 and its index in temp_pos, and then open a dialog
 * or the image picker. Those start update_note, update_visitor_ac or upload_file, which change one
 * list entry, rebuild the row at temp_pos and notify the adapter. The four tasks share one error
 * flag: the background step sets it on failure, and onPostExecute reads it and resets it.
 */
package com.jallator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallator.contacts.final_order_page_contact;
import com.jallator.recycles_adapters.final_order_page_recycle;
import com.yalantis.pulltomakesoup.PullToRefreshView;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopbuy.R;

/**
 * Activity that owns the order list, the dialogs and all four network tasks. The tasks are inner
 * classes, so they read and write these fields directly instead of taking parameters.
 */
public class final_order_page extends AppCompatActivity
{
    /**
     * Preferences file named by splash_scr.FILE_NAME. onCreate reads the shop, domain and user
     * values from it, and a row click writes the chosen order's details into it.
     */
    SharedPreferences data;
    TextView toll_title,center_txt;
    LinearLayout refresh_layoutl,base_layout;
    Button refresh_btn;
    String shopname,domain,obuyer_name;
    /**
     * Shared failure flag for the four AsyncTasks. A background catch block sets it and the
     * matching onPostExecute clears it, so only one request should run at a time.
     */
    boolean error,image_update=false;
    /**
     * Raw comma-split server reply. Fields are appended rather than replaced, so refresh must
     * clear this list before a new fetch or the old orders are parsed again.
     */
    List<String> base_info = new ArrayList<>();
    /**
     * Parallel per-order lists. Index i in every list describes the same order, and rows are
     * looked up by adapter position, so all of these lists must keep the same length and order.
     */
    List<String> mode = new ArrayList<>();
    List<String> pay_mode = new ArrayList<>();
    List<String> pay_code = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    List<String> receipt = new ArrayList<>();
    List<String> note = new ArrayList<>();
    /**
     * Scratch lists for splitting one datetime string. They are reused for every row and cleared
     * before each use.
     */
    List<String> temp_date = new ArrayList<>();
    List<String> temp_date_final = new ArrayList<>();
    List<String> statearr = new ArrayList<>();
    List<String> datetimearr = new ArrayList<>();
    List<String> pricearr = new ArrayList<>();
    List<String> code = new ArrayList<>();
    List<String> buyer_name = new ArrayList<>();
    List<String> visitor_accept = new ArrayList<>();
    List<String> valid = new ArrayList<>();
    List<String> day = new ArrayList<>();
    List<String> comision = new ArrayList<>();

    /**
     * The same list instance is handed to the adapter, so replacing an element here and calling
     * notifyDataSetChanged updates what is shown.
     */
    List<final_order_page_contact> final_order_contact = new ArrayList<>();
    final_order_page_recycle adapter_final_order;
    RecyclerView recyclerView_final_order;
    ProgressDialog progress;
    Thread thread;

    /**
     * Picked image and its Base64 text. onActivityResult fills them and upload_file reads encoded.
     */
    Bitmap selectedImage;
    String encoded;
    /**
     * Request code passed to startActivityForResult when the image picker is opened.
     */
    private static final int RESULT_LOAD_IMG = 100;
    /**
     * Hand-off values between row callbacks, dialogs and the background tasks. For example,
     * note_str and visitor_accept_str carry the value to send, and id_2 names the order to change.
     */
    String note_str,final_date,id_2,bname,namec,cartb,visitor_str,visitor_accept_str,image_name;
    /**
     * temp_pos is the index of the row being edited. temp_price holds the payable amount while a
     * row is being built.
     */
    int temp_pos,temp_price;

    PullToRefreshView mPullToRefreshView;

    /**
     * Created on the activity's thread, the main thread, so the delayed runnables run there.
     * AsyncTask.execute must be called from that thread.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_order_page);

        // The default strings are returned when a key is missing. Those defaults would then be
        // sent to the server as real values.
        data = getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        toll_title = findViewById(R.id.basic_titeled);
        center_txt = findViewById(R.id.final_order_page_center_text);
        mPullToRefreshView = findViewById(R.id.final_order_page_pull_to_refresh);
        refresh_layoutl = findViewById(R.id.final_order_page_no_wifi_refresher);
        refresh_btn =findViewById(R.id.final_order_page_no_wifi_refresher_btn);
        base_layout = findViewById(R.id.final_order_page_layout);

        shopname  = data.getString("shop_name_orginal","noshopbuycat");
        domain = data.getString("domain","empty");
        obuyer_name = data.getString("personal_name","nouseridname");
        cartb = data.getString("cartb","nouseridname");
        namec = data.getString("namec","nouseridname");
        bname = data.getString("bname","nouseridname");
        visitor_str = data.getString("visitor_name","empty");

        toll_title.setText("سفارشات من");

        // The dialog cannot be dismissed by the user. Only the offline branches or a task's
        // onPostExecute hide it.
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);

        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refresh();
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

        // Shown before the connectivity check, so both branches below end by hiding it or by
        // handing it to the task.
        progress.show();
        if(isNetworkStatusAvialable (getApplicationContext()))
        {
            // Starts the first fetch one second after layout. onPostExecute then fills the list
            // and hides the dialog.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    new  get_final_order().execute();
                }
            }, 1000);
        }
        else
        {
            // Offline: after the same one-second delay, the order layout is swapped for the retry
            // layout, whose button calls refresh.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }, 1000);
        }

    }

    /**
     * Returns true only when a ConnectivityManager exists, an active network is reported and that
     * network is connected. It checks local state only, so the server may still be unreachable and
     * the task's catch block handles that.
     */
    public static boolean isNetworkStatusAvialable (Context applicationContext)
    {
        ConnectivityManager cm = (ConnectivityManager)applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo netInfos = cm.getActiveNetworkInfo();
            if (netInfos != null)
            {
                if (netInfos.isConnected())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Re-fetches the orders from scratch for the pull gesture and the retry button. Every list
     * that get_final_order appends to is cleared first; without this, rows from the previous load
     * would be duplicated.
     */
    void refresh()
    {
        refresh_layoutl.setVisibility(View.GONE);
        base_info.clear();
        note.clear();
        mode.clear();
        statearr.clear();
        datetimearr.clear();
        pricearr.clear();
        comision.clear();
        receipt.clear();
        pay_code.clear();
        pay_mode.clear();
        valid.clear();
        visitor_accept.clear();
        code.clear();
        ids.clear();
        buyer_name.clear();
        day.clear();
        final_order_contact.clear();

        progress.show();
        // Online, the fetch starts after 700 ms. Offline, the retry layout is shown at once,
        // without a delay.
        if(isNetworkStatusAvialable (getApplicationContext()))
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    new  get_final_order().execute();
                }
            }, 700);
        }
        else
        {
            base_layout.setVisibility(View.GONE);
            refresh_layoutl.setVisibility(View.VISIBLE);
            progress.hide();
        }
    }

    /**
     * Note editor for the row chosen by the note button. That button has already set id_2,
     * temp_pos and note_str. The string "empty" stands for no note: the field shows blank for it,
     * and saving a blank field stores "empty" again.
     */
    void add_user_dialog()
    {
        AlertDialog.Builder mAlert = new AlertDialog.Builder(final_order_page.this);
        mAlert.setMessage("توضیحات سفارش");
        LayoutInflater inflater = LayoutInflater.from(final_order_page.this);
        View dView = inflater.inflate(R.layout.add_note_dialog, null);
        final EditText input_note= (EditText) dView.findViewById(R.id.add_note_dialog_note);
        mAlert.setCancelable(false);
        if(note_str.equals("empty"))
        {
            input_note.setText("");
        }
        else
        {
            input_note.setText(note_str);
        }
        mAlert.setPositiveButton("ثبت", new DialogInterface.OnClickListener()
        {
            @SuppressLint("StaticFieldLeak")
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // A blank field is saved as the "empty" marker, not as an empty string, so the
                // server receives the same marker the list uses.
                if(input_note.getText().length()>0)
                {
                    note_str = input_note.getText().toString();
                }
                else
                {
                    note_str = "empty";
                }

                // The dialog is shown before the connectivity check. Offline, the retry layout
                // replaces the list and the note change is not sent.
                progress.show();
                if(isNetworkStatusAvialable (getApplicationContext()))
                {
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            new  update_note().execute();
                        }
                    }, 700);
                }
                else
                {
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }
        });
        // No action is needed here. The dialog closes itself and note_str keeps the row's current
        // value.
        mAlert.setNegativeButton("بستن", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            }
        });
        mAlert.setView(dView);
        AlertDialog dialog = mAlert.create();
        dialog.show();
    }

    /**
     * Confirmation before the visitor decision is sent. The accept and fail row buttons have
     * already set visitor_accept_str, id_2 and temp_pos, and "yes" runs update_visitor_ac with
     * those values.
     */
    void accept_dialog()
    {
        AlertDialog.Builder mAlert = new AlertDialog.Builder(final_order_page.this);
        mAlert.setMessage("آیا مطمئن هستید؟");
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("بله", new DialogInterface.OnClickListener()
        {
            @SuppressLint("StaticFieldLeak")
            public void onClick(DialogInterface dialog, int whichButton)
            {
                progress.show();
                if(isNetworkStatusAvialable (getApplicationContext()))
                {
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            new  update_visitor_ac().execute();
                        }
                    }, 700);
                }
                else
                {
                    base_layout.setVisibility(View.GONE);
                    refresh_layoutl.setVisibility(View.VISIBLE);
                    progress.hide();
                }
            }
        });
        mAlert.setNegativeButton("خیر", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            }
        });
        AlertDialog dialog = mAlert.create();
        dialog.show();
    }

    /**
     * Fetches every order for this buyer, shop and visitor. The request is a form-encoded POST,
     * and the reply is returned as one string.
     */
    public class get_final_order extends AsyncTask<Void, Void, String >
    {
        @Override
        protected String  doInBackground(Void... voids)
        {
            try
            {
                // This local data string is the request body and hides the preferences field of
                // the same name inside this method.
                String data = URLEncoder.encode("buyername", "UTF-8") + "=" + URLEncoder.encode(obuyer_name, "UTF-8");
                data += "&" + URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("visitor", "UTF-8") + "=" + URLEncoder.encode(visitor_str, "UTF-8");

                // The address is built by appending a path to the stored domain, so domain must
                // already include the scheme and host name for URL to parse it.
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/get_final_order_v10.php");
                URLConnection conn = url.openConnection();
                // Enabling output and writing a body makes URLConnection send a POST. The writer
                // is closed before the reply is read so the request is complete.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;

                // readLine drops line breaks, so a reply over several lines is joined with nothing
                // between the lines before it is split on commas.
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();

                return sb.toString();
            }
            catch (Exception e)
            {
                error=true;
                return "a";
            }
        }

        /**
         * Runs on the UI thread with three outcomes. On error, the retry layout and an error toast
         * are shown. On the reply "empty", the list is hidden and the centre text is shown.
         * Otherwise the reply is parsed into rows.
         */
        protected void onPostExecute(String  result)
        {
            if(!error)
            {
                if(!result.equals("empty"))
                {
                    // each order is sent as 15 consecutive comma-separated fields
                    base_info.addAll(Arrays.asList(result.split(",")));
                    // The field count must be a multiple of 15. For example, 30 fields give i = 0
                    // and i = 15, which is two orders. A shorter last group would make get(i+k) go
                    // out of range.
                    for(int i=0;i<base_info.size();i=i+15)
                    {
                        mode.add(base_info.get(i));
                        statearr.add(base_info.get(i+1));
                        datetimearr.add(base_info.get(i+2));
                        pricearr.add(base_info.get(i+3));
                        receipt.add(base_info.get(i+4));
                        ids.add(base_info.get(i+5));
                        pay_mode.add(base_info.get(i+6));
                        pay_code.add(base_info.get(i+7));
                        note.add(base_info.get(i+8));
                        code.add(base_info.get(i+9));
                        buyer_name.add(base_info.get(i+10));
                        visitor_accept.add(base_info.get(i+11));
                        valid.add(base_info.get(i+12));
                        day.add(base_info.get(i+13));
                        comision.add(base_info.get(i+14));
                    }
                    // Builds one adapter row per order from the parallel lists at the same index.
                    for(int i=0;i<statearr.size();i++)
                    {
                        irdate v1 = new irdate();
                        temp_date.clear();
                        temp_date_final.clear();

                        final_order_page_contact p2 = new final_order_page_contact();

                        p2.state=statearr.get(i);
                        p2.final_price=pricearr.get(i);

                        // The datetime must have a space-separated second token, used as the time.
                        // Its first token must be three dash-separated integers, year, month and
                        // day, which are passed in that order to irdate.GregorianToPersian. A
                        // different format throws while parsing.
                        temp_date.addAll(Arrays.asList(datetimearr.get(i).split(" ")));
                        temp_date_final.addAll(Arrays.asList(temp_date.get(0).split("-")));
                        v1.GregorianToPersian(Integer.parseInt(temp_date_final.get(0)),Integer.parseInt(temp_date_final.get(1)),Integer.parseInt(temp_date_final.get(2)));
                        // The displayed date is the converted year, month and day joined with
                        // slashes.
                        final_date = v1.getYear()+"/"+v1.getMonth()+"/"+v1.getDay();
                        p2.date_time=final_date;
                        p2.time=temp_date.get(1);
                        p2.id=ids.get(i);
                        p2.note=note.get(i);
                        p2.pay_code=pay_code.get(i);
                        p2.pay_mode=pay_mode.get(i);
                        p2.receipt=receipt.get(i);
                        p2.code=code.get(i);
                        // cartb, bname, namec and visitor_str come from preferences, so every row
                        // gets the same values.
                        p2.cartb=cartb;
                        p2.bname=bname;
                        p2.day=day.get(i);
                        p2.comision=comision.get(i);
                        p2.byrname=buyer_name.get(i);
                        p2.namec=namec;
                        p2.visitor_mode=visitor_str;
                        p2.visitor_accept=visitor_accept.get(i);
                        p2.valid=valid.get(i);
                        // price and valid must be plain integer strings, since a
                        // NumberFormatException here is not caught. Example: price 50000 and valid
                        // 20000 give 30000. A valid equal to or above the price gives 0.
                        if(Integer.parseInt(pricearr.get(i))>Integer.parseInt(valid.get(i)))
                        {
                            temp_price = Integer.parseInt(pricearr.get(i)) - Integer.parseInt(valid.get(i));
                        }
                        if(Integer.parseInt(pricearr.get(i))<=Integer.parseInt(valid.get(i)))
                        {
                            temp_price = 0;
                        }
                        p2.final_price_valid = String.valueOf(temp_price);

                        final_order_contact.add(p2);
                    }
                    // The adapter receives the row click listener and then four button listeners,
                    // in this order: receipt image, note, accept, fail. The position passed to
                    // each listener indexes the parallel lists.
                    adapter_final_order = new final_order_page_recycle(getBaseContext(), final_order_contact, new final_order_page_recycle.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View view, String date_time, String buyerName, int position)
                        {
                            Log.d("messageee",buyerName);

                            // Passes the chosen order's raw datetime, mode and buyer name to
                            // basket_temp_page through preferences. commit writes them
                            // synchronously, so they are stored before that activity starts.
                            SharedPreferences.Editor editor= data.edit();
                            editor.putString("temp_marked",datetimearr.get(position));
                            editor.putString("order_mode",mode.get(position));
                            editor.putString("byer_name",buyerName);

                            editor.commit();
                            startActivity(new Intent(final_order_page.this,basket_temp_page.class));
                        }
                    }, new final_order_page_recycle.MyAdapterListener()
                    {
                        @Override
                        public void buttonclick(View view, int position)
                        {
                            // Receipt button. The domain path prefix and ".jpg" are stripped from
                            // the stored receipt to get the bare name sent as old_name. For
                            // example, domain + ".ir/pic/shop_view/receipt/abc.jpg" becomes "abc".
                            // Then the picker opens.
                            id_2 = ids.get(position);
                            temp_pos=position;
                            image_name = receipt.get(position).replace(domain+".ir/pic/shop_view/receipt/","");
                            image_name = image_name.replace(".jpg","");
                            get_image();
                        }
                    }, new final_order_page_recycle.MyAdapterListener()
                    {
                        @Override
                        public void buttonclick(View view, int position)
                        {
                            // Note button. The row's current note, possibly "empty", seeds the
                            // editor dialog.
                            id_2 = ids.get(position);
                            temp_pos=position;
                            note_str = note.get(position);

                            add_user_dialog();
                        }
                    }, new final_order_page_recycle.MyAdapterListener()
                    {
                        @Override
                        public void buttonclick(View view, int position)
                        {
                            // Accept and fail buttons differ only in the value they store before
                            // the same confirmation dialog.
                            id_2 = ids.get(position);
                            temp_pos=position;
                            visitor_accept_str="accept";

                            accept_dialog();
                        }
                    }, new final_order_page_recycle.MyAdapterListener()
                    {
                        @Override
                        public void buttonclick(View view, int position)
                        {
                            id_2 = ids.get(position);
                            temp_pos=position;
                            visitor_accept_str="fail";

                            accept_dialog();
                        }
                    });

                    // The adapter is set again after every successful fetch, so a refresh replaces
                    // the old adapter with one over the rebuilt list.
                    recyclerView_final_order=findViewById(R.id.final_order_page_recyclerview);
                    recyclerView_final_order.setHasFixedSize(true);
                    recyclerView_final_order.setAdapter(adapter_final_order);

                    int resId = R.anim.recycle_entery_slide_down_layout;
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getBaseContext(), resId);
                    recyclerView_final_order.setLayoutAnimation(animation);

                    // Success ends both indicators, the progress dialog and the pull-to-refresh
                    // spinner, and shows the list.
                    progress.hide();
                    mPullToRefreshView.setRefreshing(false);
                    base_layout.setVisibility(View.VISIBLE);
                }
                else
                {
                    // No orders: the pull-to-refresh view is hidden and the centre text is shown
                    // in its place.
                    progress.hide();
                    mPullToRefreshView.setVisibility(View.GONE);
                    center_txt.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Clearing the flag here lets the next request start from a clean state.
                error=false;
                progress.hide();
                base_layout.setVisibility(View.GONE);
                refresh_layoutl.setVisibility(View.VISIBLE);
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * Opens a picker for any image type. The chosen image comes back to onActivityResult with
     * RESULT_LOAD_IMG.
     */
    void get_image()
    {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i,RESULT_LOAD_IMG);
    }

    /**
     * On RESULT_OK, the picked image is decoded, its sides are limited to 2000 px, it is
     * re-encoded as JPEG and Base64, and it is uploaded for the order in id_2 and temp_pos. Any
     * other result code shows an info toast.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== RESULT_OK)
        {
            try
            {
                Uri imageUri = data.getData();
                InputStream imageStream = getContentResolver().openInputStream(imageUri);
                selectedImage= BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                int width = selectedImage.getWidth();
                int height = selectedImage.getHeight();
                boolean over = true;

                // shrink until both sides fit within 2000 px
                while (over)
                {
                    if (height > 2000 || width > 2000)
                    {
                        // Dividing an int by 1.1 truncates the result back to an int. For example,
                        // 2400×1800 becomes 2181×1636 and then 1982×1487, so the aspect ratio is
                        // roughly kept. An image that already fits passes through unchanged.
                        height /= 1.1;
                        width /= 1.1;
                    }
                    else{
                        over = false;
                    }

                }
                // Passing false turns off bilinear filtering, so the scaling is faster but
                // rougher. This call runs even when the size did not change.
                selectedImage= Bitmap.createScaledBitmap(selectedImage,width,height,false);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG quality 90 applies to the whole upload, whatever format the picked file
                // had.
                selectedImage.compress(Bitmap.CompressFormat.JPEG,90, stream);
                byte[] image = stream.toByteArray();
                // Base64.DEFAULT wraps lines. The newlines are percent-encoded
                // with the rest of the value when the upload body is built.
                encoded = Base64.encodeToString(image, Base64.DEFAULT);

                // Offline, only a toast is shown, and the encoded image stays in the field until
                // the next pick replaces it.
                progress.show();
                if(isNetworkStatusAvialable (getApplicationContext()))
                {
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            new  upload_file().execute();
                        }
                    }, 700);
                }
                else
                {
                    Toasty.error(getBaseContext(), "لطفا اتصال به اینترنت را برسی کنید", Toast.LENGTH_SHORT).show();
                    progress.hide();
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
                Toasty.error(getBaseContext(), "در بارگیری عکس مشکلی پیش آمده", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toasty.info(getBaseContext(), "عکسی انتخاب نشد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the accept or fail decision in visitor_accept_str for order id_2. The reply body is
     * not checked: finishing without an exception counts as success.
     */
    public class update_visitor_ac extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String  doInBackground(Void... voids)
        {
            try
            {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("vs_accept", "UTF-8") + "=" + URLEncoder.encode(visitor_accept_str, "UTF-8");
                data += "&" + URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(id_2, "UTF-8");

                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/update_order_visitor_ac.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;

                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            }
            catch (Exception e)
            {
                error=true;
                return "a";
            }
        }

        protected void onPostExecute(String  result)
        {
            if(!error)
            {
                // The local copy is updated to the sent value, and row temp_pos is rebuilt from
                // the parallel lists, so the change shows without a refetch.
                visitor_accept.set(temp_pos, visitor_accept_str);

                irdate v1 = new irdate();
                temp_date.clear();
                temp_date_final.clear();

                final_order_page_contact p2 = new final_order_page_contact();

                p2.state=statearr.get(temp_pos);
                p2.final_price=pricearr.get(temp_pos);

                temp_date.addAll(Arrays.asList(datetimearr.get(temp_pos).split(" ")));
                temp_date_final.addAll(Arrays.asList(temp_date.get(0).split("-")));
                v1.GregorianToPersian(Integer.parseInt(temp_date_final.get(0)),Integer.parseInt(temp_date_final.get(1)),Integer.parseInt(temp_date_final.get(2)));
                final_date = v1.getYear()+"/"+v1.getMonth()+"/"+v1.getDay();
                p2.date_time=final_date;
                p2.time=temp_date.get(1);
                p2.id=ids.get(temp_pos);
                p2.byrname=buyer_name.get(temp_pos);
                p2.pay_mode=pay_mode.get(temp_pos);
                p2.code=code.get(temp_pos);
                p2.pay_code=pay_code.get(temp_pos);
                p2.comision=comision.get(temp_pos);
                p2.visitor_accept=visitor_accept.get(temp_pos);
                p2.bname=bname;
                p2.namec=namec;
                p2.cartb=cartb;
                p2.visitor_mode=visitor_str;
                p2.note=note.get(temp_pos);
                p2.day=day.get(temp_pos);
                p2.receipt=receipt.get(temp_pos);
                p2.valid=valid.get(temp_pos);

                // The same rule as in get_final_order: price minus valid, floored at zero.
                if(Integer.parseInt(pricearr.get(temp_pos))>Integer.parseInt(valid.get(temp_pos)))
                {
                    temp_price = Integer.parseInt(pricearr.get(temp_pos)) - Integer.parseInt(valid.get(temp_pos));
                }
                if(Integer.parseInt(pricearr.get(temp_pos))<=Integer.parseInt(valid.get(temp_pos)))
                {
                    temp_price = 0;
                }
                p2.final_price_valid = String.valueOf(temp_price);

                // set replaces the element in the list the adapter holds, and notifyDataSetChanged
                // redraws it.
                final_order_contact.set(temp_pos, p2);
                adapter_final_order.notifyDataSetChanged();

                progress.hide();
                Toasty.success(getBaseContext(), "اطلاعات با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            }
            else
            {
                error=false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * Sends note_str, which may be the "empty" marker, as the new note for order id_2. As with the
     * visitor update, any reply that arrives without an exception is treated as success.
     */
    public class update_note extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String  doInBackground(Void... voids)
        {
            try
            {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("note", "UTF-8") + "=" + URLEncoder.encode(note_str, "UTF-8");
                data += "&" + URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(id_2, "UTF-8");

                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/update_order_note.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;

                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            }
            catch (Exception e)
            {
                error=true;
                return "a";
            }
        }

        protected void onPostExecute(String  result)
        {
            if(!error)
            {
                // Stores the sent note locally so that reopening the editor for this row shows it,
                // then rebuilds the row.
                note.set(temp_pos,note_str);

                irdate v1 = new irdate();
                temp_date.clear();
                temp_date_final.clear();

                final_order_page_contact p2 = new final_order_page_contact();

                p2.state=statearr.get(temp_pos);
                p2.final_price=pricearr.get(temp_pos);

                temp_date.addAll(Arrays.asList(datetimearr.get(temp_pos).split(" ")));
                temp_date_final.addAll(Arrays.asList(temp_date.get(0).split("-")));
                v1.GregorianToPersian(Integer.parseInt(temp_date_final.get(0)),Integer.parseInt(temp_date_final.get(1)),Integer.parseInt(temp_date_final.get(2)));
                final_date = v1.getYear()+"/"+v1.getMonth()+"/"+v1.getDay();
                p2.date_time=final_date;
                p2.time=temp_date.get(1);
                p2.id=ids.get(temp_pos);
                p2.byrname=buyer_name.get(temp_pos);
                p2.pay_mode=pay_mode.get(temp_pos);
                p2.code=code.get(temp_pos);
                p2.pay_code=pay_code.get(temp_pos);
                p2.comision=comision.get(temp_pos);
                p2.visitor_accept=visitor_accept.get(temp_pos);
                p2.bname=bname;
                p2.namec=namec;
                p2.cartb=cartb;
                p2.day=day.get(temp_pos);
                p2.visitor_mode=visitor_str;
                p2.note=note.get(temp_pos);
                p2.receipt=receipt.get(temp_pos);
                p2.valid=valid.get(temp_pos);

                if(Integer.parseInt(pricearr.get(temp_pos))>Integer.parseInt(valid.get(temp_pos)))
                {
                    temp_price = Integer.parseInt(pricearr.get(temp_pos)) - Integer.parseInt(valid.get(temp_pos));
                }
                if(Integer.parseInt(pricearr.get(temp_pos))<=Integer.parseInt(valid.get(temp_pos)))
                {
                    temp_price = 0;
                }
                p2.final_price_valid = String.valueOf(temp_price);

                final_order_contact.set(temp_pos, p2);
                adapter_final_order.notifyDataSetChanged();

                progress.hide();
                Toasty.success(getBaseContext(), "اطلاعات با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            }
            else
            {
                error=false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * Uploads the Base64 JPEG as the "base" form field together with the shop, the old receipt
     * name and the order id. The large image text is URL-encoded like every other field.
     */
    public class upload_file extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String  doInBackground(Void... voids)
        {
            try
            {
                String data = URLEncoder.encode("base", "UTF-8") + "=" + URLEncoder.encode(encoded, "UTF-8");
                data += "&" + URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("old_name", "UTF-8") + "=" + URLEncoder.encode(image_name, "UTF-8");
                data += "&" + URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(id_2, "UTF-8");

                URL url = new URL(domain+".ir/pic/shop_view/receipt/upload_receipt_image.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;

                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            }
            catch (Exception e)
            {
                error=true;
                return "a";
            }
        }

        protected void onPostExecute(String  result)
        {
            if(!error)
            {
                // The whole reply body becomes the row's receipt value. A later receipt tap strips
                // the domain path and ".jpg" from it to build old_name, so the reply is expected
                // to use that same path form.
                receipt.set(temp_pos,result);

                irdate v1 = new irdate();
                temp_date.clear();
                temp_date_final.clear();

                final_order_page_contact p2 = new final_order_page_contact();

                p2.state=statearr.get(temp_pos);
                p2.final_price=pricearr.get(temp_pos);

                temp_date.addAll(Arrays.asList(datetimearr.get(temp_pos).split(" ")));
                temp_date_final.addAll(Arrays.asList(temp_date.get(0).split("-")));
                v1.GregorianToPersian(Integer.parseInt(temp_date_final.get(0)),Integer.parseInt(temp_date_final.get(1)),Integer.parseInt(temp_date_final.get(2)));
                final_date = v1.getYear()+"/"+v1.getMonth()+"/"+v1.getDay();
                p2.date_time=final_date;
                p2.time=temp_date.get(1);
                p2.id=ids.get(temp_pos);
                p2.byrname=buyer_name.get(temp_pos);
                p2.pay_mode=pay_mode.get(temp_pos);
                p2.code=code.get(temp_pos);
                p2.pay_code=pay_code.get(temp_pos);
                p2.visitor_accept=visitor_accept.get(temp_pos);
                p2.bname=bname;
                p2.namec=namec;
                p2.cartb=cartb;
                p2.comision=comision.get(temp_pos);
                p2.visitor_mode=visitor_str;
                p2.note=note.get(temp_pos);
                p2.day=day.get(temp_pos);
                p2.receipt=receipt.get(temp_pos);
                p2.valid=valid.get(temp_pos);

                if(Integer.parseInt(pricearr.get(temp_pos))>Integer.parseInt(valid.get(temp_pos)))
                {
                    temp_price = Integer.parseInt(pricearr.get(temp_pos)) - Integer.parseInt(valid.get(temp_pos));
                }
                if(Integer.parseInt(pricearr.get(temp_pos))<=Integer.parseInt(valid.get(temp_pos)))
                {
                    temp_price = 0;
                }
                p2.final_price_valid = String.valueOf(temp_price);
                // Replacing the contact in the adapter's list and notifying the adapter shows the
                // new receipt without reloading the orders.
                final_order_contact.set(temp_pos, p2);
                adapter_final_order.notifyDataSetChanged();

                progress.hide();
                Toasty.success(getBaseContext(), "عکس با موفقیت ارسال شد", Toast.LENGTH_SHORT).show();
            }
            else
            {
                error=false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
