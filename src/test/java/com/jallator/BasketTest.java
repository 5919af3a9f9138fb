/*
 * Covers the basket page and the order flow under Robolectric against the `server` of
 * ShopTestBase. Tests store a customer's login, open the basket from the home page, and answer the
 * chain of alert dialogs raised by the send button: the day choice, a free-delivery notice, a
 * credit question, the confirmation with its discount-code button, then the online-payment
 * question. Afterwards they check the page, the toasts, and the basket, order, order_line,
 * customer and offcode records. The dialog helpers follow that order: `toConfirm` answers only the
 * notices that appear, and `press` lets pending work run before the next dialog is read.
 * `payOnline` sets `BasketCalls.paid` to true between its failing and its succeeding payment.
 */
package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopbuy.R;
import shopserver.BasketCalls;

/**
 * The asserts rely on the server's seed: "ali" has two basket lines totalling 3,074,000 and 50,000
 * credit, "reza" has an empty basket, and "sara" is under the 100,000 order minimum.
 */
public class BasketTest extends ShopTestBase {

    /** Logs the customer in as the login does. */
    private void login(String user) {
        // Throws NullPointerException if the user has no server record.
        Map<String, String> c = server.find("customer", "user", user);
        // Writes the same `personal_*` keys a login stores, so the app starts signed in without
        // going through the login dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0).edit()
                .putString("personal_name", user).putString("personal_realname", c.get("realname"))
                .putString("personal_phone", c.get("phone")).putString("personal_address", c.get("address"))
                .putString("personal_city", c.get("city")).putString("personal_level", c.get("level"))
                .putString("personal_register_code", c.get("register_code")).commit();
    }

    /** From the home page's basket button; waits for the basket to load. */
    private static basket_page openBasket(MainActivity main) {
        main.findViewById(R.id.simple_shop_btn).performClick();
        basket_page basket = next(main, basket_page.class);
        // Accepts either the empty-basket text or at least one attached row, so one helper serves
        // both empty and filled baskets.
        until(() -> !basket.progress.isShowing() && (basket.center_text.getVisibility() == View.VISIBLE
                || basket.recyclerView_basket.getChildCount() > 0));
        return basket;
    }

    private basket_page openBasket(String user) {
        // The login is stored before `startApp`, so the new home page already sees it.
        login(user);
        return openBasket(startApp());
    }

    /** The latest alert dialog that is showing. */
    private static AlertDialog dialog() {
        // Searches from the newest dialog back and skips dismissed ones and dialogs that are not
        // androidx AlertDialogs, so a dialog closed a moment ago is not returned again.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        // Fails the test when no such dialog is showing.
        throw new AssertionError("no dialog");
    }

    private static String message(AlertDialog d) {
        // Only dialogs built with a message have this view; reading one that has only a custom
        // view throws NullPointerException.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // `until` is given a condition that already holds, so it never waits on a state; the
        // click's follow-up is thus handled before the next dialog is looked up.
        until(() -> true);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(basket_page basket, int i) {
        // The i-th attached child view, which matches adapter position i here only because every
        // row fits in the layout.
        return basket.recyclerView_basket.getChildAt(i);
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null; the
     * discount-code dialog's field is reached this way.
     */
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
        // On the day dialog, the negative button is the "fastest time" choice.
        press(AlertDialog.BUTTON_NEGATIVE);
        toConfirm(useCredit);
    }

    private static void toConfirm(boolean useCredit) {
        // Each notice is optional: the free-delivery notice shows only under its minimum, and the
        // credit question only when it applies, so each is answered only if its text is found.
        if (message(dialog()).contains("پیک رایگان")) {
            press(AlertDialog.BUTTON_POSITIVE);
        }
        if (message(dialog()).contains("اعتبار")) {
            press(useCredit ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        }
        // Whatever came before, the flow must end at the order confirmation.
        assertEquals("آیا از ثبت سفارش خود مطمئن هستید", message(dialog()));
    }

    private static void offCode(basket_page basket, String code) {
        // On the confirmation, the neutral button opens the discount-code dialog.
        press(AlertDialog.BUTTON_NEUTRAL);
        editText(dialog().getWindow().getDecorView()).setText(code);
        press(AlertDialog.BUTTON_POSITIVE);
        // Waits until the check is done. A rejected code leaves the page open; the flow may
        // instead move on to the payment question or finish the page.
        until(() -> !basket.progress.isShowing() || basket.isFinishing());
    }

    /** The buyer's latest order, or null. */
    private Map<String, String> lastOrder(String buyer) {
        List<Map<String, String>> orders = server.findAll("order", "buyer", buyer);
        // Takes the last match as the newest order, so it depends on the server keeping orders in
        // the order they were added.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** Confirms the order; the shop takes online payment, so "pay online?" follows: yes or no. */
    private static void confirm(boolean online) {
        press(AlertDialog.BUTTON_POSITIVE);
        // The shop accepts online payment, so confirming always brings this question before
        // anything is sent.
        assertEquals("آیا پرداخت را آنلاین انجام میدهید؟", message(dialog()));
        press(online ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void seeBasket() throws Exception {
        login("ali");
        MainActivity main = startApp();
        basket_page basket = openBasket(main);
        // The home page badge counts the two basket lines.
        assertEquals("2", text(main, R.id.ordercounttxt));
        assertEquals(2, basket.recyclerView_basket.getChildCount());
        View shirt = row(basket, 0);
        assertEquals("نام محصول: پیراهن نخی", text(shirt, R.id.basket_recycle_item_stuff_name));
        assertEquals("تعداد : 1 بسته", text(shirt, R.id.basket_recycle_item_stuff_big));
        assertEquals("تعداد : 5 عدد", text(shirt, R.id.basket_recycle_item_stuff_small));
        assertEquals("انتخابهای اول : سفید", text(shirt, R.id.basket_recycle_item_stuff_types1));
        assertEquals("انتخابهای دوم : L", text(shirt, R.id.basket_recycle_item_stuff_types2));
        assertEquals("تعداد اشانتیون : 1", text(shirt, R.id.basket_recycle_item_sell_plan));
        // The first line's final price, 2,750,000; the second line adds 324,000, giving the
        // 3,074,000 total below.
        assertEquals("قیمت نهایی : 2,750,000 تومان", text(shirt, R.id.basket_recycle_item_final_price));
        // The second line has no first-choice options, so that row hides the field.
        assertEquals(View.GONE, row(basket, 1).findViewById(R.id.basket_recycle_item_stuff_types1).getVisibility());
        assertEquals("جمع کل : 3,074,000 تومان ", text(basket, R.id.basket_page_final_price_stuff_txt));
        // 3,074,000 is over the 1,000,000 free-delivery amount, so delivery is free and the final
        // price equals the total.
        assertEquals(" هزینه ارسال :  رایگان ", text(basket, R.id.basket_page_post_txt));
        assertEquals("قیمت نهایی : 3,074,000 تومان ", text(basket, R.id.basket_page_final_price_txt));
        assertEquals("مبلغ اعتبار: 50,000 تومان", text(basket, R.id.basket_page_valid_shower));
        // Without a rep signed in, the commission total is hidden.
        assertEquals(View.GONE, basket.findViewById(R.id.basket_page_final_comision_txt).getVisibility());

        basket.findViewById(R.id.basket_tool_attention).performClick();
        assertTrue(message(dialog()).startsWith("سبد خرید هر سه ساعت"));
        press(AlertDialog.BUTTON_POSITIVE);

        // pull to refresh: a line added meanwhile shows
        Map<String, String> tea = new java.util.HashMap<>(server.findAll("basket", "buyer", "ali").get(1));
        tea.put("stuff_id", "6");
        server.add("basket", tea);
        // SwipeRefreshLayout.setRefreshing does not call its listener, so the page's listener is
        // read from the private field and called the way a pull would call it.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                listener.get(basket.findViewById(R.id.basket_page_refresh))).onRefresh();
        until(() -> !basket.progress.isShowing() && basket.basket_contact.size() == 3);
        assertEquals("3", text(main, R.id.ordercounttxt));
        // 3,344,000 − 3,074,000 = 270,000: the copied line is priced by its new product, not at
        // the 324,000 of the line it was copied from.
        assertEquals("جمع کل : 3,344,000 تومان ", text(basket, R.id.basket_page_final_price_stuff_txt));
    }

    @Test
    public void lineWithNoLikes() {
        blankLastLikes("get_basket_stuff_v7");
        // After `blankLastLikes` on "get_basket_stuff_v7", the adapter must still hold both lines.
        assertEquals(2, openBasket("ali").recyclerView_basket.getAdapter().getItemCount());
    }

    @Test
    public void customerChecksAndRepCommission() {
        // a sales rep acting for ali sees the commission
        RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0).edit()
                .putString("visitor_name", "hamid").putString("visitor_pass", "1234").commit();
        basket_page basket = openBasket("ali");
        // A row shows its commission ungrouped, while the page total is grouped; 61,000 − 55,000
        // leaves 6,000 from the second row.
        assertEquals("مبلغ نماینده : 55000 تومان", text(row(basket, 0), R.id.basket_recycle_item_comision));
        assertEquals("مبلغ نهایی نماینده : 61,000 تومان ", text(basket, R.id.basket_page_final_comision_txt));
        // Resets the rep to the "empty" sentinel so the rest of the test opens baskets as a plain
        // customer.
        RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0).edit()
                .putString("visitor_name", "empty").commit();

        // an empty basket
        basket = openBasket("reza");
        assertEquals(View.VISIBLE, basket.center_text.getVisibility());
        // An empty basket hides the whole totals layout.
        assertEquals(View.GONE, basket.findViewById(R.id.basket_page_final_layout).getVisibility());

        // a customer locked or deleted meanwhile is logged out and the home page starts again
        for (String[] c : new String[][] {{"sara", "lock"}, {"reza", "delete"}}) {
            login(c[0]);
            MainActivity main = startApp();
            // The state changes after the home page has loaded, so it is the basket's own check
            // that finds it.
            server.find("customer", "user", c[0]).put("state", c[1]);
            main.findViewById(R.id.simple_shop_btn).performClick();
            basket_page locked = next(main, basket_page.class);
            until(locked::isFinishing);
            // The basket writes the "nouseridname" sentinel, finishes itself and the home page,
            // and starts a new MainActivity.
            assertEquals("nouseridname", locked.data.getString("personal_name", ""));
            assertTrue(main.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void removeLine() {
        basket_page basket = openBasket("ali");
        row(basket, 0).findViewById(R.id.basket_recycle_item_delete_btn).performClick();
        assertTrue(message(dialog()).startsWith("آیا از حذف این محصول"));
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> basket.recyclerView_basket.getChildCount() == 1 && !basket.progress.isShowing());
        assertEquals("کالا به موفقیت حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals("نام محصول: برنج ایرانی", text(row(basket, 0), R.id.basket_recycle_item_stuff_name));
        // now under the free-delivery amount: the delivery cost is added
        assertEquals("جمع کل : 324,000 تومان ", text(basket, R.id.basket_page_final_price_stuff_txt));
        assertEquals(" هزینه ارسال : 30,000 تومان ", text(basket, R.id.basket_page_post_txt));
        assertEquals("قیمت نهایی : 354,000 تومان ", text(basket, R.id.basket_page_final_price_txt));
        assertEquals(1, server.findAll("basket", "buyer", "ali").size());
        // the row left opens its product with its own pictures
        row(basket, 0).findViewById(R.id.basket_recycle_item).performClick();
        assertEquals("http://shop-backend.ir/pic/stuff/4a.png", basket.data.getString("stuff_image1", null));
        assertEquals("empty", basket.data.getString("stuff_image2", null));
    }

    @Test
    public void placeOrder() {
        login("ali");
        MainActivity main = startApp();
        basket_page basket = openBasket(main);
        basket.findViewById(R.id.basket_page_send_btn).performClick();
        AlertDialog days = dialog();
        ((Spinner) days.findViewById(R.id.choose_day_dialog_day)).setSelection(12);
        ((Spinner) days.findViewById(R.id.choose_day_dialog_month)).setSelection(7);
        ((Spinner) days.findViewById(R.id.choose_day_dialog_minday)).setSelection(1);
        // The day dialog's send button reuses the id from the register-user layout.
        days.findViewById(R.id.register_user_send_btn).performClick();
        // Credit is accepted here, and `confirm(false)` then chooses payment on delivery.
        toConfirm(true);
        confirm(false);
        until(basket::isFinishing);
        assertEquals("سفارش با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());

        Map<String, String> order = lastOrder("ali");
        assertEquals("12 مهر صبح", order.get("day"));
        // The stored price stays at the full 3,074,000; the credit used is stored as 50000 in
        // `valid`, and the customer's credit drops to 0.
        assertEquals("3074000", order.get("price"));
        assertEquals("50000", order.get("valid"));
        // 0 marks payment on delivery; `payOnline` expects 1 for a paid order.
        assertEquals("0", order.get("pay_mode"));
        assertTrue(order.get("datetime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        List<Map<String, String>> lines = server.findAll("order_line", "order", order.get("id"));
        assertEquals(2, lines.size());
        // Each order line carries its basket line's note and free-item count.
        assertEquals("بسته بندی جدا", lines.get(0).get("note"));
        assertEquals("1", lines.get(0).get("sell_plan"));
        // A placed order empties the customer's basket on the server.
        assertTrue(server.findAll("basket", "buyer", "ali").isEmpty());
        assertEquals("0", server.find("customer", "user", "ali").get("credit"));

        // back on the home page, the order shows first in "my orders"
        assertEquals(MainActivity.class.getName(), shadowOf(basket).getNextStartedActivity().getComponent().getClassName());
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.final_order_bar, 0);
        final_order_page orders = next(main, final_order_page.class);
        RecyclerView list = orders.findViewById(R.id.final_order_page_recyclerview);
        until(() -> list.getAdapter() != null);
        // The new order is first in the list.
        View card = list.getChildAt(0);
        assertEquals("کد سفارش: " + order.get("code"), text(card, R.id.final_order_recycle_item_code));
        assertEquals("روز ارسال: 12 مهر صبح", text(card, R.id.final_order_recycle_item_day));
    }

    @Test
    public void orderRules() {
        // a basket under the shop's minimum price gets its message and no order
        int orders = server.all("order").size();
        basket_page basket = openBasket("sara");
        basket.findViewById(R.id.basket_page_send_btn).performClick();
        // a day not fully chosen is refused
        ((Spinner) dialog().findViewById(R.id.choose_day_dialog_day)).setSelection(3);
        dialog().findViewById(R.id.register_user_send_btn).performClick();
        assertEquals("لطفا زمان را کامل انتخاب کنید یا روی دکمه سریعترین زمان بزنید", ShadowToast.getTextOfLatestToast());
        // "Fastest" goes on to the minimum-price message instead of the notices, and stops there.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(" حداقل مبلغ سفارش باید برابر یا بیشتر از 100,000 تومان باشد ", message(dialog()));
        assertEquals(orders, server.all("order").size());

        // under the free-delivery amount: its notice, and the order bears the delivery cost
        server.all("basket").remove(server.findAll("basket", "buyer", "ali").get(0));
        basket_page rice = openBasket("ali");
        rice.findViewById(R.id.basket_page_send_btn).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(message(dialog()).startsWith(" حداقل مبلغ سفارش برای ارسال با پیک رایگان باید برابر یا بیشتر از 1,000,000 تومان"));
        // Answers the free-delivery notice and declines any credit.
        toConfirm(false);
        confirm(false);
        until(rice::isFinishing);
        // 324,000 + 30,000 delivery = 354,000, with the delivery cost also stored on its own.
        assertEquals("354000", lastOrder("ali").get("price"));
        assertEquals("30000", lastOrder("ali").get("post_price"));
    }

    @Test
    public void refusedOrder() {
        // the shop dropped the basket's lines meanwhile and refuses the order: no success, the basket stays
        int orders = server.all("order").size();
        basket_page basket = openBasket("ali");
        // The lines disappear on the server after the page has shown them, so the page still tries
        // to send them.
        server.all("basket").removeAll(server.findAll("basket", "buyer", "ali"));
        sendFastest(basket, false);
        confirm(false);
        until(() -> !basket.progress.isShowing());
        // A refused order shows the database error toast, and the page neither finishes nor adds
        // an order.
        assertEquals("اتصال با پایگاه داده برقرار نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(!basket.isFinishing());
        assertEquals(orders, server.all("order").size());
    }

    @Test
    public void discountCode() {
        basket_page basket = openBasket("ali");
        sendFastest(basket, false);
        // An unknown code gets the same message as a used-up or expired one.
        offCode(basket, "NOPE");
        assertEquals("تعداد استفاده از این کد تخفیف تمام شده یا این کد تخفیف منقضی شده", ShadowToast.getTextOfLatestToast());
        // `toConfirm` answers any notices that come back and checks that the confirmation is shown
        // again.
        toConfirm(false);
        offCode(basket, "OFF20");
        // An accepted code goes straight on to the payment question.
        assertEquals("آیا پرداخت را آنلاین انجام میدهید؟", message(dialog()));
        press(AlertDialog.BUTTON_NEGATIVE);
        until(basket::isFinishing);
        Map<String, String> order = lastOrder("ali");
        assertEquals("OFF20", order.get("off_code"));
        // 3,074,000 − 20,000 = 3,054,000 with the code applied.
        assertEquals("3054000", order.get("price"));
        // An order sent with "fastest" stores its day as "empty".
        assertEquals("empty", order.get("day"));
        // `used_by` joins buyers with ':', and the new buyer is appended after the earlier one.
        assertEquals("sara:ali", server.find("offcode", "code", "OFF20").get("used_by"));
    }

    @Test
    public void discountCodeRules() {
        basket_page basket = openBasket("ali");
        sendFastest(basket, false);
        String[][] cases = {
                {"OLD10", "تاریخ استفاده از این کد تخفیف گذشته است"},
                {"BIG50", " حداقل مبلغ سفارش برای استفاده از این کد تخفیف باید بیشتر از 9,000,000 تومان باشد "},
                {"ALI15", "شما قبلا از این کد تخفیف استفاده کرده اید"},
                {"ONCE5", "تعداد استفاده از این کد تخفیف تمام شده یا این کد تخفیف منقضی شده"}};
        for (String[] c : cases) {
            offCode(basket, c[0]);
            // The code is the assert message, so a failure names the code whose check failed.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            toConfirm(false);
        }
        // the order then goes without a discount, and the rejected code stays as it was
        confirm(false);
        until(basket::isFinishing);
        Map<String, String> order = lastOrder("ali");
        // After four rejected codes the order keeps no code and the full price.
        assertEquals("empty", order.get("off_code"));
        assertEquals("3074000", order.get("price"));
        // A rejected code does not add the buyer to its `used_by`.
        assertEquals("reza", server.find("offcode", "code", "ONCE5").get("used_by"));
    }

    @Test
    public void payOnline() {
        int orders = server.all("order").size();
        basket_page basket = openBasket("ali");
        sendFastest(basket, false);
        confirm(true);
        // Choosing online payment opens the payment page; here it fails, shows the error toast and
        // adds no order.
        pay_page pay = next(basket, pay_page.class);
        until(pay::isFinishing);
        assertEquals("پرداخت با خطا مواجه شد لطفا دقایقی دیگر تلاش کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.all("order").size());

        // From here the server reports the payment as made.
        BasketCalls.paid = true;
        sendFastest(basket, false);
        confirm(true);
        // The payment page opens again; this time the basket finishes with the success toast.
        next(basket, pay_page.class);
        until(basket::isFinishing);
        assertEquals("سفارش با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        Map<String, String> order = lastOrder("ali");
        // 1 marks an order paid online, with the payment code the server returned.
        assertEquals("1", order.get("pay_mode"));
        assertEquals("700001", order.get("pay_code"));
    }
}
