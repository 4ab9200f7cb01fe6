/*
 * Runs with a paused looper, so the splash's posted work advances only when the loop idles the
 * clock. Native graphics mode makes drawing the decor view produce real pixels, not a blank
 * bitmap.
 */
package com.belralin.gsv2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Starts the app in Robolectric as the launcher does (SplashActivity first), follows it to the
 * screen it reaches and saves a screenshot there: the README's start command runs it with
 * -Dtest=AppLauncher, -Dgsv.server=URL and -Dgsv.screenshot=PATH.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity screen = splash;
        // Up to 100 rounds of 50 ms of real time plus 50 ms of looper time, about 5 s in all. The
        // loop ends as soon as the splash starts an activity.
        for (int i = 0; i < 100 && screen == splash; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                // Whatever component the intent names, it is built as MainActivity. If nothing was
                // started, the screenshot shows the splash.
                screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
        // height from a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Without gsv.screenshot, the image goes to target/screen.png.
        File file = new File(System.getProperty("gsv.screenshot", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", screenshot: " + file.getAbsolutePath());
    }
}
