// Stand-in for Umeng update's util.res.Messages (not served): the text of a download message.
// This stand-in holds no message table, so a key is its own text.
package util.res;

public final class Messages {

    private Messages() {
    }

    public static String get(String key) {
        return key;
    }
}
