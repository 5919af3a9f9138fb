/*
 * Shows a form for registering a shop customer or editing their profile, and lets users log in by
 * username and mobile number and visitors log in by username and password. A logged-in visitor can
 * also register new users. Login state lives in a SharedPreferences file: the personal_* keys hold
 * the user, the visitor_* keys hold the visitor, and sentinel values such as "nouseridname" and
 * "empty" mean nobody is logged in. Each server exchange runs in an AsyncTask that POSTs a
 * form-encoded body and returns plain text, either a status word or comma-separated fields. Saving
 * always runs check_new first, which then starts send_info or send_info_visitor according to
 * reg_mode.
 */
package com.jallator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
 * Activity whose widgets, preference values and flags are shared by the click listeners and every
 * inner AsyncTask. Those tasks read the fields in doInBackground and change views in
 * onPostExecute.
 */
public class register_edit extends AppCompatActivity{

    /**
     * mode holds the stored personal_name, or "nouseridname" when no user is logged in, and
     * send_info posts it to tell an edit from a new registration. name is the username send_info
     * posts. domain is the prefix of every request URL.
     */
    String shopname,mode,name,domain,pid;
    EditText real_name,address,phone,city,visitor,username;
    TextView tooltxt,type_show;
    /**
     * The *_str fields hold values from the add-user dialog for send_info_visitor, except
     * visitor_str, which holds the visitor's real name from preferences or the inviter typed into
     * the main form.
     */
    String real_name_str,visitor_str,user_name_str,phone_str,address_str,city_str,type_str;
    Button send_info_btn,exit_btn,arrive_btn,arrive_visitor_btn,visitor_new_user_btn,user_list_btn;
    SharedPreferences data;
    ProgressDialog progress;
    /**
     * Reused buffer for the comma-split server reply. It is cleared before each fill, so it only
     * ever holds the latest reply.
     */
    List<String> info = new ArrayList<String>();
    /**
     * error is set in doInBackground by any task that throws and is read, then reset to false, in
     * that task's onPostExecute. chanege records that the stored login changed, so onBackPressed
     * rebuilds MainActivity.
     */
    boolean error,send_error,chanege;
    /**
     * arrive_user, arrive_phone and arrive_pass hold input from the login dialogs. If
     * visitor_modular and full_system are both "0", the visitor login button stays hidden.
     */
    String arrive_phone,arrive_user,arrive_pass,visitor_modular,full_system,usertypes,visitor_user_str,visitor_id;
    AlertDialog aler2;
    ArrayAdapter<String> spinner_adapter_type,spinner_adapter_type_dialog;
    /**
     * User types taken from the "usertypes" preference split on "-". For example "a-b-c" gives
     * three spinner entries. If the preference is missing, the default yields one entry,
     * "nouseridname".
     */
    ArrayList<String> usertypes_arr= new ArrayList<String>();
    Spinner type;
    /**
     * Either "user" (set by the main send button) or "visitor" (set by the add-user dialog).
     * check_new reads it to pick the next task.
     */
    String reg_mode;

    /**
     * Created when the activity is constructed, so it posts to the main thread. It delays most
     * task launches by 700 ms.
     */
    final android.os.Handler handler = new Handler();
    /**
     * Static handle to the running instance, set in onCreate.
     */
    public static  register_edit register_edit_br;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.register_edit);
        register_edit_br=this;
        // All persistent login state is read from and written to this one preferences file.
        data=getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        // The shop name is sent as "shopname" in every request. "noshopbuycat" is sent if the
        // preference was never written.
        shopname=data.getString("shop_name_orginal", "noshopbuycat");
        domain=data.getString("domain","empty");


        tooltxt = (TextView) findViewById(shopbuy.R.id.basic_titeled);
        username = (EditText) findViewById(shopbuy.R.id.register_edit_username);
        city = (EditText) findViewById(shopbuy.R.id.register_edit_city);
        real_name = (EditText) findViewById(shopbuy.R.id.register_edit_realname);
        phone = (EditText) findViewById(shopbuy.R.id.register_edit_phone);
        type_show = (TextView) findViewById(shopbuy.R.id.register_edit_type_show);
        address = (EditText) findViewById(shopbuy.R.id.register_edit_address);
        visitor = (EditText) findViewById(shopbuy.R.id.register_edit_visitor);
        send_info_btn = (Button) findViewById(shopbuy.R.id.register_personal_info_btn);
        arrive_visitor_btn=(Button) findViewById(shopbuy.R.id.register_personal_info_visitor_arrive_btn);
        user_list_btn=(Button) findViewById(shopbuy.R.id.register_personal_info_user_list_btn);
        arrive_btn = (Button) findViewById(shopbuy.R.id.register_personal_info_arrive_btn);
        exit_btn = (Button) findViewById(shopbuy.R.id.register_personal_info_exit_btn);
        visitor_new_user_btn=(Button) findViewById(shopbuy.R.id.register_new_user_btn);
        type = (Spinner) findViewById(shopbuy.R.id.register_edit_type);

        // A single non-cancelable progress dialog is shown before each request. Every branch of
        // each onPostExecute hides it again.
        progress = new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال اتصال");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        usertypes=data.getString("usertypes","nouseridname");
        // Arrays.asList is wrapped by addAll, so usertypes_arr stays a resizable list that both
        // spinner adapters share.
        usertypes_arr.addAll(Arrays.asList(usertypes.split("-")));

        // mode decides the screen state. Any value other than "nouseridname" counts as a logged-in
        // user and triggers validation below.
        mode = data.getString("personal_name", "nouseridname");
        tooltxt.setText("فرم اطلاعات کاربری");
        visitor_user_str= data.getString("visitor_name","empty");
        visitor_id=data.getString("visitor_ids","empty");
        visitor_str=data.getString("visitor_realname","empty");
        visitor_modular=data.getString("contactus_visitor_modular","empty");
        full_system=data.getString("contactus_full_system","empty");

        // The main-form spinner. send_info reads its selection as the "type" parameter.
        spinner_adapter_type = new ArrayAdapter<String>(getApplicationContext(),
                shopbuy.R.layout.spinner_custom, usertypes_arr);
        spinner_adapter_type.setDropDownViewResource(shopbuy.R.layout.spinner_custom);
        type.setAdapter(spinner_adapter_type);




        // A stored visitor real name means a visitor is logged in. The form switches to visitor
        // mode: user-only inputs and login buttons are hidden, and exit, user list and new-user
        // buttons are shown.
        if(!visitor_str.equals("empty")){
            send_info_btn.setText("ویرایش اطلاعات");
            user_list_btn.setVisibility(View.VISIBLE);
            type_show.setText("");
            visitor.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
            type.setVisibility(View.GONE);
            arrive_btn.setVisibility(View.GONE);
            arrive_visitor_btn.setVisibility(View.GONE);
            exit_btn.setVisibility(View.VISIBLE);
            user_list_btn.setVisibility(View.VISIBLE);
            visitor_new_user_btn.setVisibility(View.VISIBLE);
        }

        // The visitor login button is hidden only when both contact-us flags are "0". ask_for_exit
        // applies the same rule.
        if(full_system.equals("0") && visitor_modular.equals("0")){
            arrive_visitor_btn.setVisibility(View.GONE);
        }


        // A stored user is checked with the server through check_user, which refills the form on
        // "ok" or clears the login on "lock" or "delete".
        if(!mode.equals("nouseridname")){
            progress.show();
            if (isNetworkStatusAvialable(getApplicationContext())) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        new check_user().execute();
                    }
                }, 700);
            } else {
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
                progress.hide();
            }
        }

        send_info_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The username field is required only for a new registration. An existing user
                // keeps the name saved in preferences.
                if(mode.equals("nouseridname")){
                    if(real_name.getText().length()>0 && address.getText().length()>0 && phone.getText().length()>0 && username.getText().length()>0 && city.getText().length()>0){
                        isok=true;
                    }
                    else{
                        isok=false;
                    }

                }
                else{
                    if(real_name.getText().length()>0 && address.getText().length()>0 && phone.getText().length()>0 && city.getText().length()>0){
                        isok=true;
                    }
                    else{
                        isok=false;
                    }
                }

                if(isok){
                    // For an edit, the posted name is the saved personal_name. For a new user it
                    // is the typed username, which send_info later stores.
                    if(!mode.equals("nouseridname")){
                        name= data.getString("personal_name", "nouseridname");
                    }
                    else{
                        name=username.getText().toString();
                    }
                    progress.show();
                    // A blank inviter field is sent as the literal "empty".
                    if(visitor.getText().length()>0){
                        visitor_str=visitor.getText().toString();
                    }else{
                        visitor_str="empty";
                    }
                    // "user" makes check_new go on to send_info instead of send_info_visitor.
                    reg_mode="user";
                    if (isNetworkStatusAvialable(getApplicationContext())) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                new check_new().execute();
                            }
                        }, 700);
                    } else {
                        Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
                        progress.hide();
                    }



                }
                else {
                    Toasty.info(getBaseContext(), "لطفا فرم را تکمیل کنید", Toast.LENGTH_SHORT, true).show();

                }

            }
        });

        // Opens the user login dialog. The other buttons below open the visitor login, the logout
        // confirmation, the user list activity and the add-user dialog.
        arrive_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                ask_for_arrive();
            }
        });
        arrive_visitor_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                ask_for_arrive_visitor();
            }
        });
        exit_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                ask_for_exit();
            }
        });
        user_list_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Intent intent= new Intent(register_edit.this, user_list.class);
                startActivity(intent);
            }
        });
        visitor_new_user_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                add_user_dialog();
            }
        });
    }
    /**
     * Result of the required-field check, written by the send button listener just before it is
     * read.
     */
    boolean isok;
    /**
     * Builds the dialog a logged-in visitor uses to register another user. Valid input is copied
     * into the *_str fields and check_new is started with reg_mode "visitor". On success
     * send_info_visitor dismisses this dialog through aler2, so the dialog stays open on failure.
     */
    void add_user_dialog(){
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
        builder3.setMessage("ثبت نام کاربر");

        View mView =LayoutInflater.from(this).inflate(shopbuy.R.layout.register_user_dialog, null);

        Button add_btn=(Button)mView.findViewById(shopbuy.R.id.register_user_send_btn);
        final EditText input_username =(EditText) mView.findViewById(shopbuy.R.id.register_user_username);
        final EditText input_real_name =(EditText) mView.findViewById(shopbuy.R.id.register_user_realname);
        final EditText input_phone =(EditText) mView.findViewById(shopbuy.R.id.register_user_phone);
        final EditText input_address =(EditText) mView.findViewById(shopbuy.R.id.register_user_address);
        final EditText input_city =(EditText) mView.findViewById(shopbuy.R.id.register_user_city);
        // This id is looked up inside the inflated dialog view, so it finds the dialog's spinner,
        // not the one on the main form.
        final Spinner input_type=(Spinner) mView.findViewById(shopbuy.R.id.register_edit_type);

        // Uses the same usertypes_arr list as the main spinner, wrapped in its own adapter.
        spinner_adapter_type_dialog = new ArrayAdapter<String>(getApplicationContext(),
                shopbuy.R.layout.spinner_custom, usertypes_arr);
        spinner_adapter_type_dialog.setDropDownViewResource(shopbuy.R.layout.spinner_custom);
        input_type.setAdapter(spinner_adapter_type_dialog);

        builder3.setCancelable(false);

        add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // All five text fields must be non-empty. The type comes from the spinner, so it
                // needs no check.
                if(input_username.getText().toString().length()>0 && input_real_name.getText().toString().length()>0 && input_phone.getText().toString().length()>0  && input_address.getText().toString().length()>0 && input_city.getText().toString().length()>0){
                    user_name_str= input_username.getText().toString();
                    real_name_str=input_real_name.getText().toString();
                    phone_str=input_phone.getText().toString();
                    address_str=input_address.getText().toString();
                    city_str=input_city.getText().toString();
                    type_str=input_type.getSelectedItem().toString();
                    send_error=false;
                }
                else {
                    send_error=true;
                    Toasty.info(getBaseContext(), "لطفا فرم را تکمیل کنید", Toast.LENGTH_SHORT, true).show();

                }
                if(!send_error){

                    reg_mode="visitor";
                    if (isNetworkStatusAvialable(getApplicationContext())) {
                        // Unlike the main form, this path starts check_new at once, with no 700 ms
                        // delay.
                        progress.show();
                        new check_new().execute();
                    } else {
                        Toasty.error(getBaseContext(), "لطفا اتصال به اینترنت را بررسی کنید", Toast.LENGTH_SHORT).show();
                        progress.hide();
                    }

                }
            }
        });


        builder3.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder3.setView(mView);
        // Kept in a field so send_info_visitor can close the dialog after a successful
        // registration.
        aler2 = builder3.create();
        aler2.show();
    }

    /**
     * Asks for confirmation, then logs out both the user and the visitor. It resets the
     * preferences to their sentinel values and restores the new-registration layout. No server
     * call is made.
     */
    void ask_for_exit(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(false);
        builder1.setMessage("آیا مطمن هستید");
        builder1.setPositiveButton(
                "بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        username.setVisibility(View.VISIBLE);
                        username.setText("");
                        real_name.setText("");
                        phone.setText("");
                        address.setText("");
                        city.setText("");
                        send_info_btn.setText("ثبت نام کاربر");
                        // Each key is written with the sentinel that onCreate and the tasks treat
                        // as "nobody logged in". commit writes synchronously, so the values are on
                        // disk before MainActivity is notified.
                        SharedPreferences.Editor editor =data.edit();
                        editor.putString("personal_name", "nouseridname");
                        editor.putString("personal_realname", "nouseridname");
                        editor.putString("personal_phone", "nouseridname");
                        editor.putString("personal_address", "nouseridname");
                        editor.putString("personal_city", "nouseridname");
                        editor.putString("visitor_ids", "empty");
                        editor.putString("visitor_name", "empty");
                        editor.putString("visitor_realname", "empty");
                        editor.putString("visitor_pass", "empty");
                        editor.putString("personal_location", "empty");
                        editor.putString("personal_level", "0");
                        editor.commit();
                        visitor_str="empty";
                        visitor_id="empty";
                        visitor_user_str="empty";
                        // After this reset, the next send is a new registration, which requires a
                        // username.
                        mode= "nouseridname";
                        type_show.setText("انتخاب نوع کاربری");
                        exit_btn.setVisibility(View.GONE);
                        visitor.setVisibility(View.VISIBLE);
                        arrive_btn.setVisibility(View.VISIBLE);
                        type.setVisibility(View.VISIBLE);
                        visitor_new_user_btn.setVisibility(View.GONE);
                        user_list_btn.setVisibility(View.GONE);
                        // Tells MainActivity.bridge the values "0" for both validity and basket,
                        // as get_info's login does with server values.
                        MainActivity.bridge.change_valid("0");
                        MainActivity.bridge.change_bascket("0");
                        // Marks the login as changed, so going back rebuilds MainActivity.
                        chanege=true;
                        // Example: if full_system is "0" and visitor_modular is "1", the button is
                        // shown. It is hidden only when both are "0", as in onCreate.
                        if(full_system.equals("0")){
                            if(visitor_modular.equals("0")){
                                arrive_visitor_btn.setVisibility(View.GONE);
                            }
                            else {
                                arrive_visitor_btn.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            arrive_visitor_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });

        builder1.setNegativeButton(
                "خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {}
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
    /**
     * Dialog for user login by username and mobile number. It shares its layout with the visitor
     * login and starts get_info after a 700 ms delay.
     */
    void ask_for_arrive(){
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);

        View mView =LayoutInflater.from(this).inflate(shopbuy.R.layout.arrive_user_dialog, null);
        final EditText input_user =(EditText) mView.findViewById(shopbuy.R.id.arrive_user_username);
        final EditText input_phone =(EditText) mView.findViewById(shopbuy.R.id.arrive_user_phone);
        // The shared layout's second field is set up here as a numeric phone field.
        // ask_for_arrive_visitor turns the same field into a password field.
        input_phone.setHint("شماره تلفن همراه");
        input_phone.setInputType(InputType.TYPE_CLASS_NUMBER);


        builder3.setCancelable(false);
        builder3.setMessage("لطفا نام کاربری و شماره تلفنی خود را وارد کنید");

        builder3.setPositiveButton(
                "ورود",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fields must be non-empty. Otherwise a fresh dialog is opened,
                        // because the positive button has already closed this one.
                        if(input_user.getText().toString().length()>0 && input_phone.getText().toString().length()>0){
                            arrive_user=input_user.getText().toString();
                            arrive_phone=input_phone.getText().toString();
                            progress.show();
                            if (isNetworkStatusAvialable(getApplicationContext())) {
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        new get_info().execute();
                                    }
                                }, 700);
                            } else {
                                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
                                progress.hide();
                            }

                        }
                        else {
                            ask_for_arrive();
                            Toasty.info(getBaseContext(), "لطفا نام کاربری و شماره تلفن همراه خود را وارد کنید", Toast.LENGTH_SHORT,true).show();
                        }
                    }
                });

        builder3.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder3.setView(mView);
        AlertDialog alert33 = builder3.create();
        alert33.show();
    }
    /**
     * Dialog for visitor login by username and password. It starts get_visitor_info after a 700 ms
     * delay.
     */
    void ask_for_arrive_visitor(){
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);

        View mView =LayoutInflater.from(this).inflate(shopbuy.R.layout.arrive_user_dialog, null);
        final EditText input_user =(EditText) mView.findViewById(shopbuy.R.id.arrive_user_username);
        final EditText input_pass =(EditText) mView.findViewById(shopbuy.R.id.arrive_user_phone);
        input_pass.setHint("رمز عبور");
        // Plain text input. No password masking is applied here.
        input_pass.setInputType(InputType.TYPE_CLASS_TEXT);


        builder3.setCancelable(false);
        builder3.setMessage("لطفا نام کاربری و رمز عبور خود را وارد کنید");

        builder3.setPositiveButton(
                "ورود",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(input_user.getText().toString().length()>0 && input_pass.getText().toString().length()>0){
                            arrive_user=input_user.getText().toString();
                            arrive_pass=input_pass.getText().toString();
                            progress.show();
                            if (isNetworkStatusAvialable(getApplicationContext())) {
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        new get_visitor_info().execute();
                                    }
                                }, 700);
                            } else {
                                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
                                progress.hide();
                            }

                        }
                        else {
                            // Reopens a new dialog, because pressing the positive button closed
                            // this one.
                            ask_for_arrive_visitor();
                            Toasty.info(getBaseContext(), "لطفا نام کاربری و رمز عبور خود را وارد کنید", Toast.LENGTH_SHORT,true).show();
                        }
                    }
                });

        builder3.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder3.setView(mView);
        AlertDialog alert33 = builder3.create();
        alert33.show();
    }

    /**
     * Visitor login request. It posts shopname, user and pass. The reply is either "bad_login" or
     * comma-separated fields: visitor id, username and real name.
     */
    public class get_visitor_info extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... urls) {
            String response = "";
            try {
                // Each key and value is URL-encoded as UTF-8 and the pairs are joined with "&",
                // giving an application/x-www-form-urlencoded body.
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(arrive_user, "UTF-8");
                data += "&" + URLEncoder.encode("pass", "UTF-8") + "=" + URLEncoder.encode(arrive_pass, "UTF-8");
                // The URL is the stored domain with a fixed suffix and path. With the "empty"
                // default it is not a valid URL, so the URL constructor throws and the catch below
                // runs.
                String link=domain+".ir/shop_view/other_shops/shopbuy/login_visitor.php";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                // setDoOutput(true) makes the HTTP connection send the body, which turns the
                // request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
                wr.write(data);
                wr.close();
                // Lines are concatenated without separators, so a multi-line reply arrives as one
                // string for the equals and split checks.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                response = sb.toString();
            }
            catch (Exception e)
            {
                response ="a";
                error=true;
            }
            return response;
        }
        protected void onPostExecute(String result) {

            if(!error){
                if(result.equals("bad_login")){
                    progress.hide();
                    Toasty.info(getBaseContext(), "نام کاربری یا رمز عبور اشتباه است", Toast.LENGTH_SHORT,true).show();
                }
                else{
                    info.clear();
                    // Example: the reply "12,vname,Real Name" gives id "12", username "vname" and
                    // real name "Real Name". This branch needs at least three fields.
                    info.addAll(Arrays.asList(result.split(",")));
                    progress.hide();
                    visitor_user_str=info.get(1);
                    visitor_id=info.get(0);
                    SharedPreferences.Editor edit =data.edit();
                    edit.putString("visitor_ids", info.get(0));
                    edit.putString("visitor_name", info.get(1));
                    edit.putString("visitor_realname", info.get(2));
                    // The password is stored exactly as typed in the dialog.
                    edit.putString("visitor_pass", arrive_pass);
                    edit.commit();
                    Toasty.success(getBaseContext(), "ورود با موفقیت انجام شد", Toast.LENGTH_SHORT, true).show();
                    type_show.setText("");
                    visitor.setVisibility(View.GONE);
                    username.setVisibility(View.GONE);
                    type.setVisibility(View.GONE);
                    arrive_btn.setVisibility(View.GONE);
                    arrive_visitor_btn.setVisibility(View.GONE);
                    exit_btn.setVisibility(View.VISIBLE);
                    user_list_btn.setVisibility(View.VISIBLE);
                    visitor_new_user_btn.setVisibility(View.VISIBLE);
                    chanege = true;
                }
            }
            else{
                // The shared flag is reset so the next task starts without a stale error.
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
            }

        }
    }
    /**
     * User login request. It posts shopname, user, phone and a push_id that is always "empty". The
     * reply is "bad_login", "lock" or a comma-separated record.
     */
    public class get_info extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... urls) {
            String response = "";
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(arrive_user, "UTF-8");
                data += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(arrive_phone, "UTF-8");
                data += "&" + URLEncoder.encode("push_id", "UTF-8") + "=" + URLEncoder.encode("empty","UTF-8");
                String link=domain+".ir/shop_view/other_shops/shopbuy/login_v2.php";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                response = sb.toString();
            }
            catch (Exception e)
            {
                response ="a";
                error=true;
            }
            return response;
        }
        protected void onPostExecute(String result) {

            if(!error){
                if(result.equals("bad_login")){
                    progress.hide();
                    Toasty.info(getBaseContext(), "نام کاربری یا شماره تلفن همراه اشتباه است", Toast.LENGTH_SHORT,true).show();
                }

                else if(result.equals("lock")){
                    progress.hide();
                    Toasty.info(getBaseContext(), "کاربری شما قفل شده", Toast.LENGTH_SHORT,true).show();
                }
                else{
                    info.clear();
                    // Field order used below: 0 username, 1 real name, 2 phone, 3 address, 4 city,
                    // 5 level, 6 register code. Fields 7 and 8 are passed to MainActivity.bridge,
                    // so the reply must have at least nine fields.
                    info.addAll(Arrays.asList(result.split(",")));
                    progress.dismiss();
                    mode=info.get(0);
                    send_info_btn.setText("ویرایش اطلاعات");
                    SharedPreferences.Editor editor = data.edit();
                    editor.putString("personal_name", info.get(0));
                    editor.putString("personal_realname", info.get(1));
                    editor.putString("personal_phone", info.get(2));
                    editor.putString("personal_address", info.get(3));
                    editor.putString("personal_city", info.get(4));
                    editor.putString("personal_level", info.get(5));
                    editor.putString("personal_register_code", info.get(6));
                    editor.commit();
                    type_show.setText("");
                    username.setVisibility(View.GONE);
                    visitor.setVisibility(View.GONE);
                    arrive_btn.setVisibility(View.GONE);
                    real_name.setText(info.get(1));
                    phone.setText(info.get(2));
                    address.setText(info.get(3));
                    city.setText(info.get(4));
                    Toasty.success(getBaseContext(), "ورود با موفقیت انجام شد", Toast.LENGTH_SHORT, true).show();
                    exit_btn.setVisibility(View.VISIBLE);
                    type.setVisibility(View.GONE);
                    arrive_visitor_btn.setVisibility(View.GONE);
                    MainActivity.bridge.change_valid(info.get(7));
                    MainActivity.bridge.change_bascket(info.get(8));
                    // The current MainActivity is finished and a new one started before this
                    // activity closes, so the home screen reloads with the new login.
                    MainActivity.bridge.finish();
                    Intent intent = new Intent(register_edit.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    chanege = true;
                }
            }
            else{
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
            }

        }
    }

    /**
     * Asks the server whether another user may be registered, sending only shopname. "ok"
     * continues to the registration task chosen by reg_mode. Any other reply is treated as the
     * registration limit being reached.
     */
    public class check_new extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... urls) {
            String response = "";
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                String link=domain+".ir/shop_view/other_shops/shopbuy/check_new_user.php";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                response = sb.toString();
            }
            catch (Exception e)
            {
                response ="a";
                error=true;
            }
            return response;
        }
        protected void onPostExecute(String result) {

            if(!error){
                if(result.equals("ok")){
                    // "user" comes from the main form's send button and "visitor" from
                    // add_user_dialog.
                    if(reg_mode.equals("user")){
                        if (isNetworkStatusAvialable(getApplicationContext())) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new send_info().execute();
                                }
                            }, 700);
                        } else {
                            Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
                            progress.hide();
                        }
                    }
                    else{
                        if (isNetworkStatusAvialable(getApplicationContext())) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    new send_info_visitor().execute();
                                }
                            }, 700);
                        } else {
                            Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
                            progress.hide();
                        }
                    }
                }
                else{
                    progress.hide();
                    Toasty.error(getBaseContext(), "حد نصاب ثبت کاربر پر شده است",Toast.LENGTH_SHORT,true).show();
                }
            }
            else{
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
            }

        }
    }
    /**
     * Registration by a logged-in visitor. It posts the dialog's fields, the selected type, and
     * the visitor's username and id as inviter and vid. "usernamegeted" and "userphonegeted"
     * report a duplicate username or phone.
     */
    public class send_info_visitor extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... urls) {
            String response = "";
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(user_name_str, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name_str, "UTF-8");
                data += "&" + URLEncoder.encode("address", "UTF-8") + "=" + URLEncoder.encode(address_str, "UTF-8");
                data += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(phone_str, "UTF-8");
                data += "&" + URLEncoder.encode("city", "UTF-8") + "=" + URLEncoder.encode(city_str, "UTF-8");
                // visitor_user_str and visitor_id come from preferences or from get_visitor_info.
                data += "&" + URLEncoder.encode("inviter", "UTF-8") + "=" + URLEncoder.encode(visitor_user_str, "UTF-8");
                data += "&" + URLEncoder.encode("vid", "UTF-8") + "=" + URLEncoder.encode(visitor_id, "UTF-8");
                data += "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(type_str, "UTF-8");
                String link=domain+".ir/shop_view/other_shops/shopbuy/register_edit_visitor_v3.php";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                response = sb.toString();
            }
            catch (Exception e)
            {
                response ="a";
                error=true;
            }
            return response;
        }
        protected void onPostExecute(String result) {

            if(!error){
                if(result.equals("usernamegeted")){
                    progress.hide();
                    Toasty.info(getBaseContext(),"این نام کاربری قبلا ثبت شده لطفا نام کاربری جدیدی را انتخاب کنید", Toast.LENGTH_SHORT,true).show();
                }
                else if(result.equals("userphonegeted")){
                    progress.hide();
                    Toasty.info(getBaseContext(),"این شماره تلفن قبلا ثبت شده لطفا شماره تلفن جدیدی را انتخاب کنید", Toast.LENGTH_SHORT,true).show();
                }
                else{
                    progress.hide();
                    // These keys are written from the main form, then arrive_user below rewrites
                    // the same keys with the dialog values. Because both writes commit, the later
                    // one is what stays stored.
                    SharedPreferences.Editor editor = data.edit();
                    editor.putString("personal_name", name);
                    editor.putString("personal_address", address.getText().toString());
                    editor.putString("personal_realname", real_name.getText().toString());
                    editor.putString("personal_phone", phone.getText().toString());
                    editor.putString("personal_city", city.getText().toString());
                    editor.commit();
                    aler2.dismiss();
                    send_info_btn.setText("ویرایش اطلاعات");
                    // Logs in as the newly registered user with level "0", location "empty" and
                    // validity "0". The next line then replaces that validity with the server
                    // reply.
                    arrive_user(user_name_str,real_name_str,phone_str,address_str,city_str,"0","empty","0");
                    MainActivity.bridge.change_valid(result);
                    chanege=true;
                    Toasty.success(getBaseContext(), "اطلاعات با موفقیت ثبت شد", Toast.LENGTH_SHORT, true).show();

                }
            }
            else{
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
            }

        }
    }
    /**
     * Registers a new user or saves edits for the logged-in one. The posted mode is "nouseridname"
     * for a new user, or the stored username for an edit. The other fields are read from the
     * widgets at send time.
     */
    public class send_info extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... urls) {
            String response = "";
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("mode", "UTF-8") + "=" + URLEncoder.encode(mode, "UTF-8");
                data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");
                data += "&" + URLEncoder.encode("real_name", "UTF-8") + "=" + URLEncoder.encode(real_name.getText().toString(), "UTF-8");
                data += "&" + URLEncoder.encode("address", "UTF-8") + "=" + URLEncoder.encode(address.getText().toString(), "UTF-8");
                data += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(phone.getText().toString(), "UTF-8");
                data += "&" + URLEncoder.encode("city", "UTF-8") + "=" + URLEncoder.encode(city.getText().toString(), "UTF-8");
                // visitor_str is the typed inviter, or "empty" when that field was left blank.
                data += "&" + URLEncoder.encode("inviter", "UTF-8") + "=" + URLEncoder.encode(visitor_str, "UTF-8");
                data += "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(type.getSelectedItem().toString(), "UTF-8");
                String link=domain+".ir/shop_view/other_shops/shopbuy/register_edit_v6.php";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                response = sb.toString();
            }
            catch (Exception e)
            {
                response ="a";
                error=true;
            }
            return response;
        }
        protected void onPostExecute(String result) {

            if(!error){
                // Duplicate checks come first. Any other reply is taken as success.
                if(result.equals("usernamegeted")){
                    progress.hide();
                    Toasty.info(getBaseContext(),"این نام کاربری قبلا ثبت شده لطفا نام کاربری جدیدی را انتخاب کنید", Toast.LENGTH_SHORT,true).show();
                }
                else if(result.equals("userphonegeted")){
                    progress.hide();
                    Toasty.info(getBaseContext(),"این شماره تلفن قبلا ثبت شده لطفا شماره تلفن جدیدی را انتخاب کنید", Toast.LENGTH_SHORT,true).show();
                }
                else{
                    progress.hide();
                    SharedPreferences.Editor editor = data.edit();
                    editor.putString("personal_name", name);
                    editor.putString("personal_address", address.getText().toString());
                    editor.putString("personal_realname", real_name.getText().toString());
                    editor.putString("personal_phone", phone.getText().toString());
                    editor.putString("personal_city", city.getText().toString());
                    editor.commit();
                    type_show.setText("");
                    username.setVisibility(View.GONE);
                    visitor.setVisibility(View.GONE);
                    arrive_btn.setVisibility(View.GONE);
                    exit_btn.setVisibility(View.VISIBLE);
                    type.setVisibility(View.GONE);
                    arrive_visitor_btn.setVisibility(View.GONE);
                    // mode is still "nouseridname" only after a new registration. In that case the
                    // reply goes to change_valid and MainActivity is rebuilt. An edit stays here
                    // and sets mode to the saved name.
                    if(mode.equals("nouseridname")){
                        MainActivity.bridge.change_valid(result);
                        Toasty.success(getBaseContext(), "ثبت نام با موفقیت ثبت شد", Toast.LENGTH_SHORT, true).show();
                        MainActivity.bridge.finish();
                        startActivity(new Intent(register_edit.this,MainActivity.class));
                        finish();
                    }
                    else {
                        Toasty.success(getBaseContext(), "اطلاعات با موفقیت ثبت شد", Toast.LENGTH_SHORT, true).show();
                        mode=name;
                        chanege=true;
                        send_info_btn.setText("ویرایش اطلاعات");
                    }

                }
            }
            else{
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
            }

        }
    }
    /**
     * Saves a login into preferences and into the form. The parameter mode carries the username
     * and is copied to the field. valids goes to MainActivity.bridge.change_valid.
     */
    void arrive_user(String mode, String real_name, String phone, String address, String city,String level,String location,String valids){
        SharedPreferences.Editor editor =data.edit();
        editor.putString("personal_name", mode);
        editor.putString("personal_realname", real_name);
        editor.putString("personal_phone", phone);
        editor.putString("personal_address", address);
        editor.putString("personal_city", city);
        editor.putString("personal_level",level);
        editor.putString("personal_location",location);
        editor.commit();
        send_info_btn.setText("ویرایش اطلاعات");
        // The parameters shadow the EditText fields of the same names, so this. is needed to reach
        // the widgets.
        this.real_name.setText(real_name);
        this.phone.setText(phone);
        this.address.setText(address);
        this.city.setText(city);
        this.mode=mode;
        MainActivity.bridge.change_valid(valids);
        chanege = true;
    }
    /**
     * Returns true only when a ConnectivityManager exists, it reports an active network, and that
     * network is connected. Every other case returns false.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected())
                    return true;
        }
        return false;
    }
    /**
     * Checks the stored username with the server on startup. "ok" restores the form from
     * preferences. "lock" or "delete" clears the stored user and restarts MainActivity. Any other
     * reply only hides the progress dialog.
     */
    public class check_user extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... urls) {
            String response = "";
            try {
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(mode, "UTF-8");
                String link=domain+".ir/shop_view/other_shops/shopbuy/check_valid_user.php";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                response = sb.toString();
            }
            catch (Exception e)
            {
                response ="a";
                error=true;
            }
            return response;
        }
        protected void onPostExecute(String result) {

            if(!error){
                progress.hide();
                // These checks are separate ifs, not else-ifs. The three words differ, so at most
                // one branch runs.
                if(result.equals("ok")){
                    send_info_btn.setText("ویرایش اطلاعات");
                    username.setVisibility(View.GONE);
                    real_name.setText(data.getString("personal_realname",""));
                    address.setText(data.getString("personal_address",""));
                    phone.setText(data.getString("personal_phone",""));
                    city.setText(data.getString("personal_city",""));
                    exit_btn.setVisibility(View.VISIBLE);
                    arrive_btn.setVisibility(View.GONE);
                    arrive_visitor_btn.setVisibility(View.GONE);
                    type.setVisibility(View.GONE);
                    visitor.setVisibility(View.GONE);
                    type_show.setText("");
                    progress.hide();
                }
                if(result.equals("lock")){
                    progress.hide();
                    // Clears only the personal_* keys and the basket counter. The visitor_* keys
                    // are left as they were, unlike in ask_for_exit.
                    SharedPreferences.Editor editor =data.edit();
                    editor.putString("personal_name","nouseridname");
                    editor.putString("personal_realname", "nouseridname");
                    editor.putString("personal_phone", "nouseridname");
                    editor.putString("personal_address","nouseridname");
                    editor.putString("personal_city","nouseridname");
                    editor.putString("personal_level","0");
                    editor.putString("orderbasketcounter","0");
                    editor.commit();
                    Toasty.error(getBaseContext(), "کاربری شما قفل شده", Toast.LENGTH_SHORT, true).show();

                    MainActivity.bridge.finish();

                    startActivity(new Intent(register_edit.this,MainActivity.class));            finish();
                }
                if(result.equals("delete")){
                    progress.hide();
                    SharedPreferences.Editor editor =data.edit();
                    editor.putString("personal_name","nouseridname");
                    editor.putString("personal_realname", "nouseridname");
                    editor.putString("personal_phone", "nouseridname");
                    editor.putString("personal_address","nouseridname");
                    editor.putString("personal_city","nouseridname");
                    editor.putString("personal_level","0");
                    editor.putString("orderbasketcounter","0");
                    editor.commit();
                    Toasty.error(getBaseContext(), "کاربری شما حذف شده", Toast.LENGTH_SHORT, true).show();
                    MainActivity.bridge.finish();
                    startActivity(new Intent(register_edit.this,MainActivity.class));            finish();
                }

            }

            else{
                error = false;
                progress.hide();
                Toasty.error(getBaseContext(), "اتصال با پایگاه داده برقرار نشد",Toast.LENGTH_SHORT,true).show();
            }

        }
    }
    /**
     * If the login changed while this screen was open, MainActivity is restarted so it picks up
     * the new preferences. This activity finishes in both cases.
     */
    @Override
    public void onBackPressed() {
        if(chanege){
            MainActivity.bridge.finish();
            startActivity(new Intent(register_edit.this,MainActivity.class));
        }
        finish();
    }
}
