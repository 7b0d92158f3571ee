/*
 * Converts images between base64 text and Bitmap, and stores a Bitmap where the gallery can see
 * it.
 */
package ji.dan.ci.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static Bitmap decodeImage(String base64) {
        // Base64.DEFAULT accepts line breaks in the input. decodeByteArray returns null when the
        // bytes are not an image the platform can read.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the image as a PNG in the public Pictures folder and has the media scanner add it,
     * so that the gallery finds it.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A timestamp in the name gives each save its own file, so repeated saves do not overwrite
        // each other.
        File file = new File(dir, "translate_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtils", "saveImage", e);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
