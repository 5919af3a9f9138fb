package com.jallator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import shopserver.ShopServer;

/**
 * Starts the app on this machine: its launcher screen under Robolectric, with the JVM's proxy settings
 * (-Dhttp.proxyHost, -Dhttp.proxyPort, -Dhttps.proxyHost, -Dhttps.proxyPort) pointed at a running shop
 * stand-in, whose https certificate is trusted, until the home page has loaded; then saves a picture of
 * the screen and prints the file's path. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(ShopServer.tls().getSocketFactory());
        splash_scr splash = Robolectric.buildActivity(splash_scr.class).setup().get();
        Intent[] started = new Intent[1];
        run(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        run(() -> main.progress != null && !main.progress.isShowing());
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // the first frame starts the lists' entry animations; the pictures and the animations end meanwhile
        draw(screen, bitmap);
        long drawn = System.currentTimeMillis() + 2000;
        run(() -> System.currentTimeMillis() > drawn);
        draw(screen, bitmap);
        // the frame on which the animations end leaves them out; the next one shows the settled screen
        draw(screen, bitmap);
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home page picture: " + file);
    }

    /** One frame, stamped with the clock's time as the window's own drawing would be (Robolectric's window never draws). */
    private static void draw(View screen, Bitmap bitmap) {
        Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        bitmap.eraseColor(0);
        screen.draw(new Canvas(bitmap));
    }

    /** Runs the main looper and the app's background tasks until the condition holds (at most 30 s). */
    private static void run(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not reach the home page; is the stand-in running?");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
