/*
 * Opens the system chooser to share plain text; the null title gives the chooser no heading of its
 * own.
 */
package ji.dan.ci.util;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
