package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import shopbuy.R;
import shopserver.ShopServer;

public class SingleStuffPageTest extends ShopTestBase {

    /** Writes the preferences the way the product lists do and opens the page (until the lists exist). */
    private single_stuff_page open(String id, String user) {
        Map<String, String> p = server.find("product", "id", id);
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("local_shopbuy_pref", 0).edit();
        splash_scr.FILE_NAME = "local_shopbuy_pref";
        e.putString("domain", "http://shop-backend").putString("shop_name_orginal", "sampleshop")
                .putString("personal_name", user).putString("personal_level", "1");
        String[][] keys = {{"idst", "id"}, {"stuff_name", "name"}, {"stuff_note", "note"}, {"stuff_maximums", "maximum"},
                {"stuff_price", "price"}, {"stuff_offer", "offer_price"}, {"category_fa_name_final", "category"},
                {"stuff_picture", "image_url"}, {"stuff_made_in", "made_in"}, {"stuff_image1", "image1"},
                {"stuff_image2", "image2"}, {"stuff_image3", "image3"}, {"stuff_image4", "image4"},
                {"stuff_image5", "image5"}, {"stuff_extera", "extera"}, {"stuff_big_name", "big_name"},
                {"stuff_small_name", "small_name"}, {"stuff_big_min_limit", "big_min_limit"},
                {"stuff_big_max_limit", "big_max_limit"}, {"stuff_small_min_limi", "small_min_limit"},
                {"stuff_small_max_limit", "small_max_limit"}, {"stuff_maxinbox", "maxinbox"},
                {"stuff_sp_types1", "sp_types1"}, {"stuff_sp_types2", "sp_types2"}, {"stuff_sell_plan", "sell_plan"},
                {"stuff_web_link", "web_link"}, {"stuff_comision", "comision"}, {"like_ids", "likes"}};
        for (String[] k : keys) {
            e.putString(k[0], p.get(k[1]));
        }
        e.putString("b_mode", "stuff_list").putString("mode_stuff_page", "normal").commit();
        return Robolectric.buildActivity(single_stuff_page.class).setup().get();
    }

    private static String text(single_stuff_page page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProduct() {
        single_stuff_page page = open("1", "ali");
        assertEquals("پیراهن نخی", text(page, R.id.simple_titeled));
        assertEquals("250,000 تومان", text(page, R.id.ssingle_stuff_page_price));
        assertEquals("جنس", text(page, R.id.single_stuff_page_extera_title1));
        assertEquals("سه رنگ", text(page, R.id.single_stuff_page_extera_note2));
        assertEquals(View.GONE, page.findViewById(R.id.stuff_page_extera_layout3).getVisibility());
        page.findViewById(R.id.single_stuff_order_big);
        ((TextView) page.findViewById(R.id.single_stuff_order_big)).setText("1");
        page.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        until(() -> !server.findAll("basket", "buyer", "ali").isEmpty());
        until(() -> page.findViewById(R.id.ordercounttxt).getVisibility() == View.VISIBLE);
        assertEquals("1", text(page, R.id.ordercounttxt));
        page.findViewById(R.id.single_page_stuff_like_btn).performClick();
        until(() -> "ali".equals(server.find("product", "id", "1").get("likes")));
    }
}
