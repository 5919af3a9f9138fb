package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopbuy.R;

public class CatalogueTest extends ShopTestBase {

    private SharedPreferences prefs() {
        splash_scr.FILE_NAME = "local_shopbuy_pref";
        SharedPreferences p = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("local_shopbuy_pref", 0);
        p.edit().putString("domain", "http://shop-backend").putString("shop_name_orginal", "sampleshop").commit();
        return p;
    }

    private static RecyclerView listed(android.app.Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list;
    }

    @Test
    public void smoke() {
        prefs();
        category_page cats = Robolectric.buildActivity(category_page.class).setup().get();
        until(() -> cats.adapter_category != null && !cats.progress.isShowing());
        RecyclerView list = listed(cats, R.id.category_page_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        category_head_page head = next(cats, category_head_page.class);
        assertEquals("پوشاک", ((TextView) head.findViewById(R.id.simple_titeled)).getText().toString());
    }
}
