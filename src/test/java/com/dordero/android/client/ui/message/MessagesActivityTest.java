/*
 * Starts MessagesActivity in the two ways it is opened. From a push, the intent carries the text
 * to show. From a message type, the activity loads that type's list. Each test builds the activity
 * with setup so it is created, started and resumed, then waits on the main looper for loaded
 * content before checking texts or driving touches.
 */
package com.dordero.android.client.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.bean.MessageType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private static MessagesActivity start(Intent intent) {
        return Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
    }

    private static Intent messages() {
        // An explicit intent to the activity; the extras each test adds choose which mode it runs
        // in.
        return new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class);
    }

    @Test
    public void aPushShowsItsTextAndBackGoesToTheMainScreen() {
        MessagesActivity activity = start(messages().putExtra(MessagesActivity.FROM_WHERE, MessagesActivity.FROM_GETUI)
                .putExtra(MessagesActivity.MSG_GETUI, "您的订单已发货"));
        // In push mode the text goes into the single item view and the list is hidden.
        assertEquals("您的订单已发货", ((TextView) activity.findViewById(R.id.tv_msg_item_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.listview_msg).getVisibility());

        activity.findViewById(R.id.ll_common_back).performClick();
        // Back from a push opens the main screen and finishes, instead of only closing.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMessageTypeListsItsMessagesNewestFirstAndLoadMoreSaysThereIsNoMore() {
        MessageType type = new MessageType();
        type.setType("1");
        type.setTypeName("活动消息");
        type.setNewestCursor(1795100000L);
        // An un_read_count of 2 shows in the back label as 消息(2).
        MessagesActivity activity = start(messages().putExtra("msg_type", type).putExtra("un_read_count", 2));
        assertEquals("活动消息", ((TextView) activity.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("消息(2)", ((TextView) activity.findViewById(R.id.tv_common_back)).getText().toString());
        View list = activity.findViewById(R.id.listview_msg);
        // Messages load after setup, so the test waits until a known entry appears before reading
        // the list.
        Screens.idleUntil(() -> Screens.texts(list).contains("十字对开门冰箱直降600元。"));
        List<String> shown = Screens.texts(list);
        // The newer entry must appear above the older one; the list's texts serve as the failure
        // message.
        assertTrue(shown.toString(), shown.indexOf("全场通用券限量发放。") >= 0
                && shown.indexOf("全场通用券限量发放。") < shown.indexOf("十字对开门冰箱直降600元。"));

        activity.onLoadMore();
        // onLoadMore answers through a toast only once its request returns, so the test waits for
        // the toast.
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_detail_no_more), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShortPullStartedOnTheLoadMoreFooterDoesNotRefresh() {
        MessageType type = new MessageType();
        type.setType("1");
        type.setTypeName("活动消息");
        type.setNewestCursor(-1L);
        MessagesActivity activity = start(messages().putExtra("msg_type", type));
        ListView list = activity.findViewById(R.id.listview_msg);
        Screens.idleUntil(() -> Screens.texts(list).contains("十字对开门冰箱直降600元。"));
        // Laying out the window gives the list's children positions, so the footer can be hit by
        // coordinates.
        Screens.layout(activity.getWindow().getDecorView(), 480, 800);
        // The last child is the load-more footer.
        View footer = list.getChildAt(list.getChildCount() - 1);
        // Ten pixels below the footer's top, so the touch starts on the footer.
        float y = footer.getTop() + 10;
        // The footer takes the down; the list takes the gesture over once it moves past the touch slop.
        float[] ys = {y, y + 30, y + 35, y + 40, y + 40};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < ys.length; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * k, actions[k], 240, ys[k], 0));
        }
        // The whole pull is 40 pixels, and the header must not reach its refreshing text from it.
        assertFalse(Screens.texts(list).toString(), Screens.texts(list).toString().contains("正在刷新"));
    }
}
