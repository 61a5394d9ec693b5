/*
 * Runs three Robolectric checks on the chat SDK. The first checks that XiaoNengChat.startChat
 * launches ChatActivity for a product id, that the chat's first content view shows that id, and
 * that clicking it starts ProductDetailNativeActivity with the same id. The second checks that
 * startChatFromJson rejects a malformed JSON string with code 604. The third checks that
 * requestPermissions asks for both wanted permissions in a single request.
 */
package com.dordero.android.client.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dordero.android.client.activity.ProductDetailNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.chat.ChatSdk;

@RunWith(RobolectricTestRunner.class)
public class XiaoNengChatTest {

    @Test
    public void chatOpensAboutTheProductAndItsGoodsCardOpensTheProductPage() {
        // Robolectric records started intents instead of launching them, so the chat intent is
        // read back from this activity's shadow.
        Activity product = Robolectric.setupActivity(Activity.class);
        new XiaoNengChat(product, "1001").startChat();
        Intent chat = shadowOf(product).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        // The recorded intent is fed into a real ChatActivity so the card built from it can be
        // inspected; the card must be the first child of the content frame and the goods view its
        // first child.
        ChatActivity window = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        View card = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        View goods = ((ViewGroup) card).getChildAt(0);
        assertEquals("1001", ((android.widget.TextView) goods).getText().toString());
        goods.performClick();
        // The detail intent is expected on the original product activity's shadow, not on the chat
        // window.
        Intent detail = shadowOf(product).getNextStartedActivity();
        assertEquals(ProductDetailNativeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("productId"));
    }

    @Test
    public void aPageThatSendsNoJsonGetsAnErrorCode() {
        Activity page = Robolectric.setupActivity(Activity.class);
        // "{settingid" is cut-off JSON, so the call returns the error code instead of opening a
        // chat.
        assertEquals(604, ChatSdk.getInstance().startChatFromJson(page, "{settingid", "1"));
    }

    @Test
    public void missingPermissionsAreAskedForInOneRequest() {
        Activity chat = Robolectric.setupActivity(Activity.class);
        String[] wanted = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The expected 1 stands for a single request covering both permissions; the recorded array
        // must equal the wanted one in order.
        assertEquals(1, ChatSdk.getInstance().requestPermissions(chat, 200, wanted));
        assertArrayEquals(wanted, shadowOf(chat).getLastRequestedPermission().requestedPermissions);
    }
}
