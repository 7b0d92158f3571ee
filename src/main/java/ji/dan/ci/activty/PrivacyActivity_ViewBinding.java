package ji.dan.ci.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import word.datyyq.study.R;

public class PrivacyActivity_ViewBinding implements Unbinder {

    /**
     * Both fields are set on construction: webView from R.id.webView, topBar from R.id.topbar.
     */
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        target.webView = c.c(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

}
