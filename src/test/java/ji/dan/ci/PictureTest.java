/*
 * Runs TranslatePictureActivity under Robolectric against the test's mock web server. Each test
 * writes a three-byte picture file, queues one server answer and starts the activity with the
 * picture path and both language extras. A good answer carries a base64 PNG, which must be shown
 * and then exported to the public Pictures folder. Export first opens the all-files-access
 * settings screen when that access is not granted. An error code or a body that is not JSON
 * finishes the activity with a toast, and a missing extra finishes it before any request.
 */
package ji.dan.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import ji.dan.ci.activty.TranslatePictureActivity;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import word.datyyq.study.R;

public class PictureTest extends AppTest {

    /**
     * Builds a 6x4 PNG and base64-encodes it without line breaks, so it fits unescaped inside the
     * JSON string of the queued answer; the width 6 is what the first test reads back from the
     * shown bitmap.
     */
    private static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private TranslatePictureActivity open(String answer) throws Exception {
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Queued before the activity is built, so the answer is ready for the request the activity
        // sends once it is set up.
        server.enqueue(new MockResponse().setBody(answer));
        return Robolectric.buildActivity(TranslatePictureActivity.class, new Intent().putExtra("picturePath", picture.getPath())
                .putExtra("languageFrom", "zh").putExtra("languageTo", "en")).setup().get();
    }

    @Test
    public void answerShowsTheImageAndExportSavesIt() throws Exception {
        TranslatePictureActivity activity = open("{\"error_code\":0,\"data\":{\"pasteImg\":\"" + png() + "\"}}");
        View export = activity.findViewById(R.id.qib_export);
        // The test takes the export button becoming visible as the sign that the answer was
        // handled.
        await(() -> export.getVisibility() == View.VISIBLE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo_view)).getDrawable()).getBitmap();
        assertEquals(6, shown.getWidth());
        // The form body carries the picture file as base64 (the bytes 1, 2, 3 give AQID) plus the
        // two language extras.
        assertEquals("image=AQID&from=zh&to=en", server.takeRequest().getBody().readUtf8());
        // Access is granted before the click, so export saves at once instead of opening the
        // settings screen as in the next test.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        export.performClick();
        await(() -> "图片导出成功~".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file is expected, so one click writes a single image.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void exportAsksForAllFilesAccessAndSavesOnceGranted() throws Exception {
        TranslatePictureActivity activity = open("{\"error_code\":0,\"data\":{\"pasteImg\":\"" + png() + "\"}}");
        View export = activity.findViewById(R.id.qib_export);
        await(() -> export.getVisibility() == View.VISIBLE);
        // MODE_IGNORED makes the access check fail, so the click must open the all-files-access
        // settings screen and show no toast yet.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        export.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertNull(ShadowToast.getTextOfLatestToast());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result comes back, and the result is RESULT_CANCELED; the
        // save still happens, so the activity checks access again on return rather than relying on
        // the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        await(() -> "图片导出成功~".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package in the shadow
     * AppOpsManager, which is how the tests switch the activity's access check.
     */
    private static void allFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void errorCodeOrUnparsableAnswerClosesWithAMessage() throws Exception {
        // Each pair is a server answer and the toast expected: a non-zero error_code shows the
        // service's error_msg, and a body that is not JSON falls back to a fixed failure text.
        String[][] cases = {{"{\"error_code\":69003,\"error_msg\":\"内容识别失败\"}", "内容识别失败"}, {"<html>", "识别失败！"}};
        for (String[] answer : cases) {
            // A fresh activity per case; the two expected messages differ, so the latest-toast
            // check cannot pass on the first case's text.
            Activity activity = open(answer[0]);
            await(activity::isFinishing);
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void missingExtraClosesWithoutRequest() {
        // The languageTo extra is left out, so the activity must finish during setup, toast a
        // parameter error and send nothing to the server.
        Activity activity = Robolectric.buildActivity(TranslatePictureActivity.class,
                new Intent().putExtra("picturePath", "/p.jpg").putExtra("languageFrom", "zh")).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("翻译参数错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
