/*
 * Starts a payment request as soon as the page opens and closes itself when the server answers.
 * onCreate copies the price, payment fields, domain, shop and user names from shared preferences
 * into fields that the background task posts as a form. onPostExecute closes the dialog, reports
 * success or failure to basket_page through its static basket_fa2 reference only when the page was
 * started from the basket, and then finishes.
 */
package com.jallator;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Online payment: pays the amount basket_page stored and hands the result back to basket_page.
 */
public class pay_page extends AppCompatActivity {
    String pstr,pcy,price,py;
    SharedPreferences data;
    ProgressDialog progress;
    String domain,shopname,username;
    boolean error;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.pay_page);
        data=getSharedPreferences(splash_scr.FILE_NAME, Context.MODE_PRIVATE);
        // Missing keys fall back to "0" or "empty", and these values are sent to the server
        // unchanged.
        price=data.getString("pcy_prices","0");
        pstr=data.getString("pagestarter","empty");
        pcy=data.getString("pyc","empty");
        py=data.getString("py_mode","0");
        domain=data.getString("domain","empty");
        shopname=data.getString("shop_name_orginal","noshopbuycat");
        username=data.getString("personal_name","noshopbuycat");
        progress=new ProgressDialog(this);
        progress.setTitle("لطفا منتظر بمانید");
        progress.setMessage("در حال پرداخت");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        // Runs directly from onCreate, so the request starts on first display with no user action.
        check_pay_mode();
    }

    void check_pay_mode(){
        progress.show();
        new pay_online().execute();
    }

    public class pay_online extends AsyncTask<Void,Void,String> {

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(Void... voids) {
            StringBuilder ret = new StringBuilder();
            try {
                // The five form fields sent to pay_online.php under the stored domain with ".ir"
                // appended.
                String data = URLEncoder.encode("shopname", "UTF-8") + "=" + URLEncoder.encode(shopname, "UTF-8");
                data += "&" + URLEncoder.encode("buyername", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
                data += "&" + URLEncoder.encode("pyc", "UTF-8") + "=" + URLEncoder.encode(pcy, "UTF-8");
                data += "&" + URLEncoder.encode("py_mode", "UTF-8") + "=" + URLEncoder.encode(py, "UTF-8");
                data += "&" + URLEncoder.encode("price", "UTF-8") + "=" + URLEncoder.encode(price, "UTF-8");
                URL url = new URL(domain+".ir/shop_view/other_shops/shopbuy/pay_online.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    ret.append(line);
                }
                reader.close();
            } catch (Exception e) {
                // On any failure, the reply is discarded and replaced with "a", and error is set.
                ret = new StringBuilder();
                ret.append("a");
                error = true;
            }
            return ret.toString();
        }

        protected void onPostExecute(String result) {
            progress.dismiss();
            // Only a starter of "bascket" gets a callback. Any other value just closes the page.
            if (pstr.equals("bascket")) {
                if (!error && result.startsWith("paid")) {
                    // String.replace removes every "paid" in the reply, so "paid4521" passes
                    // "4521" to success_res.
                    basket_page.basket_fa2.success_res(result.replace("paid", ""));
                } else {
                    basket_page.basket_fa2.fail_res();
                }
            }
            // The page finishes on every path, success or failure.
            finish();
        }
    }
}
