/*
 * BaseActivity.onCreate calls initViews after the layout is set and mSplashContainer is bound, so
 * this screen starts MainActivity and finishes while it is still being created.
 */
package ji.dan.ci.activty;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import ji.dan.ci.ad.AdActivity;

import word.datyyq.study.R;

/**
 * Splash screen. The splash ad SDK is not to be had: its stand-in has nothing to show in
 * mSplashContainer, so the splash opens the home screen at once and closes.
 */
public class LauncherActivity extends AdActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
