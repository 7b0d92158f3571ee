/*
 * Entry screen that routes to LauncherActivity. If the privacy dialog is shown, agreeing moves on
 * and refusing just closes the screen; if showIfFirstLaunch reports that it did not show the
 * dialog, the launcher starts right away.
 */
package ji.dan.ci.activty;

import android.content.Intent;

import ji.dan.ci.base.BaseActivity;
import app.view.PrivacyDialog;

import word.datyyq.study.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        // The return value is negated, so true here means no dialog appeared.
        boolean dialogNotShown = !PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(hostActivity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });
        if (dialogNotShown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
