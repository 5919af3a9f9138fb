/*
 * Drives the shop app's catalogue screens under Robolectric against the shop server kept by the
 * base class. It covers browsing categories down to products, the paged product list and its
 * filter, search in both modes, favourites, opening a product, and how commissions show for a
 * sales rep. The static helpers idle the main looper so queued UI work runs, bring rows on screen,
 * click cards and read texts from rows or the title. Each test starts the app and walks from the
 * home page or the navigation drawer, waiting with until for progress dialogs to close. It then
 * checks the rows shown, the server's records and the preferences the app writes when it hands a
 * product to the product page.
 */
package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopbuy.R;
import shopserver.ShopServer;

/** Categories, product lists with paging, search, favourites and opening a product (issue 4). */
public class CatalogueTest extends ShopTestBase {

    /**
     * The app's preference file. Tests read it to see what a screen stored, such as b_mode or
     * idst, and write it before startApp to sign in a customer or a sales rep.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0);
    }

    /** The texts of the rows the list shows now, read from the view with the given id in each row. */
    private static List<String> shown(Activity screen, int listId, int textId) {
        // Idling first runs pending layout and adapter work, so a filter or data change is already
        // drawn; without it the rows could still show the previous data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so the result is the rows on screen in top-to-bottom
        // order, not everything the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Brings a row of the list on screen and returns it. */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // scrollToPosition only requests the scroll; the idle lays it out, and
        // findViewHolderForAdapterPosition would return null for a row not yet laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity screen, int listId, int position, int cardId) {
        // The click goes to the view with cardId inside the row, not to the row view itself.
        row(screen, listId, position).findViewById(cardId).performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String title(Activity screen) {
        // Searching from the decor view finds the title view anywhere in the window, not only
        // inside the content view.
        return text(screen.getWindow().getDecorView(), R.id.simple_titeled);
    }

    /** Waits for the screen to open the product page, and answers the list the product was opened from. */
    private static String openedFrom(Activity screen) {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // takes the intent off the queue, so calling it again after the wait would give null.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(single_stuff_page.class.getName(), started[0].getComponent().getClassName());
        // Read after the start was seen; the values these tests expect are stuff_list, search and
        // favorite.
        return prefs().getString("b_mode", null);
    }

    /** Opens search from the home page and searches the text in the mode of the given radio button. */
    private static search_page search(MainActivity main, String text, int mode) {
        main.findViewById(R.id.search_btn).performClick();
        search_page search = next(main, search_page.class);
        search.searchBox.setText(text);
        // The mode button is clicked before the search button so the query runs in that mode;
        // search_radio2 finds the words in any order, search_radio1 only in the order typed.
        search.findViewById(mode).performClick();
        search.findViewById(R.id.search_bar_search).performClick();
        // The closed progress dialog marks the reply as handled, so the returned screen's rows and
        // adapter can be read at once.
        until(() -> !search.progress.isShowing());
        return search;
    }

    private static category_page categories(MainActivity main) {
        main.findViewById(R.id.main_page_category_btn).performClick();
        category_page categories = next(main, category_page.class);
        // Both checks are needed: rows can only be read once the adapter exists, and the closed
        // dialog marks the load as finished.
        until(() -> categories.adapter_category != null && !categories.progress.isShowing());
        return categories;
    }

    /** The food list, opened from the home page's quick categories. */
    private stuff_page foodList() {
        MainActivity main = startApp();
        // Both quick categories must be drawn before position 1, the food category, can be brought
        // on screen and tapped.
        until(() -> ((RecyclerView) main.findViewById(R.id.fast_gategory_access_recycle)).getChildCount() == 2);
        tap(main, R.id.fast_gategory_access_recycle, 1, R.id.fast_category_recycle_item);
        stuff_page list = next(main, stuff_page.class);
        until(() -> list.adapter_stuff != null && !list.progress.isShowing());
        return list;
    }

    @Test
    public void categoriesLeadThroughHeadsAndStagesToTheirProducts() {
        category_page categories = categories(startApp());
        assertEquals(Arrays.asList("پوشاک", "خوراکی", "لوازم خانگی"),
                shown(categories, R.id.category_page_recyclerview, R.id.category_recycle_item_category_name));
        // Position 0 is the clothes category, which has heads and stages.
        tap(categories, R.id.category_page_recyclerview, 0, R.id.category_recycle_item);

        category_head_page heads = next(categories, category_head_page.class);
        assertEquals("پوشاک", title(heads));
        assertEquals(Arrays.asList("مردانه", "زنانه"),
                shown(heads, R.id.category_head_page_recyclerview, R.id.category_head_recycle_item_category_name));
        tap(heads, R.id.category_head_page_recyclerview, 0, R.id.category_head_recycle_item);

        category_stage_page stages = next(heads, category_stage_page.class);
        assertEquals("مردانه", title(stages));
        assertEquals(Arrays.asList("پیراهن", "شلوار"),
                shown(stages, R.id.category_stage_page_recyclerview, R.id.category_stage_recycle_item_category_name));
        // offline, a tap lets go of the screen again
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline tap.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself offline; the tap must then leave no progress
        // dialog showing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(stages, R.id.category_stage_page_recyclerview, 1, R.id.category_stage_recycle_item);
        assertFalse(stages.progress.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        tap(stages, R.id.category_stage_page_recyclerview, 1, R.id.category_stage_recycle_item);

        stuff_page products = next(stages, stuff_page.class);
        until(() -> products.adapter_stuff != null && !products.progress.isShowing());
        assertEquals(Arrays.asList("شلوار جین"),
                shown(products, R.id.stuff_page_recyclerview, R.id.stuff_recycle_item_stuff_name));
        // After the whole walk the server holds a single view for the clothes category.
        assertEquals("1", server.find("category", "en_name", "clothes").get("views"));
    }

    @Test
    public void leafAndQuickCategoriesTakeTheSameWays() {
        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.personal_info_category, 0);
        category_page categories = next(main, category_page.class);
        until(() -> categories.adapter_category != null && !categories.progress.isShowing());
        // Position 2 is the household category, which has heads but no stages.
        tap(categories, R.id.category_page_recyclerview, 2, R.id.category_recycle_item);
        // a category with heads but no stages: the head leads to the products
        category_head_page heads = next(categories, category_head_page.class);
        assertEquals("لوازم خانگی", title(heads));
        tap(heads, R.id.category_head_page_recyclerview, 0, R.id.category_head_recycle_item);
        stuff_page products = next(heads, stuff_page.class);
        until(() -> products.adapter_stuff != null && !products.progress.isShowing());
        assertEquals(Arrays.asList("دستمال آشپزخانه"),
                shown(products, R.id.stuff_page_recyclerview, R.id.stuff_recycle_item_stuff_name));
        // The chosen names are joined with colons and the string ends in one: category, then head,
        // then an empty last part.
        assertEquals("لوازم خانگی:آشپزخانه:", prefs().getString("category_fa_name_final", null));

        // a quick category with heads opens the same head page, titled by its name
        tap(main, R.id.fast_gategory_access_recycle, 0, R.id.fast_category_recycle_item);
        assertEquals("پوشاک", title(next(main, category_head_page.class)));
    }

    @Test
    public void aCategorysProductsShowThePriceRulesAndLoadPageByPage() {
        stuff_page list = foodList();
        // The first page holds six products.
        assertEquals(6, list.adapter_stuff.getItemCount());
        View offered = row(list, R.id.stuff_page_recyclerview, 0);
        assertEquals("برنج ایرانی", text(offered, R.id.stuff_recycle_item_stuff_name));
        // The full price is struck through and the offer price shown: 120,000 less 10% is 108,000,
        // which matches the percent badge.
        assertEquals("120,000 تومان", text(offered, R.id.stuff_recycle_item_price));
        assertTrue((((TextView) offered.findViewById(R.id.stuff_recycle_item_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("108,000 تومان", text(offered, R.id.stuff_recycle_item_offer_price));
        assertEquals("10%", text(offered, R.id.stuff_recycle_darsad));
        assertEquals("طرح فروش", text(offered, R.id.stuff_recycle_item_sell_plan));
        // The second product's price view shows a text instead of a number.
        assertEquals("تماس بگیرید", text(row(list, R.id.stuff_page_recyclerview, 1), R.id.stuff_recycle_item_price));
        // The bottom progress bar is hidden while no next page is loading.
        assertEquals(View.GONE, list.progress_bar.getVisibility());

        // the list's own filter shows the matching rows and asks for no page
        list.searching_bars.setText("برنج");
        assertEquals(Arrays.asList("برنج ایرانی"), shown(list, R.id.stuff_page_recyclerview, R.id.stuff_recycle_item_stuff_name));
        assertEquals(View.GONE, list.progress_bar.getVisibility());
        // Clearing the filter brings back all six rows.
        list.searching_bars.setText("");

        // the bottom of the first page (an item out of stock) asks for the page after it, once while it
        // loads (the stand-in answers when the test lets go of it)
        synchronized (server) {
            assertEquals("ناموجود", text(row(list, R.id.stuff_page_recyclerview, 5), R.id.stuff_recycle_item_price));
            list.searching_bars.setText("برنج");
            list.searching_bars.setText("");
            shown(list, R.id.stuff_page_recyclerview, R.id.stuff_recycle_item_stuff_name);
        }
        // Eight rows are six from the first page plus two from the second; a repeated request
        // would have added more.
        until(() -> list.adapter_stuff.getItemCount() == 8);
        assertEquals("رب گوجه", text(row(list, R.id.stuff_page_recyclerview, 7), R.id.stuff_recycle_item_stuff_name));
        until(() -> list.progress_bar.getVisibility() == View.GONE);
        // opening a product waits behind every load the list started
        tap(list, R.id.stuff_page_recyclerview, 7, R.id.stuff_recycle_item);
        openedFrom(list);
        // The ids list shows each product once, in page order, with no duplicate from a repeated
        // load.
        List<String> ids = new ArrayList<>();
        for (com.jallator.contacts.stuff_page_contact p : list.stuff_contact) {
            ids.add(p.id);
        }
        assertEquals(Arrays.asList("4", "5", "6", "401", "402", "403", "404", "405"), ids);
    }

    @Test
    public void searchFindsProductsByNameInBothModes() {
        MainActivity main = startApp();
        // The words are typed in reverse order, and the any-order mode still finds the rice.
        search_page search = search(main, "ایرانی برنج", R.id.search_radio2);
        assertEquals(Arrays.asList("برنج ایرانی"),
                shown(search, R.id.search_page_recyclerview, R.id.stuff_recycle_item_stuff_name));
        tap(search, R.id.search_page_recyclerview, 0, R.id.stuff_recycle_item);
        // A product opened from search stores search as its source list.
        assertEquals("search", openedFrom(search));

        // the normal mode looks for the words in the order typed
        search.findViewById(R.id.search_radio1).performClick();
        search.findViewById(R.id.search_bar_search).performClick();
        until(() -> !search.progress.isShowing());
        assertEquals(0, search.adapter_stuff.getItemCount());
        assertEquals("کالایی با این نام یا نزدیک به این نام یافت نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankFieldsAtTheEndOfAReplyAreKept() {
        // the last category's stages and the last product's likes come blank
        server.on("get_categorys_v5", form -> "خوراکی,food,http://shop-backend.ir/pic/category/food.png,emptyshopfield"
                + ",".repeat(50));
        // Product 5's reply record with its final empty marker removed, so the record ends on its
        // blank likes field.
        String rice = ShopServer.productFields(server.find("product", "id", "5")).replaceFirst("empty$", "");
        // Only the first page returns the product; any later mode gets the reply empty.
        server.on("get_top_stuff_v8", form -> form.get("mode").equals("first") ? rice : "empty");
        server.on("get_search_stuff_v7", form -> rice);
        MainActivity main = startApp();
        // Only the one category from the replaced reply is listed, despite the blank trailing
        // fields.
        assertEquals(Arrays.asList("خوراکی"),
                shown(categories(main), R.id.category_page_recyclerview, R.id.category_recycle_item_category_name));
        String name = server.find("product", "id", "5").get("name");

        until(() -> ((RecyclerView) main.findViewById(R.id.fast_gategory_access_recycle)).getChildCount() == 2);
        tap(main, R.id.fast_gategory_access_recycle, 1, R.id.fast_category_recycle_item);
        stuff_page list = next(main, stuff_page.class);
        until(() -> list.adapter_stuff != null && !list.progress.isShowing());
        assertEquals(Arrays.asList(name), shown(list, R.id.stuff_page_recyclerview, R.id.stuff_recycle_item_stuff_name));

        search_page search = search(main, name, R.id.search_radio1);
        assertEquals(Arrays.asList(name), shown(search, R.id.search_page_recyclerview, R.id.stuff_recycle_item_stuff_name));
    }

    @Test
    public void favouritesListTheProductsTheCustomerLiked() {
        // A stored name and phone sign in a customer who has liked products on the server.
        prefs().edit().putString("personal_name", "ali").putString("personal_phone", "09121234567").commit();
        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.favorite_side_bar, 0);
        stuff_favorite_page favourites = next(main, stuff_favorite_page.class);
        until(() -> favourites.adapter_stuff != null && !favourites.progress.isShowing());
        // The jeans come first, then the rice.
        assertEquals(Arrays.asList("شلوار جین", "برنج ایرانی"),
                shown(favourites, R.id.stuff_favorite_page_recyclerview, R.id.stuff_recycle_item_stuff_name));
        // Row 1 is the rice, so product 4 is handed over and the source is favorite.
        tap(favourites, R.id.stuff_favorite_page_recyclerview, 1, R.id.stuff_recycle_item);
        assertEquals("favorite", openedFrom(favourites));
        assertEquals("4", prefs().getString("idst", null));
    }

    @Test
    public void favouritesOfANewCustomerShowTheEmptyState() {
        // No customer details are stored, so the favourites page has no one to list for.
        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.favorite_side_bar, 0);
        stuff_favorite_page favourites = next(main, stuff_favorite_page.class);
        until(() -> !favourites.progress.isShowing());
        // The centre text shows and the list layout is hidden.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.stuff_favorite_page_center_text).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.stuff_favorite_list_page_layout).getVisibility());
    }

    @Test
    public void openingAProductCountsTheViewAndHandsItOver() {
        stuff_page list = foodList();
        // Opening the first row, the rice, counts a view on the server and writes the product's
        // details for the product page.
        tap(list, R.id.stuff_page_recyclerview, 0, R.id.stuff_recycle_item);
        assertEquals("stuff_list", openedFrom(list));
        assertEquals("45", server.find("product", "id", "4").get("views"));
        assertEquals("4", prefs().getString("idst", null));
        assertEquals("برنج ایرانی", prefs().getString("stuff_name", null));
        // The offer is stored as a plain number, without the grouping commas or currency shown in
        // the list.
        assertEquals("108000", prefs().getString("stuff_offer", null));
        // The liking customers' names are joined with colons.
        assertEquals("ali:sara", prefs().getString("like_ids", null));

        // a product gone from the shop since the list was loaded
        server.all("product").remove(server.find("product", "id", "5"));
        tap(list, R.id.stuff_page_recyclerview, 1, R.id.stuff_recycle_item);
        until(() -> "محصول یافت نشد".equals(ShadowToast.getTextOfLatestToast()));
        // The not-found toast appears and no product page is started.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aSalesRepSeesEveryProductWithItsCommission() {
        // A stored sales rep name and pass sign in a rep.
        prefs().edit().putString("visitor_name", "hamid").putString("visitor_pass", "1234").commit();
        server.find("product", "id", "5").put("comision", "1000"); // the oil has a commission but no price
        category_page categories = categories(startApp());
        // Reps get an extra fourth category.
        assertEquals("دسته نماینده", shown(categories, R.id.category_page_recyclerview, R.id.category_recycle_item_category_name).get(3));
        tap(categories, R.id.category_page_recyclerview, 3, R.id.category_recycle_item);
        stuff_page list = next(categories, stuff_page.class);
        until(() -> list.adapter_stuff != null && !list.progress.isShowing());
        // The rep category lists every product the server has.
        assertEquals(server.all("product").size(), list.adapter_stuff.getItemCount());
        View shirt = row(list, R.id.stuff_page_recyclerview, 0);
        // For the shirt the price stays and the offer slot shows the commission: 5,000 of 250,000
        // is 2%.
        assertEquals("250,000 تومان", text(shirt, R.id.stuff_recycle_item_price));
        assertEquals("5,000 تومان", text(shirt, R.id.stuff_recycle_item_offer_price));
        assertEquals("2%", text(shirt, R.id.stuff_recycle_darsad));
        View oil = row(list, R.id.stuff_page_recyclerview, 4);
        assertEquals("روغن زیتون", text(oil, R.id.stuff_recycle_item_stuff_name));
        // The oil has no price, so no percent can be derived and the badge is hidden.
        assertEquals(View.GONE, oil.findViewById(R.id.stuff_recycle_darsad).getVisibility());
    }

    @Test
    public void aRepsProductWithACommissionAndNoPriceShowsNoPercentInAnyList() {
        // the oil, with a commission and no price, stands in every list: the home page's four, a
        // bold list, search and ali's favourites
        prefs().edit().putString("visitor_name", "hamid").putString("visitor_pass", "1234")
                .putString("personal_name", "ali").putString("personal_phone", "09121234567").commit();
        // The map is the server's own record, so the puts below change what the server replies.
        java.util.Map<String, String> oil = server.find("product", "id", "5");
        oil.put("comision", "1000");
        // A high view count and a like from the customer put the oil into the most-viewed list and
        // the favourites.
        oil.put("views", "100");
        oil.put("likes", "ali");
        // With only id 5 set, the suggest and package lists hold just the oil.
        server.shop().put("suggest", "5");
        server.shop().put("pakage", "5");
        MainActivity main = startApp();
        // list, the oil's place in it, and its cards' percent view
        int[][] home = {{R.id.best_suggest_recycle, 0, R.id.best_suggest_recycle_item_darsad},
                {R.id.best_pakage_recycle, 0, R.id.best_pakage_recycle_item_darsad},
                {R.id.new_stuff_recycle, 2, R.id.best_pakage_recycle_item_darsad},
                {R.id.top_see_stuff_recycle, 0, R.id.best_pakage_recycle_item_darsad}};
        // Three of the lists use the package card's percent view id, so the same id is looked up
        // in them.
        for (int[] list : home) {
            assertEquals(View.GONE, homeCard(main, list[0], list[1]).findViewById(list[2]).getVisibility());
        }

        // The second bold button opens a bold list where the oil is in row 1.
        main.findViewById(R.id.main_page_bold_btn2).performClick();
        bold_stuffs_page bold = next(main, bold_stuffs_page.class);
        until(() -> !bold.progress.isShowing());
        View bolded = row(bold, R.id.bold_stuff_page_recyclerview, 1);
        assertEquals(oil.get("name"), text(bolded, R.id.stuff_recycle_item_stuff_name));
        assertEquals(View.GONE, bolded.findViewById(R.id.stuff_recycle_darsad).getVisibility());

        // Searching the oil's exact name in the in-order mode puts it in the first row.
        search_page search = search(main, oil.get("name"), R.id.search_radio1);
        assertEquals(View.GONE, row(search, R.id.search_page_recyclerview, 0).findViewById(R.id.stuff_recycle_darsad).getVisibility());

        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.favorite_side_bar, 0);
        stuff_favorite_page favourites = next(main, stuff_favorite_page.class);
        until(() -> favourites.adapter_stuff != null && !favourites.progress.isShowing());
        // The oil is the third favourite, after the jeans and the rice.
        View liked = row(favourites, R.id.stuff_favorite_page_recyclerview, 2);
        assertEquals(oil.get("name"), text(liked, R.id.stuff_recycle_item_stuff_name));
        assertEquals(View.GONE, liked.findViewById(R.id.stuff_recycle_darsad).getVisibility());
    }

    @Test
    public void aRowReusedForACommissionDropsTheOffersStrikeThrough() {
        prefs().edit().putString("visitor_name", "hamid").putString("visitor_pass", "1234")
                .putString("personal_name", "ali").putString("personal_phone", "09121234567").commit();
        // The jeans get an offer and a zero commission, so their price is struck through.
        server.find("product", "id", "2").put("comision", "0"); // the jeans: an offer and no commission
        server.find("product", "id", "7").put("likes", "ali"); // the towel, with a commission
        // The package and new lists hold the jeans first and then the towel, ids joined by colons.
        server.shop().put("pakage", "2:7");
        server.shop().put("new", "2:7");
        MainActivity main = startApp();
        // A single letter matches many names, so the list is long enough to recycle rows; row 1 is
        // the jeans.
        search_page search = search(main, "ی", R.id.search_radio1);
        TextView price = row(search, R.id.search_page_recyclerview, 1).findViewById(R.id.stuff_recycle_item_price);
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // scrolling down to the last row (macaroni, with a commission) binds the jeans' row to it
        RecyclerView list = search.findViewById(R.id.search_page_recyclerview);
        // Scrolling in steps, idling after each, lets the list recycle the jeans' row for a row
        // further down.
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The same TextView object now belongs to row 6, so it was reused rather than newly made.
        assertSame(price, row(search, R.id.search_page_recyclerview, 6).findViewById(R.id.stuff_recycle_item_price));
        // The macaroni's row shows its price as a commission price.
        assertEquals("30,000 تومان", price.getText().toString());
        assertCommissionPrice(price);

        // the home page's package and new lists, and the favourites, reuse the jeans' card for the towel
        for (int id : new int[] {R.id.best_pakage_recycle, R.id.new_stuff_recycle}) {
            // Each list's first card, the jeans, is bound to position 1, the towel, which has a
            // commission.
            assertCommissionPrice(reuse(main.findViewById(id), homeCard(main, id, 0), 1, R.id.best_pakage_recycle_item_price));
        }
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.favorite_side_bar, 0);
        stuff_favorite_page favourites = next(main, stuff_favorite_page.class);
        until(() -> favourites.adapter_stuff != null && !favourites.progress.isShowing());
        View row = row(favourites, R.id.stuff_favorite_page_recyclerview, 0);
        // Position 2 in the favourites is the towel, bound onto the jeans' card in row 0.
        price = reuse(favourites.findViewById(R.id.stuff_favorite_page_recyclerview), row, 2, R.id.stuff_recycle_item_price);
        assertEquals("دستمال آشپزخانه", text(row, R.id.stuff_recycle_item_stuff_name));
        assertCommissionPrice(price);
    }

    /** Binds the jeans' card, its price struck through, to the product at the position, as the list does when it reuses a card; answers the price. */
    private static TextView reuse(RecyclerView list, View card, int position, int priceId) {
        // The card must start struck through, or the check afterwards would prove nothing.
        TextView price = card.findViewById(priceId);
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // bindViewHolder binds the existing holder directly, as recycling does, without making a
        // new view.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(card), position);
        return price;
    }

    private static void assertCommissionPrice(TextView price) {
        // The strike-through flag must be cleared and the text drawn in black.
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(price.getResources().getColor(R.color.black), price.getCurrentTextColor());
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheCategories() throws Exception {
        MainActivity main = startApp();
        // With the server stopped the category load fails.
        server.stop();
        main.findViewById(R.id.main_page_category_btn).performClick();
        category_page categories = next(main, category_page.class);
        // The retry layout shows, the content layout is hidden and a toast reports the failed
        // connection.
        until(() -> categories.refresh_layoutl.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, categories.base_layout.getVisibility());
        assertEquals("اتصال با پایگاه داده برقرار نشد", ShadowToast.getTextOfLatestToast());

        // With the server back, the retry button loads the three categories and swaps the layouts
        // back.
        startServer();
        categories.findViewById(R.id.category_page_no_wifi_refresher_btn).performClick();
        until(() -> categories.adapter_category != null && !categories.progress.isShowing());
        assertEquals(View.VISIBLE, categories.base_layout.getVisibility());
        assertEquals(View.GONE, categories.refresh_layoutl.getVisibility());
        assertEquals(3, categories.adapter_category.getItemCount());
    }
}
