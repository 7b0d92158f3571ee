/*
 * Requests permissions from a ComponentActivity without registering a launcher in advance. Each
 * call registers a one-off launcher with the activity's result registry, launches it, and
 * unregisters it when the result returns. The result itself is ignored: the permissions are
 * checked again, and onGranted runs only when every one is held. A refusal gets no callback.
 */
package ji.dan.ci.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Calls onGranted() at once when the permissions are held. Otherwise asks the user (for
     * MANAGE_EXTERNAL_STORAGE, on the system's all-files access screen) and calls onGranted()
     * once they are granted.
     */
    public static void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        if (isGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        // The one-element array lets the lambda refer to the launcher, which is created only after
        // the lambda. A lambda can capture only effectively final locals, so the launcher cannot
        // be a plain local variable.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        Runnable onResult = () -> {
            launcher[0].unregister();
            if (isGranted(activity, permissions)) {
                callback.onGranted();
            }
        };
        // A plain Activity that is not a ComponentActivity throws ClassCastException here.
        ComponentActivity host = (ComponentActivity) activity;
        // All-files access is not granted through the permission dialog, so the user is sent to
        // its settings page instead. The other permissions in the same call are then not
        // requested.
        if (Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ActivityResultLauncher<Intent> settings = host.getActivityResultRegistry().register("permission",
                    new ActivityResultContracts.StartActivityForResult(), result -> onResult.run());
            launcher[0] = settings;
            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            ActivityResultLauncher<String[]> request = host.getActivityResultRegistry().register("permission",
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> onResult.run());
            launcher[0] = request;
            request.launch(permissions);
        }
    }

    private static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // MANAGE_EXTERNAL_STORAGE is read from Environment rather than checkSelfPermission.
            // The first permission that is not held ends the loop with false.
            boolean held = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!held) {
                return false;
            }
        }
        return true;
    }
}
