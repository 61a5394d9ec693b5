package com.dordero.android.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void pushSettingAndVersionCheckTimeAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils prefs = PreferenceUtils.getInstance(context);
        assertTrue(prefs.getSettingPush());
        assertEquals(0, prefs.getVersionCheckTime());

        PreferenceUtils.getInstance(context).setSettingPush(false);
        PreferenceUtils.getInstance(context).setVersionCheckTime(42L);

        assertFalse(context.getSharedPreferences(PreferenceUtils.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getBoolean("shared_key_setting_push", true));
        assertEquals(42L, PreferenceUtils.getInstance(context).getVersionCheckTime());
    }
}
