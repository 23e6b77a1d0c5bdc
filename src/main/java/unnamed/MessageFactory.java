/*
 * getMessage takes a pooled Message from Message.obtain and sets its what and obj.
 */
package unnamed;

import android.os.Message;

/** Handler messages carrying an object. */
public final class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }
}
