package com.jallator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yalantis.pulltomakesoup.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against a fresh shop stand-in on this machine: the JVM's proxy
 * settings send the app's own URLs to it, unchanged, and its https certificate is trusted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(Paths.get("stubs/server/shop-data.txt"));
        server.start(0, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ShopServer.tls().getSocketFactory());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The call answers as before, except that the last product of its reply comes with its likes blank (no one liked it). */
    protected void blankLastLikes(String call) {
        for (java.util.Map<String, String> product : server.all("product")) {
            product.put("likes", "empty");
        }
        ShopServer.Call answer = server.call(call);
        server.on(call, form -> answer.answer(form).replaceFirst("empty$", ""));
    }

    /** Lets the main looper and the app's background tasks run until the condition holds (at most 15 s). */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and runs that one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]);
        return controller.setup().get();
    }

    /** A pull gesture: down, a long drag downwards, up; then the spinner's animation ends (no frames are drawn here). */
    protected static void pull(PullToRefreshView view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1700, MotionEvent.ACTION_UP, 100, 1600, 0));
        if (!view.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(view.getChildAt(i));
            }
        }
    }

    /** Lays a home page list out wide enough for all its cards, and returns the card at the position. */
    protected static View homeCard(MainActivity main, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView cards = main.findViewById(listId);
        cards.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cards.layout(0, 0, 2000, cards.getMeasuredHeight());
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the app at its launcher screen and waits for the home page to load from the stand-in. */
    protected MainActivity startApp() {
        splash_scr splash = Robolectric.buildActivity(splash_scr.class).setup().get();
        MainActivity main = next(splash, MainActivity.class);
        until(() -> main.progress != null && !main.progress.isShowing() && main.findViewById(shopbuy.R.id.viewPager) != null);
        return main;
    }
}
