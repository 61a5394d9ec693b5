/*
 * Follows the app's real start: resolves the manifest's launcher intent, runs the splash for 1.6
 * seconds of looper time, then builds the main screen from the intent the splash started. It
 * checks that all five tab titles are shown, waits for Home to display a product from the server,
 * prints the visible texts and draws the screen into a PNG. Native graphics mode gives the drawing
 * real pixels.
 */
package com.dordero.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.activity.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher activity opens the main screen with its five tabs, and Home shows the shop's
 * data. Run alone (README), it prints what the main screen shows and writes it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherOpensMainScreenWithHomeShowingTheShopsData() throws Exception {
        // getLaunchIntentForPackage resolves the activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves the looper clock far enough for the splash's delayed start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the started intent keeps whatever extras the splash passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        List<String> tabTitles = new ArrayList<>();
        for (int title : new int[] {R.string.text_main_home, R.string.text_main_category, R.string.text_main_circle,
                R.string.text_main_shoppingcart, R.string.text_main_mine}) {
            tabTitles.add(main.getString(title));
        }
        // containsAll ignores order and position, so the titles only need to be visible somewhere
        // on the screen.
        assertTrue(Screens.texts(screen).containsAll(tabTitles));
        // Home's data arrives asynchronously; the wait pumps the looper for up to ten seconds, and
        // the assert below repeats the check with the full list as its message.
        Screens.idleUntil(() -> Screens.texts(screen).contains(HOME_PRODUCT));
        List<String> shown = Screens.texts(screen);
        System.out.println("Main screen shows: " + String.join(" | ", shown));
        assertTrue(shown.toString(), shown.contains(HOME_PRODUCT));

        // A view that was never laid out has zero size, so it is laid out at the bitmap's 480 by
        // 800 before drawing.
        Screens.layout(screen, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory; if the target folder is absent, opening
        // the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A product of the server's seed data that Home lists. */
    static final String HOME_PRODUCT = "多德罗 BCD-471 十字对开门冰箱";
}
