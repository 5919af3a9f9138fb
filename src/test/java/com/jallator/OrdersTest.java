/*
 * Covers the "my orders" screen opened from the drawer: the order cards, an order's items, editing
 * its note, uploading a receipt picture and a sales rep accepting or rejecting an order. The
 * helpers write a customer's or rep's login into preferences from the server's records, start the
 * app, open the orders item and wait until the screen has settled. Lists are measured and laid out
 * by hand so that cards can be read by adapter position. The tests act on a card, confirm the
 * dialog and wait for the success toast. Then they check both the server's order record and the
 * card as it is bound again.
 */
package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import shopbuy.R;

/** My orders: the order cards, an order's items, its note, its receipt and the sales rep's decision. */
public class OrdersTest extends ShopTestBase {

    // ---- helpers ----

    private static SharedPreferences prefs() {
        // The same preference file the app reads its stored login from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0);
    }

    /** Logs a customer of the stand-in in as the login does. */
    private void customer(String user) {
        // Each login key is copied from the server's customer record, so names, address and level
        // on screen match the server.
        Map<String, String> c = server.find("customer", "user", user);
        prefs().edit().putString("personal_name", user).putString("personal_realname", c.get("realname"))
                .putString("personal_phone", c.get("phone")).putString("personal_address", c.get("address"))
                .putString("personal_city", c.get("city")).putString("personal_level", c.get("level")).commit();
    }

    /** Logs the sales rep in as the rep's login does, acting for one of its customers. */
    private void rep(String rep, String forCustomer) {
        // The customer is stored first; the rep's keys, with visitor_ids set to "1", are added on
        // top, so the screen lists the orders the rep handles for that customer.
        customer(forCustomer);
        Map<String, String> v = server.find("visitor", "user", rep);
        prefs().edit().putString("visitor_ids", "1").putString("visitor_name", rep)
                .putString("visitor_realname", v.get("realname")).putString("visitor_pass", v.get("pass")).commit();
    }

    /** Starts the app, opens "my orders" from the drawer and waits for its load. */
    private final_order_page openOrders() {
        // Any of three outcomes ends the wait: the empty text, the retry layout or a set adapter;
        // callers then check which one happened.
        final_order_page page = fromDrawer(startApp());
        until(() -> shown(page, R.id.final_order_page_center_text) || shown(page, R.id.final_order_page_no_wifi_refresher)
                || ((RecyclerView) page.findViewById(R.id.final_order_page_recyclerview)).getAdapter() != null);
        return page;
    }

    /** The drawer's orders item. */
    private static final_order_page fromDrawer(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.final_order_bar, 0);
        return next(main, final_order_page.class);
    }

    private static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the items of the order on the card that is tapped, and waits for their load. */
    private static basket_temp_page openItems(final_order_page page, View card) {
        card.performClick();
        basket_temp_page items = next(page, basket_temp_page.class);
        // The items screen sets its adapter only after its load, so the returned page is ready to
        // be read.
        until(() -> ((RecyclerView) items.findViewById(R.id.basket_temp_page_recyclerview)).getAdapter() != null);
        return items;
    }

    private static RecyclerView list(Activity page, int id) {
        RecyclerView list = page.findViewById(id);
        // The exact 20000 px height lays out every card of these short lists, so
        // findViewHolderForAdapterPosition finds a holder for each position; for a position that
        // was not laid out it returns null, and card would throw NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static View card(final_order_page page, int position) {
        // list is called each time, so the card is read after a fresh layout and shows any
        // rebinding done by the last action.
        return list(page, R.id.final_order_page_recyclerview).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void confirm(AlertDialog dialog) {
        // getButton only returns the button once the dialog has been shown, which the click that
        // opened it has done.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the toast that ends an action. */
    private static void toast(String text) {
        // Only the latest toast is compared, so an identical toast left over from an earlier step
        // would pass at once; a test that expects the same text twice resets the toasts first.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Map<String, String> order(String id) {
        return server.find("order", "id", id);
    }

    // ---- the jobs ----

    @Test
    public void seeMyOrdersAndPullToRefresh() throws Exception {
        customer("ali");
        // Order 1 is given a credit of 700,000.
        order("1").put("valid", "700000"); // a credit above the order's price
        final_order_page page = openOrders();

        RecyclerView list = list(page, R.id.final_order_page_recyclerview);
        // ali has three orders, and the card at position 0 is order 3 (code 70003), as the state
        // change at the end confirms.
        assertEquals(3, list.getAdapter().getItemCount());
        View waiting = card(page, 0);
        assertEquals("وضعیت سفارش: درحال برسی", text(waiting, R.id.final_order_recycle_item_state));
        assertEquals(page.getResources().getColor(R.color.orang),
                ((TextView) waiting.findViewById(R.id.final_order_recycle_item_state)).getCurrentTextColor());
        assertEquals("تاریخ ثبت سفارش: 1405/9/19", text(waiting, R.id.final_order_recycle_item_date));
        assertEquals("زمان ثبت سفارش: 10:15:30", text(waiting, R.id.final_order_recycle_item_time));
        assertEquals("مبلغ سفارش: 2,660,000 تومان ", text(waiting, R.id.final_order_recycle_item_price));
        assertEquals("کد سفارش: 70003", text(waiting, R.id.final_order_recycle_item_code));
        assertEquals("روش پرداخت:اختیاری", text(waiting, R.id.final_order_recycle_item_pay_mode));
        assertEquals("وضعیت رسید: بارگذاری نشده", text(waiting, R.id.final_order_recycle_item_receipt));
        assertEquals("شماره کارت: 6037991234567890", text(waiting, R.id.final_order_recycle_item_cartb));
        assertEquals("بدون توضیح", text(waiting, R.id.final_order_recycle_item_note));
        assertEquals("روز ارسال:سریعترین زمان", text(waiting, R.id.final_order_recycle_item_day));
        // The credit and commission lines are hidden on a plain customer's card with no credit.
        assertEquals(View.GONE, waiting.findViewById(R.id.final_order_recycle_item_valid).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.final_order_recycle_item_comision).getVisibility());

        View done = card(page, 1);
        assertEquals("وضعیت سفارش: تحویل شده", text(done, R.id.final_order_recycle_item_state));
        // A delivered order hides its note button.
        assertEquals(View.GONE, done.findViewById(R.id.final_order_recycle_item_note_btn).getVisibility());
        assertEquals("مبلغ اعتبار: 50,000 تومان ", text(done, R.id.final_order_recycle_item_valid));
        assertEquals("مبلغ نهایی سفارش: 318,000 تومان ", text(done, R.id.final_order_recycle_item_final_price));
        assertEquals("وضعیت رسید: تحویل شده", text(done, R.id.final_order_recycle_item_receipt));
        assertEquals("توضیحات: لطفا قبل از ارسال تماس بگیرید", text(done, R.id.final_order_recycle_item_note));
        assertEquals("روز ارسال: شنبه آذر صبح", text(done, R.id.final_order_recycle_item_day));

        View failed = card(page, 2);
        assertEquals("وضعیت سفارش: لغو شده", text(failed, R.id.final_order_recycle_item_state));
        assertEquals(page.getResources().getColor(R.color.red),
                ((TextView) failed.findViewById(R.id.final_order_recycle_item_state)).getCurrentTextColor());
        // The cancelled order hides its receipt layout, and its final price is expected to be 0.
        assertEquals(View.GONE, failed.findViewById(R.id.final_order_recycle_item_receipt_layput).getVisibility());
        assertEquals("مبلغ نهایی سفارش: 0 تومان ", text(failed, R.id.final_order_recycle_item_final_price));

        // the shop moves the order on; a pull shows it
        order("3").put("state", "post");
        pull(page.findViewById(R.id.final_order_page_pull_to_refresh));
        // Waits until the list is rebound with the reloaded data: still three cards, with card 0
        // now showing the new state.
        until(() -> list.getAdapter().getItemCount() == 3
                && text(card(page, 0), R.id.final_order_recycle_item_state).equals("وضعیت سفارش: درحال تحویل"));
    }

    @Test
    public void seeAnOrdersItems() {
        customer("ali");
        final_order_page page = openOrders();

        basket_temp_page items = openItems(page, card(page, 0));

        RecyclerView list = list(items, R.id.basket_temp_page_recyclerview);
        // Order 3 has two lines: the shirt counted in the small unit and the rice counted in the
        // big unit with one free item.
        assertEquals(2, list.getAdapter().getItemCount());
        View shirt = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("پیراهن نخی", text(shirt, R.id.basket_temp_recycle_item_stuff_name));
        assertEquals("قیمت: 500,000 تومان ", text(shirt, R.id.basket_temp_recycle_item_price));
        assertEquals("تعداد : 2 عدد", text(shirt, R.id.basket_temp_recycle_item_stuff_small_name));
        assertEquals(View.GONE, shirt.findViewById(R.id.basket_temp_recycle_item_stuff_big_name).getVisibility());
        assertEquals("انتخابهای اول : سفید", text(shirt, R.id.basket_temp_recycle_item_stuff_sp_types1));
        assertEquals("انتخابهای دوم : L", text(shirt, R.id.basket_temp_recycle_item_stuff_sp_types2));
        assertEquals("توضیحات: یکی سایز بزرگتر", text(shirt, R.id.basket_temp_recycle_item_stuff_note));
        assertEquals(View.GONE, shirt.findViewById(R.id.basket_temp_recycle_item_stuff_sell_plan).getVisibility());
        assertNotNull(((android.widget.ImageView) shirt.findViewById(R.id.basket_temp_recycle_image)).getDrawable());
        View rice = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("تعداد : 2 کیسه", text(rice, R.id.basket_temp_recycle_item_stuff_big_name));
        assertEquals("تعداد اشانتیون : 1", text(rice, R.id.basket_temp_recycle_item_stuff_sell_plan));
        assertEquals("توضیحات: توضیحی ندارد", text(rice, R.id.basket_temp_recycle_item_stuff_note));

        // an order with no lines left shows none; a line whose last fields are empty still shows
        server.all("order_line").removeAll(server.findAll("order_line", "order", "3"));
        assertEquals(0, list(openItems(page, card(page, 0)), R.id.basket_temp_page_recyclerview).getAdapter().getItemCount());
        // The answer is one line of twelve comma-separated fields whose last three are empty; that
        // line must still be listed.
        server.on("get_basket_temp_v5", form -> "78000,دستمال آشپزخانه,http://shop-backend.ir/pic/stuff/7.png,بسته,عدد,0,2,0,0,,,");
        RecyclerView towel = list(openItems(page, card(page, 0)), R.id.basket_temp_page_recyclerview);
        assertEquals(1, towel.getAdapter().getItemCount());
        assertEquals("دستمال آشپزخانه", text(towel.findViewHolderForAdapterPosition(0).itemView, R.id.basket_temp_recycle_item_stuff_name));
    }

    @Test
    public void changeAnOrdersNote() {
        customer("ali");
        final_order_page page = openOrders();

        // Card 0 is order 3, whose note is stored on the server.
        card(page, 0).findViewById(R.id.final_order_recycle_item_note_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.add_note_dialog_note)).setText("زنگ بزنید طبقه دوم");
        confirm(dialog);
        toast("اطلاعات با موفقیت ثبت شد");
        assertEquals("زنگ بزنید طبقه دوم", order("3").get("note"));
        assertEquals("توضیحات: زنگ بزنید طبقه دوم", text(card(page, 0), R.id.final_order_recycle_item_note));

        // a blank note means no note
        card(page, 0).findViewById(R.id.final_order_recycle_item_note_btn).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog opens with the current note filled in.
        assertEquals("زنگ بزنید طبقه دوم", ((EditText) dialog.findViewById(R.id.add_note_dialog_note)).getText().toString());
        ((EditText) dialog.findViewById(R.id.add_note_dialog_note)).setText("");
        // The same success toast comes again, so the toast record is cleared first to make the
        // wait depend on a new toast.
        ShadowToast.reset();
        confirm(dialog);
        toast("اطلاعات با موفقیت ثبت شد");
        // A blank note is sent as "empty", and the card shows the no-note text.
        assertEquals("empty", order("3").get("note"));
        assertEquals("بدون توضیح", text(card(page, 0), R.id.final_order_recycle_item_note));
    }

    @Test
    public void uploadAPaymentReceipt() throws Exception {
        customer("ali");
        final_order_page page = openOrders();

        // no picture picked
        card(page, 0).findViewById(R.id.final_order_recycle_item_receipt_btn).performClick();
        // The receipt button starts a pick intent for a result; delivering RESULT_CANCELED with no
        // data must end with the no-picture toast.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("عکسی انتخاب نشد", ShadowToast.getTextOfLatestToast());

        // A 2400×1200 JPEG is written to a temp file that is deleted when the JVM exits, and its
        // file URI is returned as the picked picture.
        File picture = File.createTempFile("receipt", ".jpg");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(2400, 1200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        card(page, 0).findViewById(R.id.final_order_recycle_item_receipt_btn).performClick();
        pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toast("عکس با موفقیت ارسال شد");

        // The stored receipt URL names order 3 with the index 1.
        assertEquals("https://shop-backend.ir/pic/shop_view/receipt/order3_1.jpg", order("3").get("receipt"));
        Map<String, String> stored = server.find("receipt", "order", "3");
        // The stored JPEG is Base64-decoded and read back; the 2400 px width is over the 2000
        // limit, so the upload must have scaled it down.
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(stored.get("jpeg"))));
        assertTrue(sent.getWidth() <= 2000 && sent.getHeight() <= 2000);
        assertEquals("وضعیت رسید: تحویل شده", text(card(page, 0), R.id.final_order_recycle_item_receipt));
    }

    @Test
    public void aSalesRepAcceptsAnOrder() {
        rep("hamid", "reza");
        final_order_page page = openOrders();

        assertEquals(1, list(page, R.id.final_order_page_recyclerview).getAdapter().getItemCount());
        View sarasOrder = card(page, 0);
        assertEquals("مبلغ نماینده: 16,000 تومان ", text(sarasOrder, R.id.final_order_recycle_item_comision));
        assertEquals("نامشخص", text(sarasOrder, R.id.final_order_recycle_item_visitor_txt_btn));

        // Accepting asks for confirmation; after the success toast, the server's visitor_accept is
        // "accept" and the rebuilt card shows the accepted text in green.
        sarasOrder.findViewById(R.id.final_order_recycle_item_visitor_accept_btn).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        toast("اطلاعات با موفقیت ثبت شد");
        assertEquals("accept", order("4").get("visitor_accept"));
        TextView decision = card(page, 0).findViewById(R.id.final_order_recycle_item_visitor_txt_btn);
        assertEquals("سفارش تایید شده", decision.getText().toString());
        assertEquals(page.getResources().getColor(R.color.green), decision.getCurrentTextColor());
    }

    // ---- the rules and error paths they rest on ----

    /** A card rebuilt after a decision still opens its own buyer's items (not the customer the rep acts for). */
    @Test
    public void aRebuiltCardOpensItsBuyersItems() {
        rep("hamid", "reza");
        final_order_page page = openOrders();

        // Rejecting sets visitor_accept to "fail", and the card is bound again with the rejected
        // text.
        card(page, 0).findViewById(R.id.final_order_recycle_item_visitor_unaccept_btn).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        toast("اطلاعات با موفقیت ثبت شد");
        assertEquals("fail", order("4").get("visitor_accept"));
        assertEquals("سفارش رد شده", text(card(page, 0), R.id.final_order_recycle_item_visitor_txt_btn));

        basket_temp_page items = openItems(page, card(page, 0));
        View jeans = list(items, R.id.basket_temp_page_recyclerview).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("شلوار جین", text(jeans, R.id.basket_temp_recycle_item_stuff_name));
        // The items page shows the rep's commission on each line as well.
        assertEquals("مبلغ نماینده: 16,000 تومان ", text(jeans, R.id.basket_temp_recycle_item_comision));
    }

    /** No orders shows the empty text; an unreachable shop shows the retry layout, and retry loads once it is back. */
    @Test
    public void noOrdersAndNoConnection() throws Exception {
        // reza has no orders, so the empty text shows and the pull-to-refresh layout is GONE.
        customer("reza");
        final_order_page page = openOrders();
        assertEquals(View.VISIBLE, page.findViewById(R.id.final_order_page_center_text).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.final_order_page_pull_to_refresh).getVisibility());

        customer("ali");
        MainActivity main = startApp();
        // The ports are saved before stopping, so the server can be restarted on the same ports
        // the app is already using.
        int port = server.port(), tunnelPort = server.tunnelPort();
        server.stop();
        final_order_page offline = fromDrawer(main);
        until(() -> shown(offline, R.id.final_order_page_no_wifi_refresher));
        assertEquals(View.GONE, offline.findViewById(R.id.final_order_page_layout).getVisibility());
        assertEquals("اتصال با پایگاه داده برقرار نشد", ShadowToast.getTextOfLatestToast());

        server.start(port, tunnelPort);
        offline.findViewById(R.id.final_order_page_no_wifi_refresher_btn).performClick();
        // After the restart, the retry makes the list layout visible again with ali's three
        // orders.
        until(() -> offline.findViewById(R.id.final_order_page_layout).getVisibility() == View.VISIBLE);
        assertEquals(3, list(offline, R.id.final_order_page_recyclerview).getAdapter().getItemCount());
    }
}
