/*
 * Shows a single news item chosen from the slider, with its title, text and poster image, read
 * from the shared preferences under the slide_ keys and loaded with Picasso.
 */
package com.jallator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

public class news_page extends AppCompatActivity {
    SharedPreferences data;
    String imagestr;
    TextView titel,note;
    ImageView poster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.news_page);

        Toolbar toolbar = findViewById(shopbuy.R.id.basic_toolbar);
        setSupportActionBar(toolbar);


        titel = findViewById(shopbuy.R.id.basic_titeled);
        note = findViewById(shopbuy.R.id.news_page_note);
        poster = findViewById(shopbuy.R.id.news_page_poster);



        data = getSharedPreferences(splash_scr.FILE_NAME,MODE_PRIVATE);

        // The slide_ keys are expected to be written before this page opens. Missing ones show
        // "noshopbuycat".
        titel.setText(data.getString("slide_title","noshopbuycat"));
        note.setText(data.getString("slide_note","noshopbuycat"));
        imagestr = data.getString("slide_image","noshopbuycat");

        // The poster keeps the placeholder until the stored image URL loads.
        Picasso.with(getBaseContext()).load(imagestr).placeholder(shopbuy.R.drawable.defualt_scaleposter_img).into(poster);
    }
}
