/*
 * Exercises PhotographActivity under Robolectric's camera shadow, through its buttons and static
 * getters. With no TYPE or TYPE 0, a shot returns the picture path to the caller; with TYPE 1 it
 * opens TranslatePictureActivity with the chosen language codes. The language row positions follow
 * LanguageLists.
 */
package ji.dan.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import ji.dan.ci.activty.PhotographActivity;
import ji.dan.ci.activty.TranslatePictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import word.datyyq.study.R;

public class CameraTest extends AppTest {

    private static ActivityController<PhotographActivity> open(Intent intent) {
        return Robolectric.buildActivity(PhotographActivity.class, intent).setup();
    }

    private static Camera camera(PhotographActivity activity) throws Exception {
        // camera is private in CameraController, so it is read by reflection to check its
        // parameters and release state.
        Field field = ji.dan.ci.util.CameraController.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(PhotographActivity.getCamera(activity));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void takeReturnsThePicturePath() {
        // A bare intent and TYPE 0 must both take the return-a-path branch.
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("TYPE", 0)}) {
            PhotographActivity activity = open(intent).get();
            activity.findViewById(R.id.qib_take).performClick();
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The path must name an existing file, so the JPEG was written before the result was
            // set.
            assertTrue(new File(result.getStringExtra("picturePath")).isFile());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void takeOpensPictureTranslationWithTheChosenLanguages() {
        PhotographActivity activity = open(new Intent().putExtra("TYPE", 1)).get();
        // pick(1) on the source list is zh because auto sits at 0. pick(4) on the target list zh,
        // en, jp, kor, fra is fra.
        activity.findViewById(R.id.qtv_language1).performClick();
        pick(1);
        activity.findViewById(R.id.qtv_language2).performClick();
        pick(4);
        activity.findViewById(R.id.qib_take).performClick();
        Intent next = nextStarted();
        assertEquals(TranslatePictureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("picturePath")).isFile());
        assertEquals("zh", next.getStringExtra("languageFrom"));
        assertEquals("fra", next.getStringExtra("languageTo"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swapExchangesLanguagesButNotFromAuto() {
        PhotographActivity activity = open(new Intent().putExtra("TYPE", 1)).get();
        // With auto as the source the swap changes nothing, since auto is not in the target list.
        activity.findViewById(R.id.qib_change).performClick();
        assertEquals("auto", PhotographActivity.getSourceLanguage(activity));
        activity.findViewById(R.id.qtv_language1).performClick();
        // Source position 3 is jp and the target is en, so the swap gives en to jp, and both
        // labels follow the codes.
        pick(3);
        activity.findViewById(R.id.qib_change).performClick();
        assertEquals("en", PhotographActivity.getSourceLanguage(activity));
        assertEquals("jp", PhotographActivity.getTargetLanguage(activity));
        assertEquals("英语", text(activity, R.id.qtv_language1));
        assertEquals("日语", text(activity, R.id.qtv_language2));
    }

    @Test
    public void flashTogglesIconAndTorch() throws Exception {
        PhotographActivity activity = open(new Intent()).get();
        ImageView flash = activity.findViewById(R.id.qib_flash);
        flash.performClick();
        // Each click flips both the icon resource and the camera's flash mode, so two clicks check
        // both directions.
        assertEquals(R.mipmap.ic_photograph_flash_t, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(activity).getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.mipmap.ic_photograph_flash_f, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(activity).getParameters().getFlashMode());
    }

    @Test
    public void destroyReleasesTheCamera() throws Exception {
        ActivityController<PhotographActivity> controller = open(new Intent());
        // The Camera is fetched before destroy, because release clears the field afterwards.
        Camera camera = camera(controller.get());
        controller.destroy();
        assertTrue(shadowOf(camera).isReleased());
    }
}
