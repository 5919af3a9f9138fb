package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import shopbuy.R;

/** The start and the home page (issue 3). */
public class MainPageTest extends ShopTestBase {

    @Test
    public void startOpensTheHomePage() {
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer).getVisibility());
        assertEquals("1", server.shop().get("visits"));
    }
}
