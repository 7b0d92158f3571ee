/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that start puts in the intent (0 selects the policy). loadPolicy fetches the policy from the
 * server and falls back to a bundled asset page when the reply has no usable content or the
 * request fails. After any page finishes loading, the WebViewClient calls JavaScript functions on
 * the page to insert the company and app names.
 */
package ji.dan.ci.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import ji.dan.ci.base.BaseActivity;
import ji.dan.ci.entity.PolicyModel;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import word.datyyq.study.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Posts a form request with a fixed package identifier and expects a PolicyModel;
     * RxLife.toMain delivers the result on the main thread and ties the subscription to this
     * activity.
     */
    private void loadPolicy(){
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicy");
        request.add("umengid", "word.datyyq.study");
        request.asClass(PolicyModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyModel>() {
            @Override
            public void onNext(PolicyModel policyModel) {
                hideLoading();
                String data = null;
                // Server text is used only when the code is 200, obj is present and privContent is
                // non-empty; any other reply loads the bundled policy page.
                if (policyModel.code == 200 && policyModel.obj != null && !TextUtils.isEmpty(policyModel.obj.privContent)) {
                    // Html.fromHtml turns the markup into styled text, and toString keeps only its
                    // characters, which are then loaded as the page body.
                    Spanned spanned = Html.fromHtml(policyModel.obj.privContent);
                    data = spanned.toString();
                    webView.loadDataWithBaseURL(null,data,"text/html","UTF-8",null);
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onComplete() {
                // Runs after onNext on success, so the indicator is hidden once more there.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Any request failure shows the bundled policy, so the screen still shows a
                // policy.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        final int type = getIntent().getIntExtra("type", 0);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the evaluateJavascript calls made once each page has loaded.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            // Runs for server and bundled pages alike; the results of the script calls are
            // ignored.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                // An extra notice is injected only when the channel string resource equals one
                // fixed value.
                if("vivo".equals(getString(R.string.channel))){
                    webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                }
            }
        });
        // 0, also the default, shows the policy; any other type shows the bundled user agreement
        // without a network call.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Callers pass 0 for the privacy policy and any other value for the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
