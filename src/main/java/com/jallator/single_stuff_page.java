package com.jallator;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import shopbuy.R;

public class single_stuff_page extends AppCompatActivity {

    public static single_stuff_page single_stuff_page_fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_stuff_page);
        single_stuff_page_fa = this;
    }

    public void change_bascket(String number_of_stuff) {
    }

    public void call_zoom(View v) {
    }
}
