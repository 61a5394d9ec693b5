// Stand-in for the xiaoneng chat SDK's event tracker (analytics, not served): does nothing.
package cn.xiaoneng.tracker;

public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track() {
    }
}
