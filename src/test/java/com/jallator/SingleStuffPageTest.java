/*
 * Drives the product page activity under Robolectric: each test gets a new server loaded from the
 * data file, starts the app through startApp, reaches a product page by tapping a card in a home,
 * search, favourites or basket list through open, and then checks the page's texts and
 * visibilities or the records the server holds. Server records are string maps looked up by field,
 * so every check compares strings. Work done off the main thread is awaited with until before
 * anything is read, and helpers lay lists out at a fixed size so their view holders exist.
 */
package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopbuy.R;

/** The product page (issue 5), opened from the home page and from the lists. */
public class SingleStuffPageTest extends ShopTestBase {

    /** The customer the app remembers from an earlier registration. */
    private void signIn(String user, String phone) {
        // Uses commit, not apply, so the values are written before the next screen reads them; the
        // tests call it before the screen that should see the customer is opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0).edit()
                .putString("personal_name", user).putString("personal_phone", phone).commit();
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out, so without this
     * findViewHolderForAdapterPosition returns null; the fixed 1000 by 1500 size gives the lists
     * room for their first rows.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        return list;
    }

    /** Taps the card at the position of a home page or list RecyclerView and follows it to the product page. */
    private static single_stuff_page open(Activity from, int listId, int cardId, int position) {
        // Waits until the adapter is set and holds more items than the position, for example at
        // least 3 items for position 2, since the list fills only after its data arrives.
        until(() -> {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) from.findViewById(listId)).getAdapter();
            return adapter != null && adapter.getItemCount() > position;
        });
        // Clicks the child view cardId inside the row, not the row itself; next then fails unless
        // the started intent names single_stuff_page, and runs that activity through setup.
        laidOut(from, listId).findViewHolderForAdapterPosition(position).itemView.findViewById(cardId).performClick();
        return next(from, single_stuff_page.class);
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is not found.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same read, but searched under a view such as a list row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly rather than typing keys; an empty value clears the field, which the
     * refusal cases rely on.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * A drawable loaded a second time is a new object, but it shares its ConstantState, so
     * comparing those tells whether the button shows R.drawable.like; any other drawable counts as
     * not liked.
     */
    private static boolean liked(single_stuff_page page) {
        ImageButton like = page.findViewById(R.id.single_page_stuff_like_btn);
        return like.getDrawable().getConstantState().equals(page.getDrawable(R.drawable.like).getConstantState());
    }

    /**
     * Searches with the first radio option selected and returns the search page at once; its
     * results arrive later, which open waits for.
     */
    private search_page searchFor(MainActivity main, String name) {
        main.findViewById(R.id.search_btn).performClick();
        search_page search = next(main, search_page.class);
        type(search, R.id.searching_bars, name);
        search.findViewById(R.id.search_radio1).performClick();
        search.findViewById(R.id.search_bar_search).performClick();
        return search;
    }

    /** The out-of-stock summer coat, found by the search. */
    private single_stuff_page openCoat(MainActivity main) {
        // The coat is expected to be the first result for this query.
        return open(searchFor(main, "مانتو"), R.id.search_page_recyclerview, R.id.stuff_recycle_item, 0);
    }

    @Test
    public void productFromTheHomePageShowsItsDetailsAndPictures() {
        MainActivity main = startApp();
        single_stuff_page page = open(main, R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 0);

        assertEquals("پیراهن نخی", text(page, R.id.simple_titeled));
        assertEquals("250,000 تومان", text(page, R.id.ssingle_stuff_page_price));
        assertEquals("قیمت نهایی", text(page, R.id.single_stuff_page_offer_price));
        assertEquals("ساخت : ایران", text(page, R.id.single_stuff_page_made_in_txt));
        assertEquals("تعداد در هر بسته : 6 عدد", text(page, R.id.single_stuff_page_maxinbox_txt));
        assertEquals("دسته بندی : پوشاک / مردانه / پیراهن", text(page, R.id.single_stuff_page_categorytxt));
        assertEquals("پیراهن نخی آستین بلند", text(page, R.id.single_stuff_page_notetxt));
        assertTrue(text(page, R.id.single_stuff_page_sell_plan_note).contains("هر 10 عدد ، 1 عدد"));
        assertEquals("رنگ بندی", text(page, R.id.single_stuff_page_extera_title2));
        assertEquals("سه رنگ", text(page, R.id.single_stuff_page_extera_note2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.stuff_page_extera_layout2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.stuff_page_extera_layout3).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.stuff_page_extera_empty_txt).getVisibility());
        // Opening the page is expected to have recorded a view, so product 1's views field must
        // read 13 afterwards.
        assertEquals("13", server.find("product", "id", "1").get("views"));

        // main picture + image1 + image2; "empty" pictures are left out
        ViewPager pager = page.findViewById(R.id.single_stuff_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.single_stuff_SliderDots)).getChildCount());
        // The pager creates no page views until it is measured and laid out, so it is given 600 by
        // 400 before its first page is tapped.
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 400);
        // Tapping a page's image shows the big image; tapping the big image hides it again.
        pager.getChildAt(0).findViewById(R.id.imageView_pager).performClick();
        ImageView big = page.findViewById(R.id.single_page_stuff_big_image);
        assertEquals(View.VISIBLE, big.getVisibility());
        big.performClick();
        assertEquals(View.GONE, big.getVisibility());
    }

    @Test
    public void likeAndUnlikeChangeTheFavourites() {
        signIn("ali", "09121234567");
        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.favorite_side_bar, 0);
        // The favourites screen stays open behind the product page, so its list can be checked to
        // reload after each toggle.
        stuff_favorite_page favourites = next(main, stuff_favorite_page.class);
        // ali likes the jeans (2) and the rice (4)
        single_stuff_page page = open(favourites, R.id.stuff_favorite_page_recyclerview, R.id.stuff_recycle_item, 0);
        assertEquals("شلوار جین", text(page, R.id.simple_titeled));
        // Opened from the favourites, the page must start in the liked state.
        assertTrue(liked(page));

        page.findViewById(R.id.single_page_stuff_like_btn).performClick();
        until(() -> !liked(page));
        // After the only like is removed, the likes field is expected to hold the word empty, not
        // a blank string.
        assertEquals("empty", server.find("product", "id", "2").get("likes"));
        // Also waits for the progress dialog to close, so the count is read after the reload and
        // not from the list as it stood before it.
        until(() -> favourites.adapter_stuff.getItemCount() == 1 && !favourites.progress.isShowing());

        page.findViewById(R.id.single_page_stuff_like_btn).performClick();
        until(() -> liked(page));
        assertEquals("ali", server.find("product", "id", "2").get("likes"));
        until(() -> favourites.adapter_stuff.getItemCount() == 2 && !favourites.progress.isShowing());
    }

    @Test
    public void addToBasketFromTheSearchListStoresOneLineForTheProduct() {
        signIn("reza", "09131234567");
        MainActivity main = startApp();
        single_stuff_page page = open(searchFor(main, "شلوار"), R.id.search_page_recyclerview, R.id.stuff_recycle_item, 0);
        // This product has exactly one option group, so only the first option button shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.single_stuff_page_sp_types1_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.single_stuff_page_sp_types2_btn).getVisibility());

        page.findViewById(R.id.single_stuff_page_sp_types1_btn).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout boxes = options.findViewById(R.id.sp_types_dialog_layout);
        // Checks the first and third of the three boxes; the stored line is then expected to read
        // 30-34 in sp_types1 and 0 in the unused sp_types2.
        assertEquals(3, boxes.getChildCount());
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        page.findViewById(R.id.single_stuff_page_setnote_btn).performClick();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) note.findViewById(R.id.add_note_dialog_note)).setText("کمر بلند");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(page, R.id.single_stuff_order_big, "1");
        type(page, R.id.single_stuff_order_small, "2");
        page.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        // Waits for both the server line and the visible count badge, because reading either
        // sooner could see the state before the add.
        until(() -> line("reza", "2") != null && page.findViewById(R.id.ordercounttxt).getVisibility() == View.VISIBLE);

        Map<String, String> line = line("reza", "2");
        assertEquals("1", line.get("big_order"));
        assertEquals("2", line.get("small_order"));
        assertEquals("30-34", line.get("sp_types1"));
        assertEquals("0", line.get("sp_types2"));
        assertEquals("کمر بلند", line.get("note"));
        // The badge is compared with the server's count of this buyer's lines rather than a fixed
        // number, so it holds whatever lines the data file already gives the buyer; the home
        // page's badge must show the same.
        String count = String.valueOf(server.findAll("basket", "buyer", "reza").size());
        assertEquals(count, text(page, R.id.ordercounttxt));
        assertEquals(count, text(main, R.id.ordercounttxt));

        // a second add changes the product's line instead of adding one
        type(page, R.id.single_stuff_order_big, "0");
        page.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        until(() -> "0".equals(line("reza", "2").get("big_order")));
        // An unchanged line count shows that the second add did not store a new line.
        assertEquals(count, String.valueOf(server.findAll("basket", "buyer", "reza").size()));

        page.findViewById(R.id.basic_shop_btn).performClick();
        // Checks only the started intent; the basket page itself is not run here.
        Intent basket = shadowOf(page).getNextStartedActivity();
        assertEquals(basket_page.class.getName(), basket.getComponent().getClassName());
        // Read with the default off, so this fails if fromstuff was never written.
        assertEquals("on", page.data.getString("fromstuff", "off"));
    }

    @Test
    public void thePercentFollowsTheCardsRules() {
        // a large offer price keeps its discount percent
        Map<String, String> towel = server.find("product", "id", "7");
        towel.put("price", "45000000");
        towel.put("offer_price", "39000000");
        // Makes the towel the first card of the best-suggest list.
        server.shop().put("suggest", "7");
        single_stuff_page page = open(startApp(), R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 0);
        // The discount is 6,000,000 of 45,000,000, which is 13.33%, so 14% matches the percent
        // being rounded up.
        assertEquals("14%", text(page, R.id.single_stuff_page_final_off));

        // a rep's product with a commission and no price shows no percent
        RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0).edit()
                .putString("visitor_name", "hamid").putString("visitor_pass", "1234").commit();
        // Product 5 gets a commission of 1000 while the preferences above mark the user as a rep.
        server.find("product", "id", "5").put("comision", "1000");
        server.shop().put("suggest", "5");
        // A second startApp builds new splash and home activities against the same server, so the
        // changed product and suggestion are loaded.
        page = open(startApp(), R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 0);
        // The commission is shown in the offer price field with a thousands separator, 1000 as
        // 1,000.
        assertEquals("1,000 تومان", text(page, R.id.single_stuff_page_offer_price));
        assertEquals(View.GONE, page.findViewById(R.id.single_stuff_page_final_off).getVisibility());
    }

    /**
     * Returns the first of the buyer's basket lines whose stuff_id matches, or null if there is
     * none; ids are compared as strings.
     */
    private Map<String, String> line(String buyer, String stuffId) {
        for (Map<String, String> line : server.findAll("basket", "buyer", buyer)) {
            if (stuffId.equals(line.get("stuff_id"))) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void editFromTheBasketChangesTheLineAndRefreshesTheBasket() {
        signIn("reza", "09131234567");
        MainActivity main = startApp();
        // The third best-suggest card is the rice, product 4, which the line lookups below use.
        single_stuff_page rice = open(main, R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 2);
        type(rice, R.id.single_stuff_order_small, "3");
        rice.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        until(() -> line("reza", "4") != null);
        rice.findViewById(R.id.basic_shop_btn).performClick();
        basket_page basket = next(rice, basket_page.class);

        // The same product page, opened this time from the basket's first row, edits that line.
        single_stuff_page edit = open(basket, R.id.basket_page_recyclerview, R.id.basket_recycle_item, 0);
        assertEquals("برنج ایرانی", text(edit, R.id.simple_titeled));
        type(edit, R.id.single_stuff_order_big, "2");
        edit.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        // Saving from the basket closes the edit page, so the test waits for it to finish rather
        // than for a badge.
        until(edit::isFinishing);
        assertEquals("2", line("reza", "4").get("big_order"));
        // After the edit, the line holds 2 big and 0 small, even though 3 small were added first.
        assertEquals("0", line("reza", "4").get("small_order"));
        // Lays the list out on every poll, because its rows are replaced when the basket reloads.
        until(() -> {
            RecyclerView list = laidOut(basket, R.id.basket_page_recyclerview);
            return list.getChildCount() > 0 && !basket.progress.isShowing()
                    && text(list.getChildAt(0), R.id.basket_recycle_item_stuff_big).equals("تعداد : 2 کیسه");
        });

        // the line removed in the basket, the rice page comes back to the front without a count
        assertEquals(View.VISIBLE, rice.findViewById(R.id.ordercounttxt).getVisibility());
        // Pauses the rice page by hand, so that resuming it below runs its onResume, where the
        // badge is expected to be refreshed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(rice);
        laidOut(basket, R.id.basket_page_recyclerview).getChildAt(0).findViewById(R.id.basket_recycle_item_delete_btn).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the server line to be gone and the basket's reload to end before the basket
        // closes.
        until(() -> line("reza", "4") == null && !basket.progress.isShowing());
        basket.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(rice);
        assertEquals(View.GONE, rice.findViewById(R.id.ordercounttxt).getVisibility());
    }

    @Test
    public void shareAndWebLink() {
        MainActivity main = startApp();
        single_stuff_page page = open(main, R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 0);
        page.findViewById(R.id.single_page_stuff_share_btn).performClick();
        // The share button starts a chooser; the actual send intent travels in its EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text begins with the name and the formatted price, one per line.
        assertTrue(sent, sent.startsWith("پیراهن نخی\n250,000 تومان\n"));
        // The default none makes this fail if the shop link preference is missing.
        assertTrue(sent, sent.endsWith(page.data.getString("shop_name_orginal_link", "none")));

        page.findViewById(R.id.single_stuff_page_web_link_btn).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web link points at the product's own path, built from id 1.
        assertEquals("http://shop-backend.ir/stuff/1", web.getDataString());
    }

    @Test
    public void priceBlockFollowsTheCards() {
        MainActivity main = startApp();
        // jeans: offer 420,000 of 480,000, the shop shows percents
        single_stuff_page jeans = open(main, R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 1);
        TextView price = jeans.findViewById(R.id.ssingle_stuff_page_price);
        assertEquals("480,000 تومان", price.getText().toString());
        // The full price is struck through because an offer price replaces it.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("420,000 تومان", text(jeans, R.id.single_stuff_page_offer_price));
        // The discount is 60,000 of 480,000, which is 12.5%, shown as 13%.
        assertEquals("13%", text(jeans, R.id.single_stuff_page_final_off));
        // The jeans have no extra notes and no web link, and the sell plan is hidden.
        assertEquals(View.VISIBLE, jeans.findViewById(R.id.stuff_page_extera_empty_txt).getVisibility());
        assertEquals(View.GONE, jeans.findViewById(R.id.single_stuff_page_web_link_btn).getVisibility());
        assertEquals(View.GONE, jeans.findViewById(R.id.single_stuff_page_sell_plan_show).getVisibility());
        // olive oil: price 0
        single_stuff_page oil = open(main, R.id.new_stuff_recycle, R.id.best_pakage_recycle_item, 2);
        assertEquals("تماس بگیرید", text(oil, R.id.ssingle_stuff_page_price));
        assertEquals(View.GONE, oil.findViewById(R.id.single_stuff_page_final_off).getVisibility());
        // summer coat: out of stock
        single_stuff_page coat = openCoat(main);
        assertEquals("ناموجود", text(coat, R.id.ssingle_stuff_page_price));
        assertEquals("فعلا", text(coat, R.id.single_stuff_page_offer_price));
    }

    @Test
    public void addIsRefusedWithTheMessageAndNoCall() {
        // Caps product 4 at 50 units in all, which the last two refused and accepted adds test.
        server.find("product", "id", "4").put("maximum", "50");
        MainActivity main = startApp();
        // not registered
        single_stuff_page rice = open(main, R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 2);
        type(rice, R.id.single_stuff_order_small, "2");
        rice.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        // Without a registered customer, both the add and the like are refused with a toast.
        assertEquals("برای خرید ابتدا ثبت نام کنید", ShadowToast.getTextOfLatestToast());
        rice.findViewById(R.id.single_page_stuff_like_btn).performClick();
        assertEquals("ابتدا ثبت نام کنید", ShadowToast.getTextOfLatestToast());
        // The likes field keeps its value from the data file, so the like reached no server.
        assertEquals("ali:sara", server.find("product", "id", "4").get("likes"));

        signIn("reza", "09131234567");
        // The page is opened again after signing in, so the new page sees the customer.
        rice = open(main, R.id.best_suggest_recycle, R.id.best_suggest_recycle_item, 2);
        // Empty and zero counts get the enter-a-count message; 5 sacks or 21 kilos lie outside the
        // per-field ranges.
        String[][] refused = {{"", "", "تعداد را وارد کنید"}, {"0", "0", "تعداد را وارد کنید"},
                // rice: 0..4 sacks, 1..20 kilos, 10 kilos a sack, 100 in stock
                {"5", "", "تعداد خارج از حد مجاز است"}, {"", "21", "تعداد خارج از حد مجاز است"}};
        for (String[] r : refused) {
            type(rice, R.id.single_stuff_order_big, r[0]);
            type(rice, R.id.single_stuff_order_small, r[1]);
            rice.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
            // The failure message names the pair being tested, such as 5/ for five sacks.
            assertEquals(r[0] + "/" + r[1], r[2], ShadowToast.getTextOfLatestToast());
        }
        // 4 sacks of 10 kilos plus 11 kilos make 51, one above the maximum of 50, so the stock
        // message is shown.
        type(rice, R.id.single_stuff_order_big, "4");
        type(rice, R.id.single_stuff_order_small, "11");
        rice.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        assertEquals("موجودی کافی نیست", ShadowToast.getTextOfLatestToast());
        single_stuff_page coat = openCoat(main);
        type(coat, R.id.single_stuff_order_small, "1");
        coat.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        assertEquals("این محصول فعلا ناموجود است", ShadowToast.getTextOfLatestToast());
        // No basket line exists for the buyer, so none of the refused adds stored anything.
        assertNull(server.find("basket", "buyer", "reza"));

        // within the limits; then the product is gone from the shop
        type(rice, R.id.single_stuff_order_big, "4");
        // 4 sacks plus 10 kilos make exactly 50, the maximum, so this add is accepted.
        type(rice, R.id.single_stuff_order_small, "10");
        rice.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        until(() -> server.find("basket", "buyer", "reza") != null);
        // Removing the product from the server's list makes the next add answer that it was not
        // found.
        server.all("product").remove(server.find("product", "id", "4"));
        rice.findViewById(R.id.single_stuff_page_addtoshop_btn).performClick();
        until(() -> "محصول یافت نشد".equals(ShadowToast.getTextOfLatestToast()));
        // The failed add must leave the buyer with only the single line stored before.
        assertEquals(1, server.findAll("basket", "buyer", "reza").size());
    }
}
