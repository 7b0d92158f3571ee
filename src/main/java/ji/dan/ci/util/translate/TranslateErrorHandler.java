/*
 * Logs the failing callback's class name with the message, so the log shows which caller's request
 * failed; nothing reaches the user.
 */
package ji.dan.ci.util.translate;

import android.util.Log;

/**
 * The default error handling of a TranslateCallback: the message is logged and the output stays.
 */
public final class TranslateErrorHandler {

    public static void onError(TranslateCallback callback, String message) {
        Log.e("TranslateCallback", callback.getClass().getName() + ": " + message);
    }
}
