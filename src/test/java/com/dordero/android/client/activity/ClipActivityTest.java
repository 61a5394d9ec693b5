/*
 * Checks the avatar crop screen with a real picture file in the app cache directory. The first
 * test writes a 600×400 PNG, opens the screen on its path, and sizes the view tree by hand. It
 * then confirms and expects a square image to come back through the result's "path" extra. The
 * second test passes a path with no file behind it and expects a failure toast and a confirm click
 * that does nothing.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.dordero.android.client.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The avatar crop, opened as MyInfoActivity opens it with the picked picture's "path". */
@RunWith(RobolectricTestRunner.class)
public class ClipActivityTest {

    /**
     * buildActivity with this intent is needed because the screen reads the picture location from
     * the "path" extra.
     */
    private static ClipActivity open(String path) {
        return Robolectric.buildActivity(ClipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class).putExtra("path", path)).setup().get();
    }

    @Test
    public void confirmReturnsTheSquareInsideTheClipBoxAsAJpeg() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The picture is wider than tall (600×400), so a square result shows that the crop really
        // cut it.
        Bitmap red = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipActivity activity = open(picture.getPath());
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out at 480×800 gives the crop views a fixed, known size before
        // confirm computes the clipped region.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);

        activity.findViewById(R.id.clip_bottom_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries a file path, not the bitmap, so the file is decoded to check its
        // shape.
        Bitmap clipped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertEquals(clipped.getWidth(), clipped.getHeight());
    }

    @Test
    public void aMissingPictureIsReportedAndNothingIsReturned() {
        // gone.jpg is never written, so the screen opens on a path with no file.
        ClipActivity activity = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        assertEquals("图片添加失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.clip_bottom_confirm).performClick();
        // Without a loaded picture, confirm must neither set a result nor close.
        assertFalse(activity.isFinishing());
    }
}
