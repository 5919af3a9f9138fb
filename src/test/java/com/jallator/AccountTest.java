/*
 * Drives the account screens under Robolectric against the `server` of ShopTestBase. Where a test
 * needs a signed-in state, it first writes the stored login into the app's shared preferences. It
 * then opens the account form from the home page, works its fields, buttons and dialogs, and
 * checks toasts, view visibility, stored preferences and the server's customer records. The
 * helpers depend on call order: `account` returns only after the form's progress dialog has
 * closed, and `login` reads the newest dialog, so it has to come right after the button that opens
 * that dialog.
 */
package com.jallator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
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

import java.util.Map;

import shopbuy.R;

/** Registration, logins, sales reps and their customers, log out, and the contact page (issue 8). */
public class AccountTest extends ShopTestBase {

    /** A customer and a sales rep as the app's logins store them. */
    private static final String[] ALI = {"personal_name", "ali", "personal_realname", "علی رضایی",
            "personal_phone", "09121234567", "personal_address", "تهران خیابان آزادی", "personal_city", "تهران",
            "personal_level", "1", "personal_register_code", "1001"};
    /**
     * The sales rep's `visitor_*` keys; written together with ALI's `personal_*` keys, they
     * describe a rep who is acting for that customer, which is the state
     * `logOutForgetsTheCustomerAndTheRep` begins from.
     */
    private static final String[] HAMID = {"visitor_ids", "1", "visitor_name", "hamid",
            "visitor_realname", "حمید نوری", "visitor_pass", "1234"};

    /**
     * The file name and mode 0 (MODE_PRIVATE) match what the app reads and writes, so values
     * written here are what the app finds at start, and what it stores can be read back by the
     * asserts.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("local_shopbuy_pref", 0);
    }

    /**
     * Takes keys and values alternately; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key. Two calls merge their pairs, and the later value wins for a repeated key.
     */
    private static void signedIn(String... keysAndValues) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes synchronously, so the values are in place before `startApp` builds the
        // home page.
        editor.commit();
    }

    /** The account button's form, once its check of the stored customer is done. */
    private static register_edit account(MainActivity main) {
        main.findViewById(R.id.acount_btn).performClick();
        register_edit form = next(main, register_edit.class);
        // Fields and buttons are read only after the progress dialog closes; before that, the form
        // still shows its state from before the stored customer was checked.
        until(() -> !form.progress.isShowing());
        return form;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Goes through the decor view, so activity fields and dialog fields are found in the same way.
     */
    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static AlertDialog dialog() {
        // The latest dialog Robolectric recorded as shown, even if it has been dismissed since;
        // the log-out test polls `isShowing` on it for that reason.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens a login dialog with the button, fills it and presses its login button. */
    private static void login(register_edit form, int button, String user, String secret) {
        form.findViewById(button).performClick();
        AlertDialog dialog = dialog();
        type(dialog.getWindow().getDecorView(), R.id.arrive_user_username, user);
        // This second field takes the mobile number for a customer login and the password for a
        // sales-rep login.
        type(dialog.getWindow().getDecorView(), R.id.arrive_user_phone, secret);
        // The positive button sends whatever was typed, even an empty text, so the app's own
        // checks decide the outcome.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView rows(user_list list) {
        RecyclerView rows = list.findViewById(R.id.user_list_recyclerview);
        // RecyclerView attaches its row views only during layout. `getChildAt` would find nothing
        // without these two calls; the 2400-pixel height leaves room for every row these tests
        // expect.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2400);
        return rows;
    }

    @Test
    public void aNewCustomerRegistersAndTheHomePageReloadsAsThem() {
        MainActivity main = startApp();
        register_edit form = account(main);
        type(form, R.id.register_edit_username, "kaveh");
        type(form, R.id.register_edit_realname, "کاوه یزدی");
        type(form, R.id.register_edit_phone, "09301234567");
        type(form, R.id.register_edit_city, "یزد");
        type(form, R.id.register_edit_address, "یزد میدان امیرچخماق");
        ((Spinner) form.findViewById(R.id.register_edit_type)).setSelection(1);
        form.findViewById(R.id.register_personal_info_btn).performClick();

        // A successful registration starts a new MainActivity and finishes both the old home page
        // and the form; the new page's `username` is the one just registered.
        MainActivity home = next(form, MainActivity.class);
        assertEquals("ثبت نام با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing() && form.isFinishing());
        assertEquals("kaveh", home.username);
        Map<String, String> kaveh = server.find("customer", "user", "kaveh");
        assertEquals("09301234567", kaveh.get("phone"));
        assertEquals("شرکت", kaveh.get("type"));
    }

    @Test
    public void aCustomerEditsTheirDetails() {
        signedIn(ALI);
        register_edit form = account(startApp());
        assertEquals("علی رضایی", text(form, R.id.register_edit_realname));
        // With a customer stored, the username field is hidden and the send button reads as an
        // edit instead of a registration.
        assertEquals(View.GONE, shown(form, R.id.register_edit_username));
        assertEquals("ویرایش اطلاعات", text(form, R.id.register_personal_info_btn));

        type(form, R.id.register_edit_address, "تهران خیابان انقلاب");
        form.findViewById(R.id.register_personal_info_btn).performClick();
        untilToast("اطلاعات با موفقیت ثبت شد");
        assertEquals("تهران خیابان انقلاب", server.find("customer", "user", "ali").get("address"));
        // An edit is written both to the server record and to the stored preferences.
        assertEquals("تهران خیابان انقلاب", prefs().getString("personal_address", ""));
    }

    @Test
    public void aCustomerLogsInWithTheirMobileNumber() {
        register_edit form = account(startApp());
        login(form, R.id.register_personal_info_arrive_btn, "ali", "09121234567");

        MainActivity home = next(form, MainActivity.class);
        assertEquals("ورود با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals("ali", home.username);
        // The register code comes from the server record; the login copies it into the
        // preferences.
        assertEquals("1001", prefs().getString("personal_register_code", ""));
        // The home page badge counts the customer's basket rows on the server; the count is
        // compared as text.
        assertEquals(String.valueOf(server.findAll("basket", "buyer", "ali").size()), text(home, R.id.ordercounttxt));
        // The credit line arrives with a later load, so the test waits for it; 50000 is shown with
        // grouping as "50,000".
        until(() -> text(home, R.id.main_valid_shower).equals("مبلغ اعتبار: 50,000 تومان"));
    }

    @Test
    public void aSalesRepLogsInAndGetsTheirButtons() {
        register_edit form = account(startApp());
        login(form, R.id.register_personal_info_visitor_arrive_btn, "hamid", "1234");

        untilToast("ورود با موفقیت انجام شد");
        // A rep login keeps the form open and swaps its buttons: the customer list, new customer
        // and log-out buttons appear, and the customer login button hides.
        assertEquals(View.VISIBLE, shown(form, R.id.register_personal_info_user_list_btn));
        assertEquals(View.VISIBLE, shown(form, R.id.register_new_user_btn));
        assertEquals(View.VISIBLE, shown(form, R.id.register_personal_info_exit_btn));
        assertEquals(View.GONE, shown(form, R.id.register_personal_info_arrive_btn));
        assertEquals("hamid", prefs().getString("visitor_name", ""));
    }

    @Test
    public void aSalesRepRegistersACustomerWhoBecomesTheActiveOne() {
        signedIn(HAMID);
        register_edit form = account(startApp());
        form.findViewById(R.id.register_new_user_btn).performClick();
        AlertDialog dialog = dialog();
        View fields = dialog.getWindow().getDecorView();
        type(fields, R.id.register_user_username, "parsa");
        type(fields, R.id.register_user_realname, "پارسا رحیمی");
        type(fields, R.id.register_user_phone, "09381234567");
        type(fields, R.id.register_user_city, "قم");
        type(fields, R.id.register_user_address, "قم خیابان صفائیه");
        ((Spinner) fields.findViewById(R.id.register_edit_type)).setSelection(2);
        fields.findViewById(R.id.register_user_send_btn).performClick();

        untilToast("اطلاعات با موفقیت ثبت شد");
        // A successful send closes the rep's dialog and makes the new customer the active one,
        // both in the preferences and on the form.
        assertTrue(!dialog.isShowing());
        Map<String, String> parsa = server.find("customer", "user", "parsa");
        // The record names the rep who was signed in as `visitor`.
        assertEquals("hamid", parsa.get("visitor"));
        assertEquals("شخصی", parsa.get("type"));
        assertEquals("parsa", prefs().getString("personal_name", ""));
        assertEquals("پارسا رحیمی", text(form, R.id.register_edit_realname));
    }

    @Test
    public void aSalesRepPicksACustomerFromTheirList() throws Exception {
        signedIn(HAMID);
        MainActivity main = startApp();
        register_edit form = account(main);
        form.findViewById(R.id.register_personal_info_user_list_btn).performClick();
        user_list list = next(form, user_list.class);
        // The adapter is set only once the list has loaded, so both it and the progress dialog are
        // checked.
        until(() -> rows(list).getAdapter() != null && !list.progress.isShowing());
        assertEquals(3, rows(list).getAdapter().getItemCount());

        // The customer counted after the refresh, and not before, is the one whose state this sets
        // to "ok".
        server.find("customer", "user", "omid").put("state", "ok");
        RecyclerView.Adapter<?> before = rows(list).getAdapter();
        pull(list.findViewById(R.id.user_list_pull_to_refresh));
        // The refresh installs a new adapter object, so comparing against `before` by identity
        // tells a finished reload from the old list.
        until(() -> rows(list).getAdapter() != before && !list.progress.isShowing());
        assertEquals(4, rows(list).getAdapter().getItemCount());

        // Search filtering happens as the text changes, so the count right after it needs no wait.
        type(list, R.id.simple_searching_bars, "مشهد");
        RecyclerView rows = rows(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("مبلغ اعتبار: 120,000 تومان",
                ((TextView) rows.getChildAt(0).findViewById(R.id.user_list_recycle_item_valid)).getText().toString());
        // Picking a row finishes the list and makes that customer the active one: it is stored in
        // the preferences, shown on the form, and its credit shows on the home page.
        rows.getChildAt(0).performClick();

        assertTrue(list.isFinishing());
        assertEquals("nader", prefs().getString("personal_name", ""));
        assertEquals("نادر صالحی", text(form, R.id.register_edit_realname));
        assertEquals("مبلغ اعتبار: 120,000 تومان", text(main, R.id.main_valid_shower));
    }

    @Test
    public void logOutForgetsTheCustomerAndTheRep() {
        signedIn(ALI);
        // Both sets of keys together: a customer plus the rep acting for them.
        signedIn(HAMID);
        MainActivity main = startApp();
        register_edit form = account(main);
        form.findViewById(R.id.register_personal_info_exit_btn).performClick();
        // The positive button of the log-out question confirms it.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> !dialog().isShowing());

        // Log-out writes the sentinels "nouseridname" and "empty" back, instead of removing the
        // keys.
        assertEquals("nouseridname", prefs().getString("personal_name", ""));
        assertEquals("empty", prefs().getString("visitor_name", ""));
        assertEquals(View.VISIBLE, shown(form, R.id.register_edit_username));
        assertEquals(View.GONE, shown(form, R.id.register_personal_info_exit_btn));
        assertEquals(View.GONE, shown(form, R.id.register_personal_info_user_list_btn));
        assertEquals("ثبت نام کاربر", text(form, R.id.register_personal_info_btn));
        // The home page behind the form also hides its credit line.
        assertEquals(View.GONE, shown(main, R.id.main_valid_shower));
    }

    @Test
    public void theContactPageShowsTheShopAndOpensItsLinks() {
        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.navigate)).getMenu().performIdentifierAction(R.id.contact_us_side_bar, 0);
        contact_us_page page = next(main, contact_us_page.class);

        Map<String, String> shop = server.shop();
        assertEquals(shop.get("contactus_note"), text(page, R.id.contact_us_note));
        assertEquals("تلفن: " + shop.get("contactus_phone"), text(page, R.id.contact_us_phone));
        assertEquals("تلفن همراه: " + shop.get("contactus_mobile_phone"), text(page, R.id.contact_us_mobile_phone));
        assertEquals("ساعات کاری: " + shop.get("contactus_work_time"), text(page, R.id.contact_us_work_time));
        assertEquals("آدرس: " + shop.get("contactus_address"), text(page, R.id.contact_us_address));

        page.findViewById(R.id.contact_us_map).performClick();
        // The map button opens the shop's location link with "replacename" replaced by the shop's
        // name.
        assertEquals(shop.get("contactus_location").replace("replacename", "فروشگاه نمونه"),
                shadowOf(page).getNextStartedActivity().getData().toString());
        int[] buttons = {R.id.contact_us_telegram, R.id.contact_us_wats, R.id.contact_us_insta, R.id.contact_us_eta,
                R.id.contact_us_robika};
        String[] links = {"contactus_telegram", "contactus_whatsapp", "contactus_insta", "contactus_eita", "contactus_robika"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, shown(page, buttons[i]));
            page.findViewById(buttons[i]).performClick();
            assertEquals("http://" + shop.get(links[i]), shadowOf(page).getNextStartedActivity().getData().toString());
        }
    }

    @Test
    public void registrationRefusesAnEmptyFieldATakenNameOrPhoneAndAFullShop() {
        register_edit form = account(startApp());
        type(form, R.id.register_edit_username, "kaveh");
        // Only the username is filled, so the form is refused before anything is sent.
        form.findViewById(R.id.register_personal_info_btn).performClick();
        assertEquals("لطفا فرم را تکمیل کنید", ShadowToast.getTextOfLatestToast());

        // Every field filled, but with a username the server already holds.
        type(form, R.id.register_edit_username, "ali");
        type(form, R.id.register_edit_realname, "کاوه یزدی");
        type(form, R.id.register_edit_phone, "09301234567");
        type(form, R.id.register_edit_city, "یزد");
        type(form, R.id.register_edit_address, "یزد");
        form.findViewById(R.id.register_personal_info_btn).performClick();
        untilToast("این نام کاربری قبلا ثبت شده لطفا نام کاربری جدیدی را انتخاب کنید");

        type(form, R.id.register_edit_username, "kaveh");
        // A new username, but a phone number that is already registered.
        type(form, R.id.register_edit_phone, "09351234567");
        form.findViewById(R.id.register_personal_info_btn).performClick();
        untilToast("این شماره تلفن قبلا ثبت شده لطفا شماره تلفن جدیدی را انتخاب کنید");

        type(form, R.id.register_edit_phone, "09301234567");
        // Setting the quota to the current number of customers means any further registration goes
        // over it.
        server.shop().put("user_quota", String.valueOf(server.all("customer").size()));
        form.findViewById(R.id.register_personal_info_btn).performClick();
        untilToast("حد نصاب ثبت کاربر پر شده است");
        // None of the four attempts left a customer record or an active login behind.
        assertNull(server.find("customer", "user", "kaveh"));
        assertEquals("nouseridname", prefs().getString("personal_name", "nouseridname"));
    }

    @Test
    public void loginsRefuseAWrongSecretALockedCustomerAndAnEmptyPassword() {
        register_edit form = account(startApp());
        // A known username with the wrong mobile number.
        login(form, R.id.register_personal_info_arrive_btn, "ali", "09350000000");
        untilToast("نام کاربری یا شماره تلفن همراه اشتباه است");
        // Correct details, but the customer's account is locked on the server.
        login(form, R.id.register_personal_info_arrive_btn, "mina", "09191234567");
        untilToast("کاربری شما قفل شده");
        login(form, R.id.register_personal_info_visitor_arrive_btn, "hamid", "4321");
        untilToast("نام کاربری یا رمز عبور اشتباه است");
        // An empty password is refused with its own message.
        login(form, R.id.register_personal_info_visitor_arrive_btn, "hamid", "");
        untilToast("لطفا نام کاربری و رمز عبور خود را وارد کنید");

        // No failed attempt stored a customer or a rep, and the customer login button stays
        // visible.
        assertEquals("nouseridname", prefs().getString("personal_name", "nouseridname"));
        assertEquals("empty", prefs().getString("visitor_name", "empty"));
        assertEquals(View.VISIBLE, shown(form, R.id.register_personal_info_arrive_btn));
    }

    @Test
    public void aStoredCustomerWhoIsLockedOrDeletedIsLoggedOut() {
        signedIn(ALI);
        MainActivity main = startApp();
        String[][] cases = {{"lock", "کاربری شما قفل شده"}, {"delete", "کاربری شما حذف شده"}};
        for (String[] c : cases) {
            // Each round signs in again, because the previous round ended in a log-out.
            signedIn(ALI);
            // The state changes after the app has started, so it is the account button's check
            // that finds it.
            server.find("customer", "user", "ali").put("state", c[0]);
            main.findViewById(R.id.acount_btn).performClick();
            register_edit form = next(main, register_edit.class);
            // `main` becomes the reloaded home page, so the next round clicks on that page.
            main = next(form, MainActivity.class);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals("nouseridname", prefs().getString("personal_name", ""));
            assertEquals("nouseridname", main.username);
        }
    }

    @Test
    public void aSalesRepWithoutCustomersSeesTheEmptyList() {
        register_edit form = account(startApp());
        // A rep with no customers on the server.
        login(form, R.id.register_personal_info_visitor_arrive_btn, "leila", "5678");
        until(() -> form.findViewById(R.id.register_personal_info_user_list_btn).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.register_personal_info_user_list_btn).performClick();
        user_list list = next(form, user_list.class);
        until(() -> !list.progress.isShowing());
        // An empty list shows the centred text and hides the list layout.
        assertEquals(View.VISIBLE, shown(list, R.id.user_list_center_text));
        assertEquals(View.GONE, shown(list, R.id.user_list_page_layout));
    }
}
