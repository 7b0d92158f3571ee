/*
 * Subclasses supply a layout and an initViews, and onCreate runs them in a fixed order, so bound
 * views and both host fields are ready inside initViews. Back presses and loading dialogs go
 * through overridable methods, and at most one loading dialog is held at a time.
 */
package ji.dan.ci.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout of getLayoutResId(), binds the views and calls initViews(). Back goes through
 * onBackKeyPressed(); one loading dialog serves showLoading, showLoadingDialog and hideLoading.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity hostActivity;
    protected Context hostContext;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            QMUIStatusBarHelper.translucent(this);
        }
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        // initViews comes last because subclasses such as LauncherActivity may start other screens
        // or finish from it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        hostActivity = this;
        hostContext = this;
        initViews();
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onBackPressed() {
        onBackKeyPressed();
    }

    /**
     * Subclasses override this to intercept back; the base version keeps the platform's default
     * back handling.
     */
    protected void onBackKeyPressed() {
        super.onBackPressed();
    }

    public void showLoading(String message) {
        // Dismissing the current dialog first means repeated calls never leave an older dialog on
        // screen without a reference to close it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message).create();
        loadingDialog.show();
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
