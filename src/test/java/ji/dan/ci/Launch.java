/*
 * Makes no assertions; it renders the first screen to a PNG for a visual check. It starts
 * StartActivity with the package's launch intent and draws the window into a 480 by 800 bitmap.
 * Any dialog shown is then drawn centred on top before the file is written.
 */
package ji.dan.ci;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ji.dan.ci.activty.StartActivity;

/**
 * Starts the app in Robolectric as the launcher does and writes the screen to target/launch.png:
 * mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The launch intent carries the MAIN action and launcher category, so StartActivity
        // receives the intent it gets from the home screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("word.datyyq.study");
        Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The decor view is laid out at the bitmap's size before drawing, so the picture does not
        // depend on a display size.
        screen.layout(0, 0, 480, 800);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The offsets centre the dialog: a 400 by 300 window moves the canvas by 40 and 250.
            canvas.translate((480 - window.getWidth()) / 2f, (800 - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
