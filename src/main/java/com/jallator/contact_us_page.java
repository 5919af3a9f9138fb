/*
 * Shows the shop's contact details and links, all taken from the shared preferences file that
 * earlier screens filled. onCreate fills the text views, reveals each social button whose stored
 * value is not "0", and shows the map button and address only when a location is stored. Each link
 * button opens its stored address through an ACTION_VIEW intent, adding an http prefix when
 * needed. The shop image is loaded with Picasso.
 */
package com.jallator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

public class contact_us_page extends AppCompatActivity {
    SharedPreferences data;
    String shopname,imagestr,eita_str,insta_str,robika_str,telegram_str,whatsapp_str,location;
    TextView note,phone,mobilephone,address,title,work_time;
    ImageView images;
    ImageButton telegram_btn,whatsapp_btn,eita_btn,robika_btn,insta_btn;
    Button mapbtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(shopbuy.R.layout.contact_us_page);
        Toolbar toolbar = findViewById(shopbuy.R.id.basic_toolbar);
        setSupportActionBar(toolbar);


        note = findViewById(shopbuy.R.id.contact_us_note);
        phone = findViewById(shopbuy.R.id.contact_us_phone);
        mobilephone = findViewById(shopbuy.R.id.contact_us_mobile_phone);
        address = findViewById(shopbuy.R.id.contact_us_address);
        title = findViewById(shopbuy.R.id.basic_titeled);
        work_time = findViewById(shopbuy.R.id.contact_us_work_time);


        images = findViewById(shopbuy.R.id.contact_us_image);
        telegram_btn = findViewById(shopbuy.R.id.contact_us_telegram);
        whatsapp_btn = findViewById(shopbuy.R.id.contact_us_wats);
        insta_btn = findViewById(shopbuy.R.id.contact_us_insta);
        eita_btn = findViewById(shopbuy.R.id.contact_us_eta);
        robika_btn = findViewById(shopbuy.R.id.contact_us_robika);

        mapbtn = findViewById(shopbuy.R.id.contact_us_map);




        data = getSharedPreferences(splash_scr.FILE_NAME,MODE_PRIVATE);
        // The Persian shop name is used only to fill the placeholder in the location link.
        shopname = data.getString("shop_name_orginal_fa","noshopbuycat");

        title.setText("ارتباط با فروشگاه");

        // Missing keys show the default "noshopbuycat" text rather than an empty field.
        note.setText(data.getString("contactus_note","noshopbuycat"));
        phone.setText("تلفن: " + data.getString("contactus_phone","noshopbuycat"));
        mobilephone.setText("تلفن همراه: " + data.getString("contactus_mobile_phone","noshopbuycat"));
        work_time.setText("ساعات کاری: " + data.getString("contactus_work_time","noshopbuycat"));

        imagestr = data.getString("contactus_image","noshopbuycat");
        location = data.getString("contactus_location","noshopbuycat");
        telegram_str = data.getString("contactus_telegram","noshopbuycat");
        whatsapp_str = data.getString("contactus_whatsapp","noshopbuycat");
        insta_str = data.getString("contactus_insta","noshopbuycat");
        eita_str = data.getString("contactus_eita","noshopbuycat");
        robika_str = data.getString("contactus_robika","noshopbuycat");


        // set the buttons
        if(!telegram_str.equals("0")){
            telegram_btn.setVisibility(View.VISIBLE);
        }
        if(!whatsapp_str.equals("0")){
            whatsapp_btn.setVisibility(View.VISIBLE);
        }
        if(!insta_str.equals("0")){
            insta_btn.setVisibility(View.VISIBLE);
        }
        if(!eita_str.equals("0")){
            eita_btn.setVisibility(View.VISIBLE);
        }
        if(!robika_str.equals("0")){
            robika_btn.setVisibility(View.VISIBLE);
        }


        // set the location
        if(location.equals("empty")){
            mapbtn.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
        }else{
            address.setText("آدرس: " + data.getString("contactus_address","noshopbuycat"));
            // Every "replacename" in the stored link becomes the shop name. For example,
            // "geo:0,0?q=replacename" becomes "geo:0,0?q=" followed by that name.
            location = location.replace("replacename",shopname);

            mapbtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The link is read when the button is tapped, after the replacement above.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(location));
                    startActivity(intent);
                }
            });
        }



        telegram_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!telegram_str.contains("http") && !telegram_str.contains("https")) {
                    telegram_str = "http://" + telegram_str;
                }
                // ACTION_VIEW lets whichever installed app handles the link open it.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(telegram_str));
                startActivity(intent);
            }
        });

        // Same prefixing and opening rule as the telegram button, applied to the whatsapp value.
        whatsapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!whatsapp_str.contains("http") && !whatsapp_str.contains("https")) {
                    whatsapp_str = "http://" + whatsapp_str;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(whatsapp_str));
                startActivity(intent);
            }
        });

        // Same rule for the instagram value.
        insta_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!insta_str.contains("http") && !insta_str.contains("https")) {
                    insta_str = "http://" + insta_str;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(insta_str));
                startActivity(intent);
            }
        });

        // Same rule for the eita value.
        eita_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!eita_str.contains("http") && !eita_str.contains("https")) {
                    eita_str = "http://" + eita_str;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(eita_str));
                startActivity(intent);
            }
        });

        // Same rule for the robika value.
        robika_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!robika_str.contains("http") && !robika_str.contains("https")) {
                    robika_str = "http://" + robika_str;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(robika_str));
                startActivity(intent);
            }
        });


        // The placeholder shows until the image at the stored URL loads, and stays if loading
        // fails.
        Picasso.with(getBaseContext()).load(imagestr).placeholder(shopbuy.R.drawable.defualt_scaleposter_img).into(images);
    }
}
