/*
 * Drives the app's splash screen, the login of a members-only shop and the home page under
 * Robolectric, against the server object from the shared base class. Each test first edits that
 * server's shop, slide, poster, bold or product records, or the app's shared preferences. It then
 * builds the splash or main activity and waits with until for the views, toasts or started intents
 * that the app's background loads produce. Failure is forced by pointing a proxy port property at
 * a port where nothing listens, or by clearing the active network. The tests that change the https
 * proxy port save it first and put it back before pressing a retry button.
 */
package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdStd;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Map;

import shopbuy.R;
import shopserver.ShopServer;

/** The start, the login of a members-only shop, and the home page with its news, collections, menu and video (issue 3). */
public class MainPageTest extends ShopTestBase {

    /**
     * Returns the preferences file the app writes its shop name, login, payment mode and other
     * values into, opened in private mode (0), so a test can preset a login or read back what a
     * screen stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0);
    }

    /**
     * setup() runs create, start and resume, so the splash's checks against the server are already
     * under way when this returns; callers then wait for whichever layout the answer makes
     * visible.
     */
    private static splash_scr splash() {
        return Robolectric.buildActivity(splash_scr.class).setup().get();
    }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE give false.
     */
    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The cast is unchecked, so passing a view that is not a TextView throws ClassCastException
     * instead of returning text.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A port where nothing answers: the app's calls through it fail as with a dead connection. */
    private static String deadPort() throws Exception {
        // Port 0 asks the system for any free port; try-with-resources closes the socket before
        // the number is returned, so nothing is listening there and connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    /**
     * A normal start must raise the shop's visit counter from absent to "1", store the shop's name
     * under its odd key and show the title and the drawer, even with the http proxy pointed at a
     * dead port.
     */
    @Test
    public void startChecksTheShopAndCountsTheVisit() throws Exception {
        // the shop's calls, with the user's name and phone, go over https: plain http reaches nothing
        System.setProperty("http.proxyPort", deadPort());
        MainActivity main = startApp();
        assertEquals("1", server.shop().get("visits"));
        assertEquals("sampleshop", prefs().getString("shop_name_orginal", ""));
        assertEquals("فروشگاه نمونه", text(main.findViewById(R.id.titeled)));
        assertTrue(shown(main.findViewById(R.id.drawer)));
    }

    /**
     * The shop state stays "lock" when the version is raised to "5"; the second splash is only
     * expected to show its update layout, and no visit is recorded by either splash.
     */
    @Test
    public void lockedShopAndNewerVersionStopAtTheSplash() {
        server.shop().put("state", "lock");
        splash_scr locked = splash();
        until(() -> shown(locked.findViewById(R.id.splash_lock_txt_txt)));
        assertEquals(View.GONE, locked.findViewById(R.id.splash_progress).getVisibility());

        server.shop().put("version", "5");
        splash_scr old = splash();
        until(() -> shown(old.findViewById(R.id.splash_update_layout)));
        old.findViewById(R.id.splash_update_btn).performClick();
        Intent browser = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop-backend.example/apps/sampleshop.apk", browser.getData().toString());
        // The visits key is still absent (null), not "0", so neither stopped splash counted a
        // visit.
        assertNull(server.shop().get("visits"));
    }

    @Test
    public void lockedCustomerIsStopped() {
        // A stored name and phone make the splash check that customer on its own, without a login
        // form; with this customer it must end at the user-lock text.
        prefs().edit().putString("personal_name", "mina").putString("personal_phone", "09191234567").commit();
        splash_scr splash = splash();
        until(() -> shown(splash.findViewById(R.id.splash_lock_user_txt_txt)));
        assertEquals("فعلا فروشگاه در دسترس نیست، به زودی برمیگردیم", text(splash.findViewById(R.id.splash_lock_user_txt_txt)));

        // Clearing every preference removes the stored login, so the members-only shop has to show
        // its login form this time.
        prefs().edit().clear().commit();
        server.shop().put("state", "special");
        splash_scr members = splash();
        until(() -> shown(members.findViewById(R.id.splash_login_layout)));
        ((TextView) members.findViewById(R.id.splash_username)).setText("mina");
        ((TextView) members.findViewById(R.id.splash_pass)).setText("09191234567");
        members.findViewById(R.id.splash_login_btn).performClick();
        until(() -> shown(members.findViewById(R.id.splash_lock_user_txt_txt)));
        assertTrue(text(members.findViewById(R.id.splash_lock_user_txt_txt)).startsWith("شما باید توسط مدیر"));
        // Reading with the default "nouseridname" returns that default, which shows personal_name
        // was never written for the refused customer.
        assertEquals("nouseridname", prefs().getString("personal_name", "nouseridname"));
    }

    @Test
    public void offlineStartShowsRetryAndRetryEntersTheShop() {
        // The active NetworkInfo is saved before the shadow's network is cleared, so the same
        // object can be put back for the retry.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash_scr splash = splash();
        // Checked without until: with no active network the retry layout must be visible as soon
        // as setup() returns, with the base layout hidden.
        assertTrue(shown(splash.findViewById(R.id.splash_no_wifi_refresher)));
        assertEquals(View.GONE, splash.findViewById(R.id.splash_base_layout).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        splash.findViewById(R.id.splash_no_wifi_refresher_btn).performClick();
        // The retry is expected to start MainActivity and take the visit counter from absent to
        // "1".
        next(splash, MainActivity.class);
        assertEquals("1", server.shop().get("visits"));
    }

    @Test
    public void membersOnlyShopLogsTheCustomerIn() {
        // The "special" state makes the splash ask for a login.
        server.shop().put("state", "special");
        splash_scr splash = splash();
        until(() -> shown(splash.findViewById(R.id.splash_login_layout)));
        TextView user = splash.findViewById(R.id.splash_username);
        TextView phone = splash.findViewById(R.id.splash_pass);

        // With both fields empty the toast is read without waiting, so it has to appear during the
        // click itself.
        splash.findViewById(R.id.splash_login_btn).performClick();
        assertEquals("لطفا نام کاربری و شماره همراه ثبت شده خود را وارد کنید", ShadowToast.getTextOfLatestToast());

        user.setText("ali");
        phone.setText("09120000000");
        splash.findViewById(R.id.splash_login_btn).performClick();
        // A phone that does not match ali's record brings the error toast once the server answers,
        // and the login layout stays on screen.
        until(() -> "نام کاربری یا رمز عبور نادرست است".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(splash.findViewById(R.id.splash_login_layout)));

        // The same phone is stored for ali in the home-page test, and here it completes the login.
        phone.setText("09121234567");
        splash.findViewById(R.id.splash_login_btn).performClick();
        next(splash, MainActivity.class);
        // A successful login copies the user name, real name and register code from the server's
        // customer record into preferences.
        assertEquals("ali", prefs().getString("personal_name", ""));
        assertEquals("علی رضایی", prefs().getString("personal_realname", ""));
        assertEquals("1001", prefs().getString("personal_register_code", ""));
        // the visit is counted for the customer who just logged in
        assertEquals("1", server.find("customer", "user", "ali").get("visits"));
    }

    @Test
    public void retryAfterAFailedVisitCountLogsInAgain() {
        server.shop().put("state", "special");
        server.shop().put("visits", "none"); // the stand-in cannot count this visit: the call fails
        splash_scr splash = splash();
        until(() -> shown(splash.findViewById(R.id.splash_login_layout)));
        ((TextView) splash.findViewById(R.id.splash_username)).setText("ali");
        ((TextView) splash.findViewById(R.id.splash_pass)).setText("09121234567");
        splash.findViewById(R.id.splash_login_btn).performClick();
        until(() -> shown(splash.findViewById(R.id.splash_no_wifi_refresher)));

        // With "0" back in place the next count succeeds and gives "1".
        server.shop().put("visits", "0");
        splash.findViewById(R.id.splash_no_wifi_refresher_btn).performClick();
        next(splash, MainActivity.class);
        // The update layout must stay hidden through the whole retry path.
        assertEquals(View.GONE, splash.findViewById(R.id.splash_update_layout).getVisibility());
        assertEquals("1", server.shop().get("visits"));
        assertEquals("1", server.find("customer", "user", "ali").get("visits"));
    }

    @Test
    public void homePageShowsTheShopsData() {
        // A stored login for ali makes the customer's basket count and credit appear on the home
        // page.
        prefs().edit().putString("personal_name", "ali").putString("personal_phone", "09121234567").commit();
        MainActivity main = startApp();

        RecyclerView categories = main.findViewById(R.id.fast_gategory_access_recycle);
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, ((android.widget.LinearLayout) main.findViewById(R.id.SliderDots)).getChildCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager2)).getAdapter().getCount());
        assertTrue(shown(main.findViewById(R.id.main_page_bold_btn1)));
        assertTrue(shown(main.findViewById(R.id.main_page_bold_btn2)));
        // Two bold buttons are expected, so the third one is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.main_page_bold_btn3).getVisibility());
        assertEquals("پیشنهاد ویژه", text(main.findViewById(R.id.main_page_best1)));
        assertEquals("بسته‌های ویژه", text(main.findViewById(R.id.main_page_best2)));
        // The first featured section is expected to have a running timer that reads "01:" in its
        // first field, while the second one hides its timer.
        assertTrue(text(main.findViewById(R.id.main_page_best1_timer)).startsWith("01:"));
        assertEquals(View.GONE, main.findViewById(R.id.main_page_best2_timer).getVisibility());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.best_suggest_recycle)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.best_pakage_recycle)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.new_stuff_recycle)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.top_see_stuff_recycle)).getAdapter().getItemCount());

        // The list gets a width of 1000 and an unspecified height and is then laid out; without
        // this pass the RecyclerView has no child views and getChildAt(0) would return null.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        categories.layout(0, 0, 1000, categories.getMeasuredHeight());
        assertEquals("پوشاک", text(categories.getChildAt(0).findViewById(R.id.fast_category_recycle_item_category_name)));
        // The order count must equal the number of basket records on the server whose buyer is
        // ali.
        assertEquals(String.valueOf(server.findAll("basket", "buyer", "ali").size()), text(main.findViewById(R.id.ordercounttxt)));
        // The credit of 50000 is expected with a thousands separator: 50,000.
        assertEquals("مبلغ اعتبار: 50,000 تومان", text(main.findViewById(R.id.main_valid_shower)));
        // The home load also stores the payment mode "1" and the value "30000" under postc.
        assertEquals("1", prefs().getString("py_mode", ""));
        assertEquals("30000", prefs().getString("postc", ""));
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoadsThePage() throws Exception {
        splash_scr splash = splash();
        MainActivity main = next(splash, MainActivity.class);
        // The saved value must not be null, because System.setProperty throws NullPointerException
        // on a null value; putting it back later lets requests reach the server again.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", deadPort());
        until(() -> shown(main.findViewById(R.id.main_page_no_wifi_refresher)));
        assertEquals(View.GONE, main.findViewById(R.id.drawer).getVisibility());
        assertEquals("اتصال با پایگاه داده برقرار نشد", ShadowToast.getTextOfLatestToast());

        System.setProperty("https.proxyPort", port);
        main.findViewById(R.id.main_page_no_wifi_refresher_btn).performClick();
        // Waits for the drawer and also for the progress dialog to close, so the counts below are
        // read after the reload has finished.
        until(() -> shown(main.findViewById(R.id.drawer)) && !main.progress.isShowing());
        assertEquals(2, ((android.widget.LinearLayout) main.findViewById(R.id.SliderDots)).getChildCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.fast_gategory_access_recycle)).getAdapter().getItemCount());
    }

    @Test
    public void sliderThreadsEndOnReloadAndWithThePage() throws Exception {
        MainActivity main = startApp();
        // The first load's thread objects are kept, because the reload replaces the fields and the
        // old threads must still be checked.
        Thread news = main.thread3, posters = main.thread2;
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", deadPort());
        // With the https proxy dead, the request started by this click fails, and the page is
        // expected to show its retry layout.
        main.findViewById(R.id.main_page_bold_btn1).performClick();
        until(() -> shown(main.findViewById(R.id.main_page_no_wifi_refresher)));
        System.setProperty("https.proxyPort", port);
        main.findViewById(R.id.main_page_no_wifi_refresher_btn).performClick();
        // A new thread3 object shows that the reload started fresh slider threads.
        until(() -> main.thread3 != news && !main.progress.isShowing());
        until(() -> !news.isAlive() && !posters.isAlive());

        // A separate controller drives a second page so it can be paused, stopped and destroyed;
        // its thread2 appears only after its load, hence the wait.
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> page.get().thread2 != null);
        Thread slider = page.get().thread2;
        page.pause().stop().destroy();
        until(() -> !slider.isAlive());
    }

    @Test
    public void homePageLoadsWithOnePosterOrNoSlides() {
        server.all("poster").get(1).put("show", "0");
        server.all("poster").get(2).put("show", "0");
        MainActivity main = startApp();
        assertTrue(shown(main.findViewById(R.id.drawer)));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager2)).getAdapter().getCount());
        assertEquals(0, ((android.widget.LinearLayout) main.findViewById(R.id.SliderDots2)).getChildCount());

        server.all("poster").get(0).put("show", "0");
        for (Map<String, String> slide : server.all("slide")) {
            slide.put("show", "0");
        }
        MainActivity bare = startApp();
        assertTrue(shown(bare.findViewById(R.id.drawer)));
        assertEquals(0, ((ViewPager) bare.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void homePageListsKeepAProductWithNoLikesAndACategoryWithABlankLastStage() {
        blankLastLikes("get_best_stuff_v7");
        blankLastLikes("get_new_see_stuff_v7");
        // The server's own handler is kept so the override can call it and then remove a trailing
        // "emptyshopfield" from its answer; the $ anchors the match to the end of the answer.
        ShopServer.Call fast = server.call("get_fast_category_v4");
        server.on("get_fast_category_v4", form -> fast.answer(form).replaceFirst("emptyshopfield$", ""));
        MainActivity main = startApp();
        // Even with blank likes and a blank last category field, all the rows must still be
        // listed: 2 categories and 3 products in each list.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.fast_gategory_access_recycle)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.best_pakage_recycle)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.top_see_stuff_recycle)).getAdapter().getItemCount());
    }

    @Test
    public void newsSlideOpensItsNewsPage() {
        MainActivity main = startApp();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The slide on the pager's first child is not fixed in advance, so it is identified
        // afterwards by the title the news page shows.
        android.view.ViewGroup page = (android.view.ViewGroup) pager.getChildAt(0);
        page.findViewById(R.id.imageView_pager).performClick();
        news_page news = next(main, news_page.class);
        String title = text(news.findViewById(R.id.basic_titeled));
        Map<String, String> slide = server.find("slide", "title", title);
        assertEquals("1", slide.get("show"));
        assertEquals(slide.get("note"), text(news.findViewById(R.id.news_page_note)));
        // Opening a slide stores its image under slide_image.
        assertEquals(slide.get("image"), prefs().getString("slide_image", ""));
    }

    @Test
    public void featuredButtonCountsTheVisitAndListsTheCollection() {
        MainActivity main = startApp();
        main.findViewById(R.id.main_page_bold_btn1).performClick();
        bold_stuffs_page bold = next(main, bold_stuffs_page.class);
        assertEquals("1", server.find("bold", "number", "1").get("visits"));
        RecyclerView list = bold.findViewById(R.id.bold_stuff_page_recyclerview);
        // The adapter is only set after the collection loads, so the count is read after this
        // wait.
        until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // The list is measured 480 wide and at most 2000 high and then laid out, so child 0 exists
        // to be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        assertEquals("پیراهن نخی", text(list.getChildAt(0).findViewById(R.id.stuff_recycle_item_stuff_name)));

        server.find("bold", "number", "2").put("products", "");
        main.findViewById(R.id.main_page_bold_btn2).performClick();
        bold_stuffs_page empty = next(main, bold_stuffs_page.class);
        until(() -> shown(empty.findViewById(R.id.bold_page_center_text)));
        assertEquals(View.GONE, empty.findViewById(R.id.bold_stuff_list_page_layout).getVisibility());

        // the last product's likes may come blank
        server.on("get_bold_stuff_v7", form -> ShopServer.productFields(server.find("product", "id", "5")).replaceFirst("empty$", ""));
        main.findViewById(R.id.main_page_bold_btn1).performClick();
        RecyclerView one = next(main, bold_stuffs_page.class).findViewById(R.id.bold_stuff_page_recyclerview);
        until(() -> one.getAdapter() != null);
        assertEquals(1, one.getAdapter().getItemCount());
    }

    @Test
    public void drawerAndToolbarButtonsOpenTheirScreens() {
        MainActivity main = startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        main.findViewById(R.id.menu_btn).performClick();
        // the drawer slides in on the window's frames, which Robolectric does not draw: step them here
        until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });

        NavigationView menu = main.findViewById(R.id.navigate);
        // items and screens are parallel arrays: menu item i must start screen i.
        int[] items = {R.id.personal_info_bar, R.id.contact_us_side_bar, R.id.final_order_bar, R.id.favorite_side_bar,
                R.id.personal_info_category};
        Class<?>[] screens = {register_edit.class, contact_us_page.class, final_order_page.class,
                stuff_favorite_page.class, category_page.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the menu's selection handling as a tap would, and
            // started pops the intent that resulted.
            menu.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        menu.getMenu().performIdentifierAction(R.id.quiz, 0);
        assertEquals("http://shop-backend.ir/quiz", started(main).getData().toString());
        // Writing "0" to contactus_quiz through the activity's own preferences turns the quiz item
        // from opening a link into showing a toast.
        main.data.edit().putString("contactus_quiz", "0").commit();
        menu.getMenu().performIdentifierAction(R.id.quiz, 0);
        until(() -> "فعلا مسابقه یا نظرسنجی موجود نیست".equals(ShadowToast.getTextOfLatestToast()));

        int[] buttons = {R.id.search_btn, R.id.acount_btn, R.id.simple_shop_btn, R.id.main_page_category_btn};
        Class<?>[] targets = {search_page.class, register_edit.class, basket_page.class, category_page.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), started(main).getComponent().getClassName());
        }
        // After the toolbar buttons have been clicked, fromstuff is expected to be "off".
        assertEquals("off", prefs().getString("fromstuff", ""));
        main.findViewById(R.id.insta_btn).performClick();
        assertEquals("http://instagram.com/sampleshop", started(main).getData().toString());
    }

    @Test
    public void aProductWithALargeOfferPriceShowsItsDiscountPercentInEachList() {
        // the towel stands in the home page's four lists and in a bold list
        Map<String, String> towel = server.find("product", "id", "7");
        // 45,000,000 × 100 = 4,500,000,000, which is more than an int can hold (2,147,483,647);
        // the 6,000,000 discount is 13.3% of the price, and every card is expected to show 14%.
        towel.put("price", "45000000");
        towel.put("offer_price", "39000000");
        towel.put("views", "100");
        // suggest "7" puts the towel first in the suggested list, and bold 2 gets the towel as its
        // only product.
        server.shop().put("suggest", "7");
        server.find("bold", "number", "2").put("products", "7");
        MainActivity main = startApp();
        // list, the towel's place in it, and its cards' name and percent views
        int[][] home = {{R.id.best_suggest_recycle, 0, R.id.best_suggest_recycle_item_stuff_name, R.id.best_suggest_recycle_item_darsad},
                {R.id.best_pakage_recycle, 2, R.id.best_pakage_recycle_item_stuff_name, R.id.best_pakage_recycle_item_darsad},
                {R.id.new_stuff_recycle, 0, R.id.best_pakage_recycle_item_stuff_name, R.id.best_pakage_recycle_item_darsad},
                {R.id.top_see_stuff_recycle, 0, R.id.best_pakage_recycle_item_stuff_name, R.id.best_pakage_recycle_item_darsad}};
        // Each row holds a list id, the towel's position, the name view id and the percent view
        // id; the last two rows reuse the best_pakage item ids, so those lists are expected to use
        // the same card views.
        for (int[] list : home) {
            View card = homeCard(main, list[0], list[1]);
            assertEquals("دستمال آشپزخانه", text(card.findViewById(list[2])));
            assertEquals("14%", text(card.findViewById(list[3])));
        }

        main.findViewById(R.id.main_page_bold_btn2).performClick();
        RecyclerView bold = next(main, bold_stuffs_page.class).findViewById(R.id.bold_stuff_page_recyclerview);
        // Waits for the one card of bold 2 to be laid out before reading its percent.
        until(() -> bold.getChildCount() == 1);
        assertEquals("14%", text(bold.getChildAt(0).findViewById(R.id.stuff_recycle_darsad)));
    }

    /**
     * A one-element array lets the lambda store the intent, since a lambda can only capture
     * effectively final locals; until repeats the lambda until an intent is popped, and each call
     * consumes one started intent.
     */
    private static Intent started(MainActivity main) {
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void shopVideoIsSetUpWhenEnabledAndHiddenWhenNot() {
        MainActivity main = startApp();
        JzvdStd video = main.findViewById(R.id.base_video);
        assertTrue(shown(main.findViewById(R.id.main_page_video_layout)));
        assertEquals("http://shop-backend.ir/video/sampleshop.mp4", video.jzDataSource.getCurrentUrl());
        assertEquals("فروشگاه نمونه", video.jzDataSource.title);

        server.shop().put("video_enable", "disable");
        MainActivity again = startApp();
        assertEquals(View.GONE, again.findViewById(R.id.main_page_video_layout).getVisibility());
    }
}
