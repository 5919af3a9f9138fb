package com.jallator;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only inflates the pay_page layout.
 */
public class pay_page extends AppCompatActivity {
    String pstr,pcy,price,py;
    SharedPreferences data;
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.pay_page);

    }

    void check_pay_mode(){

    }
}
