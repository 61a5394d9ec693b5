/*
 * Writes a 3000 by 2000 PNG into the cache directory and checks that
 * PickPhotoUtil.saveCompressedFile returns the path of a new, smaller copy instead of the
 * original.
 */
package com.dordero.android.client.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The copies made before an upload (web file input, story pictures, the JS upload). */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoUtilTest {

    @Test
    public void aLargePictureIsSampledDownToACopyOfAtMost1280Pixels() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String copy = PickPhotoUtil.saveCompressedFile(context, picture, "up.jpg");
        // The returned path must belong to the copy, which differs from the source path.
        assertNotEquals(picture.getPath(), copy);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so the copy's size is read without loading its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy, bounds);
        // 750 is 3000 divided by four; 3000 halved once is 1500, still over 1280, so the expected
        // width is a power-of-two step below the limit, not 1280 itself.
        assertEquals(750, bounds.outWidth);
    }
}
