package com.dordero.android.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dordero.android.client.photo.PickPhotoUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the tests read off a screen, and the waiting for the server's answers. */
public final class Screens {

    private Screens() {
    }

    /**
     * Points the photo folder and the file provider's roots, which both outlive a test, at this
     * test's external storage.
     */
    public static void useThisTestsStorage() throws ReflectiveOperationException {
        PickPhotoUtil.storageDir = Environment.getExternalStorageDirectory() + "/com.dordero/photo";
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** How many of the screen's fragments are shown. */
    public static int visibleFragments(FragmentActivity screen) {
        int shown = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            shown += fragment.isVisible() ? 1 : 0;
        }
        return shown;
    }

    /** Runs the main looper until done holds (the answers of the server come on it), for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Measures and lays the view out at the given size in pixels, as a screen of that size would. */
    public static void layout(View screen, int width, int height) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
    }

    /**
     * Opens url in the web view as a WebView would, which Robolectric's doesn't: fetches the page (posting the form
     * fields, when given), then tells the screen's clients that it started, its title or that it failed, and that it
     * finished. Returns the page.
     */
    public static String load(WebView web, String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        boolean ok = c.getResponseCode() == 200;
        String page = ok ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "";
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        if (title.find()) {
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
        } else {
            client.onReceivedError(web, WebViewClient.ERROR_FILE_NOT_FOUND, c.getResponseMessage(), url);
        }
        client.onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The links of a page, as the web view hands them to its client when tapped. */
    public static List<String> links(String page) {
        List<String> links = new ArrayList<>();
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        while (link.find()) {
            links.add(link.group(1).replace("&amp;", "&"));
        }
        return links;
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
