package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopbuy.R;
import shopserver.BasketCalls;

public class BasketTest extends ShopTestBase {

    /** Logs the customer in as the login does, opens the basket from the home page and waits for it to load. */
    private basket_page openBasket(String user) {
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0);
        Map<String, String> c = server.find("customer", "user", user);
        prefs.edit().putString("personal_name", user).putString("personal_realname", c.get("realname"))
                .putString("personal_phone", c.get("phone")).putString("personal_address", c.get("address"))
                .putString("personal_city", c.get("city")).putString("personal_level", c.get("level"))
                .putString("personal_register_code", c.get("register_code"))
                // until the home page is ready: what splash_scr and MainActivity write
                .putString("domain", "http://shop-backend").putString("shop_name_orginal", "sampleshop")
                .putString("postc", "30000").putString("free_send_min", "5000000").putString("min_price", "100000")
                .putString("pyc", "123456").putString("py_mode", server.shop().getOrDefault("py_mode", "0"))
                .commit();
        splash_scr.FILE_NAME = "local_shopbuy_pref";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.data = prefs;
        main.ordercounter = new TextView(main);
        main.valid_txt = new TextView(main);
        MainActivity.bridge = main;
        basket_page basket = Robolectric.buildActivity(basket_page.class).setup().get();
        until(() -> !basket.progress.isShowing() && basket.findViewById(R.id.basket_page_layout).getVisibility() == View.VISIBLE
                && (basket.center_text.getVisibility() == View.VISIBLE || basket.recyclerView_basket.getChildCount() > 0));
        return basket;
    }

    /** The latest alert dialog that is showing. */
    private static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        until(() -> true);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(basket_page basket, int i) {
        return basket.recyclerView_basket.getChildAt(i);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Send button, "fastest" day, then the free-delivery notice and the credit question (answered) up to the confirm dialog. */
    private static void sendFastest(basket_page basket, boolean useCredit) {
        basket.findViewById(R.id.basket_page_send_btn).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        toConfirm(useCredit);
    }

    private static void toConfirm(boolean useCredit) {
        if (message(dialog()).contains("پیک رایگان")) {
            press(AlertDialog.BUTTON_POSITIVE);
        }
        if (message(dialog()).contains("اعتبار")) {
            press(useCredit ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        }
        assertEquals("آیا از ثبت سفارش خود مطمئن هستید", message(dialog()));
    }

    private static void offCode(basket_page basket, String code) {
        press(AlertDialog.BUTTON_NEUTRAL);
        editText(dialog().getWindow().getDecorView()).setText(code);
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> !basket.progress.isShowing() || basket.isFinishing());
    }

    @Test
    public void seeBasket() {
        basket_page basket = openBasket("ali");
        assertEquals(2, basket.recyclerView_basket.getChildCount());
        View shirt = row(basket, 0);
        assertEquals("نام محصول: پیراهن نخی", text(shirt, R.id.basket_recycle_item_stuff_name));
        assertEquals("تعداد : 1 بسته", text(shirt, R.id.basket_recycle_item_stuff_big));
        assertEquals("تعداد : 5 عدد", text(shirt, R.id.basket_recycle_item_stuff_small));
        assertEquals("انتخابهای اول : سفید", text(shirt, R.id.basket_recycle_item_stuff_types1));
        assertEquals("انتخابهای دوم : L", text(shirt, R.id.basket_recycle_item_stuff_types2));
        assertEquals("تعداد اشانتیون : 1", text(shirt, R.id.basket_recycle_item_sell_plan));
        assertEquals("قیمت نهایی : 2,750,000 تومان", text(shirt, R.id.basket_recycle_item_final_price));
        assertEquals(View.GONE, row(basket, 1).findViewById(R.id.basket_recycle_item_stuff_types1).getVisibility());
        assertEquals("جمع کل : 3,074,000 تومان ", text(basket, R.id.basket_page_final_price_stuff_txt));
        assertEquals(" هزینه ارسال : 30,000 تومان ", text(basket, R.id.basket_page_post_txt));
        assertEquals("قیمت نهایی : 3,104,000 تومان ", text(basket, R.id.basket_page_final_price_txt));
        assertEquals("مبلغ اعتبار: 50,000 تومان", text(basket, R.id.basket_page_valid_shower));
        assertEquals(View.GONE, basket.findViewById(R.id.basket_page_final_comision_txt).getVisibility());

        basket.findViewById(R.id.basket_tool_attention).performClick();
        assertTrue(message(dialog()).startsWith("سبد خرید هر سه ساعت"));
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void removeLine() {
        basket_page basket = openBasket("ali");
        row(basket, 1).findViewById(R.id.basket_recycle_item_delete_btn).performClick();
        assertTrue(message(dialog()).startsWith("آیا از حذف این محصول"));
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> basket.recyclerView_basket.getChildCount() == 1 && !basket.progress.isShowing());
        assertEquals("کالا به موفقیت حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals("نام محصول: پیراهن نخی", text(row(basket, 0), R.id.basket_recycle_item_stuff_name));
        assertEquals("جمع کل : 2,750,000 تومان ", text(basket, R.id.basket_page_final_price_stuff_txt));
        assertEquals(1, server.findAll("basket", "buyer", "ali").size());
    }

    @Test
    public void placeOrder() {
        basket_page basket = openBasket("ali");
        basket.findViewById(R.id.basket_page_send_btn).performClick();
        AlertDialog days = dialog();
        ((Spinner) days.findViewById(R.id.choose_day_dialog_day)).setSelection(12);
        ((Spinner) days.findViewById(R.id.choose_day_dialog_month)).setSelection(7);
        ((Spinner) days.findViewById(R.id.choose_day_dialog_minday)).setSelection(1);
        days.findViewById(R.id.register_user_send_btn).performClick();
        toConfirm(true);
        press(AlertDialog.BUTTON_POSITIVE);
        until(basket::isFinishing);
        assertEquals("سفارش با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());

        Map<String, String> order = server.find("order", "buyer", "ali");
        assertEquals("12 مهر صبح", order.get("day"));
        assertEquals("3104000", order.get("price"));
        assertEquals("50000", order.get("valid"));
        assertEquals("wait", order.get("state"));
        assertTrue(order.get("datetime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        List<Map<String, String>> lines = server.findAll("order_line", "order", order.get("id"));
        assertEquals(2, lines.size());
        assertEquals("بسته بندی جدا", lines.get(0).get("note"));
        assertEquals("1", lines.get(0).get("sell_plan"));
        assertTrue(server.findAll("basket", "buyer", "ali").isEmpty());
        assertEquals("0", server.find("customer", "user", "ali").get("credit"));
    }

    @Test
    public void discountCode() {
        basket_page basket = openBasket("ali");
        sendFastest(basket, false);
        offCode(basket, "NOPE");
        assertEquals("تعداد استفاده از این کد تخفیف تمام شده یا این کد تخفیف منقضی شده", ShadowToast.getTextOfLatestToast());
        toConfirm(false);
        offCode(basket, "OFF20");
        until(basket::isFinishing);
        Map<String, String> order = server.find("order", "buyer", "ali");
        assertEquals("OFF20", order.get("off_code"));
        assertEquals("3084000", order.get("price"));
        assertEquals("empty", order.get("day"));
        assertEquals("sara:ali", server.find("offcode", "code", "OFF20").get("used_by"));
    }

    @Test
    public void payOnline() {
        server.shop().put("py_mode", "1");
        basket_page basket = openBasket("ali");
        sendFastest(basket, false);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("آیا پرداخت را آنلاین انجام میدهید؟", message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        pay_page pay = next(basket, pay_page.class);
        until(pay::isFinishing);
        assertEquals("پرداخت با خطا مواجه شد لطفا دقایقی دیگر تلاش کنید", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("order", "buyer", "ali"));

        BasketCalls.paid = true;
        sendFastest(basket, false);
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        pay = next(basket, pay_page.class);
        until(basket::isFinishing);
        Map<String, String> order = server.find("order", "buyer", "ali");
        assertEquals("1", order.get("pay_mode"));
        assertEquals("700001", order.get("pay_code"));
    }
}
