/*
 * Exercises the start activity under Robolectric: each test builds it, finds its buttons among the
 * direct children of the layout root, and checks which intent it starts and whether it finishes.
 * The splash path forwards to MainActivity after a second of looper time, the open button forwards
 * the trimmed typed address as the "url" extra, and a server button also rewrites the static
 * addresses in Urls. Because that rewrite changes state shared by every test in the run, keepUrls
 * snapshots those fields before each test and restoreUrls writes them back after it.
 */
package com.dordero.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.config.Urls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older shell's start screen: the splash, the typed address and the server switch. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Each public static non-final field of Urls, mapped to the value it held before the test.
     */
    private final Map<Field, Object> urls = new HashMap<>();

    /** The server switch rewrites the static addresses: the other tests of this run need them back. */
    @Before
    public void keepUrls() throws Exception {
        // getFields yields public fields only; final fields are skipped because they cannot
        // change, and instance fields because there is no object to read them from.
        for (Field f : Urls.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                urls.put(f, f.get(null));
            }
        }
    }

    /**
     * Puts each captured value back, so a server switch made by one test does not leave later
     * tests pointed at another host.
     */
    @After
    public void restoreUrls() throws Exception {
        for (Map.Entry<Field, Object> e : urls.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    /**
     * Searches only the direct children of the first view under the content frame, matching the
     * whole text exactly; a button nested deeper is not found, and a miss fails the test with an
     * AssertionError.
     */
    private static Button button(AppStart start, String text) {
        ViewGroup root = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void theSplashOpensTheMainScreenAfterASecond() {
        AppStart start = Robolectric.setupActivity(AppStart.class);
        // Nothing has started yet: the launch is posted with a delay rather than made at once.
        assertNull(shadowOf(start).getNextStartedActivity());
        // Advances the paused main looper's clock by a second, which runs the delayed launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void openLoadsTheTypedAddressAndIgnoresAnEmptyOne() {
        AppStart start = Robolectric.setupActivity(AppStart.class);
        EditText address = start.findViewById(R.id.et_start_url);
        // Text of spaces alone counts as empty, so the click starts nothing.
        address.setText("  ");
        button(start, "打开").performClick();
        assertNull(shadowOf(start).getNextStartedActivity());

        // The surrounding spaces are trimmed before the address becomes the extra, and the start
        // screen stays open.
        address.setText(" http://127.0.0.1/index.html ");
        button(start, "打开").performClick();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://127.0.0.1/index.html", main.getStringExtra("url"));
        assertFalse(start.isFinishing());
        // After another second no second launch follows the one already taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aServerButtonSwitchesTheServerAddressesAndOpensItsShop() {
        AppStart start = Robolectric.setupActivity(AppStart.class);
        // The button's label is this string resource, and the same string travels as the url
        // extra.
        String m17 = start.getString(R.string.url_m17_dordero);
        button(start, m17).performClick();

        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(m17, main.getStringExtra("url"));
        assertTrue(start.isFinishing());
        // The message-list address is the new host plus its path, so the derived addresses are
        // rebuilt along with the host.
        assertEquals("http://m17.shop.example", Urls.SERVER_HOST);
        assertEquals("m17_dordero_sessionid", Urls.SESSION_ID_TAG);
        assertEquals("http://m17.shop.example/api/app/im/getGeTuiMessageList", Urls.GET_GETUI_MESSAGE_LIST);
    }
}
