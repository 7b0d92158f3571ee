/*
 * Looks up the privacy screen's WebView and top bar in the given view tree and assigns them to the
 * activity's fields; unbind clears those fields and drops the activity reference.
 */
package ji.dan.ci.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import word.datyyq.study.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // The target is held in a local, so the views can still be cleared after the field is
        // nulled, and the activity no longer holds its views.
        this.target = null;
        target.webView = null;
        target.topBar = null;
    }
}
