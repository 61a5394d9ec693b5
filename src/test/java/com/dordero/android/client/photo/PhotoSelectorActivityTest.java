/*
 * Drives PhotoSelectorActivity against a fake image store: a content provider registered under the
 * media authority answers every query with three file paths, so the grid, the album list and the
 * returned paths can be checked exactly. Each test opens the selector through open, which waits
 * for the image load and lays out the window so grid cells exist as child views. Cell 0 of the
 * grid is the camera cell, so image cells start at 1, in the provider's row order. Results are
 * read from the activity's shadow after it finishes.
 */
package com.dordero.android.client.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    /**
     * Two paths share the DCIM/Camera folder and one sits alone in Shots, giving two albums
     * holding two pictures and one picture.
     */
    static final String A = "/sdcard/DCIM/Camera/a.jpg", B = "/sdcard/DCIM/Camera/b.jpg", C = "/sdcard/Shots/c.png";

    /** The device's image store with three pictures in two folders. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Arguments are ignored; every query, whatever its URI, selection or order, gets the same
         * three rows, in the DATA column only.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : new String[] {A, B, C}) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The image store refusing a reader without the storage permission. */
    public static class Denied extends Media {
        /**
         * Only query differs from Media, so the store registers normally and fails on the first
         * read, as it would for a reader lacking the storage permission.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            throw new SecurityException("READ_EXTERNAL_STORAGE");
        }
    }

    /** Opens the selector as StoryDetailActivity does, with the images loaded and the grid laid out. */
    private PhotoSelectorActivity open(int maxCount) {
        // This is set before the activity is built, since the selector checks the storage state
        // while it sets up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers Media for MediaStore.AUTHORITY so that the activity's ContentResolver queries
        // on image URIs reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Intent intent = new Intent().putExtra("max_count", maxCount);
        PhotoSelectorActivity activity = Robolectric.buildActivity(PhotoSelectorActivity.class, intent).setup().get();
        // The adapter is only set once the main looper has run the load, so waiting here avoids
        // reading an empty grid.
        Screens.idleUntil(() -> activity.imageGrid.getAdapter() != null);
        // Without a layout pass the grid has no child views and getChildAt would return null.
        Screens.layout(activity.getWindow().getDecorView(), 480, 800);
        return activity;
    }

    private static void tapImage(PhotoSelectorActivity activity, int cell) {
        // Clicks the image view inside the cell; the camera test instead uses an item click on the
        // cell itself for cell 0.
        activity.imageGrid.getChildAt(cell).findViewById(R.id.grid_image).performClick();
    }

    private static String okText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_ps_oktotal)).getText().toString();
    }

    @Test
    public void picksUpToMaxCountAndOkReturnsThePaths() {
        PhotoSelectorActivity activity = open(2);
        // With a maximum of two, A and B are taken and the third tap, on C, is refused, so the
        // counter stays at 2/2.
        tapImage(activity, 1);
        tapImage(activity, 2);
        tapImage(activity, 3);
        assertEquals("确定(2/2)", okText(activity));

        activity.findViewById(R.id.tv_ps_oktotal).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Paths come back in the order they were picked, here A then B.
        assertEquals(Arrays.asList(A, B),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(PhotoSelectorActivity.EXTRA_PIC_PATHS));
    }

    @Test
    public void anAlbumFiltersTheGridAndClearsTheSelectionAndBackCancels() {
        PhotoSelectorActivity activity = open(3);
        tapImage(activity, 1);
        // The header title opens the album list, and the grid is hidden while the list is open.
        activity.findViewById(R.id.tv_ps_header_title).performClick();
        assertEquals(View.GONE, activity.imageGrid.getVisibility());
        // The album list has just been shown and needs its own layout pass before its rows exist.
        Screens.layout(activity.getWindow().getDecorView(), 480, 800);
        for (int row = 0; row < activity.albumList.getChildCount(); row++) {
            View item = activity.albumList.getChildAt(row);
            // The row is matched by its two texts, folder name and picture count, so the test does
            // not depend on row order.
            if (Screens.texts(item).equals(Arrays.asList("/Shots", "1张"))) {
                activity.albumList.performItemClick(item, row, row);
            }
        }
        assertEquals(View.VISIBLE, activity.imageGrid.getVisibility());
        // Two entries: the camera cell plus C, the only picture in Shots.
        assertEquals(2, activity.imageGrid.getAdapter().getCount());
        assertEquals(C, activity.imageGrid.getAdapter().getItem(1));
        // Choosing an album drops the earlier pick of A, so the count reads 0 of the maximum 3.
        assertEquals("确定(0/3)", okText(activity));

        activity.findViewById(R.id.iv_ps_header_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraCellTakesAPhotoThatIsReturnedAloneAndIsRefusedAtTheMaximum() throws ReflectiveOperationException {
        Screens.useThisTestsStorage();
        PhotoSelectorActivity activity = open(2);
        tapImage(activity, 1);
        // An item click on cell 0 is the camera cell; it is allowed here because one of the two
        // places is still free.
        activity.imageGrid.performItemClick(activity.imageGrid.getChildAt(0), 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String photo = PickPhotoUtil.imagePath;
        // The camera is given a content URI for the file named by PickPhotoUtil.imagePath, not the
        // file path itself.
        assertEquals("content://com.dordero.android.client.fileprovider/external/com.dordero/photo/" + new java.io.File(photo).getName(),
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        // A successful capture ends the selector at once with only the new photo, leaving out A,
        // which was picked before.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(photo),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(PhotoSelectorActivity.EXTRA_PIC_PATHS));

        // A second, separate activity with a maximum of one; selecting B fills it.
        PhotoSelectorActivity full = open(1);
        tapImage(full, 2);
        full.imageGrid.performItemClick(full.imageGrid.getChildAt(0), 0, 0);
        // At the limit the camera cell shows the limit toast and starts nothing.
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void withoutReadableImagesItSaysSoAndCloses() {
        // With storage removed, the selector only shows the no-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(PhotoSelectorActivity.class, new Intent().putExtra("max_count", 1)).setup();
        assertEquals("未检测到存储卡", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted this time, so the failure comes from the query throwing
        // SecurityException.
        Robolectric.setupContentProvider(Denied.class, MediaStore.AUTHORITY);
        PhotoSelectorActivity activity = Robolectric.buildActivity(PhotoSelectorActivity.class,
                new Intent().putExtra("max_count", 1)).setup().get();
        // The failing load runs after setup, so the test waits until the activity finishes on its
        // own.
        Screens.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("无效的图片", ShadowToast.getTextOfLatestToast());
    }
}
