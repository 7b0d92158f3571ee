/*
 * Binds the launcher screen's splash container from an inflated view tree and clears it again on
 * unbind, holding the activity only between those two calls.
 */
package ji.dan.ci.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import word.datyyq.study.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;
        // Fails with an exception if the layout lacks this id or the view is not a FrameLayout.
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LauncherActivity target = this.target;
        this.target = null;
        target.mSplashContainer = null;
    }
}
