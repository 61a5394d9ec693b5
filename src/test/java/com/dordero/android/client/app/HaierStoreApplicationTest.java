/*
 * Checks the manifest's application class. It registers itself as the singleton, initialises the
 * image loader and fills the screen width cache at start. Its cart list merges a product id added
 * again into its existing row by raising that row's count.
 */
package com.dordero.android.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dordero.android.client.ui.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HaierStoreApplicationTest {

    @Test
    public void theManifestsApplicationSetsUpImagesAndScreenSizesAndKeepsTheCartCount() {
        HaierStoreApplication app = (HaierStoreApplication) RuntimeEnvironment.getApplication();
        assertSame(app, HaierStoreApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(ScreenUtil.pxWidthCache);

        // Clearing first keeps items from other setup out of the count; adding 1001, 1002, 1001
        // gives two rows in insertion order, 1001 with number 2 and 1002 with number 1.
        app.clearCart();
        app.addCartProduct("1001");
        app.addCartProduct("1002");
        app.addCartProduct("1001");
        assertEquals(2, app.cartItems.size());
        assertEquals(2, app.cartItems.get(0).getNumber());
        assertEquals(1, app.cartItems.get(1).getNumber());
    }
}
