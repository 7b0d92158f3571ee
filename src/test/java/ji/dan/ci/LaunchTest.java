/*
 * Follows the first-run flow through several screens. StartActivity shows a consent dialog unless
 * the LuckyPrivacy preference "first" is false; agreeing stores false and opens LauncherActivity,
 * and refusing closes without storing. The dialog's links open PrivacyActivity, with type 1 for
 * the agreement and 0 for the policy. The policy asks api/getPolicy and shows the unescaped HTML
 * or else a bundled asset, and the splash leads to MainActivity holding TranslateFragment.
 */
package ji.dan.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import ji.dan.ci.activty.LauncherActivity;
import ji.dan.ci.activty.MainActivity;
import ji.dan.ci.activty.PrivacyActivity;
import ji.dan.ci.activty.StartActivity;
import ji.dan.ci.fragment.TranslateFragment;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import word.datyyq.study.R;

public class LaunchTest extends AppTest {
    /**
     * The preferences StartActivity reads. Robolectric starts each test with empty preferences, so
     * every test but laterLaunchGoesStraightOn is a first launch.
     */
    private final SharedPreferences privacy = RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", 0);

    private static Activity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensSplash() {
        Activity start = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        // With default true, getBoolean returns false only if agreeing wrote false under "first".
        assertFalse(privacy.getBoolean("first", true));
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void refuseClosesAndStoresNothing() {
        Activity start = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(start.isFinishing());
        // contains, not getBoolean, shows that refusing wrote no key at all.
        assertFalse(privacy.contains("first"));
        assertNull(nextStarted());
    }

    @Test
    public void laterLaunchGoesStraightOn() {
        privacy.edit().putBoolean("first", false).commit();
        Activity start = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void consentLinksOpenPolicyAndAgreement() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.message)).getText();
        StringBuilder opened = new StringBuilder();
        // Each span is clicked in order, and its text plus the started intent's type are appended:
        // 用户协议 then 1, and 隐私政策 then 0. The two links then add 0 and 1.
        for (ClickableSpan span : message.getSpans(0, message.length(), ClickableSpan.class)) {
            span.onClick(null);
            opened.append(message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)))
                    .append(nextStarted().getIntExtra("type", -1));
        }
        for (int link : new int[]{R.id.tv_privacy, R.id.tv_userrule}) {
            dialog.findViewById(link).performClick();
            Intent intent = nextStarted();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            opened.append(intent.getIntExtra("type", -1));
        }
        assertEquals("用户协议1隐私政策001", opened.toString());
    }

    private ShadowWebView policy(int type) {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void policyShowsServerContentThenCallsPageFunctions() throws Exception {
        // The server sends escaped HTML, and the test expects the page to load it unescaped as
        // <p>条款</p>.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"obj\":{\"privContent\":\"&lt;p&gt;条款&lt;/p&gt;\"}}"));
        ShadowWebView page = policy(0);
        await(() -> page.getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>条款</p>", page.getLastLoadDataWithBaseURL().data);
        assertEquals("/api/getPolicy", server.takeRequest().getPath());
        // JavaScript runs only after onPageFinished, and the call must start with setNotice.
        page.getWebViewClient().onPageFinished(null, "");
        assertTrue(page.getLastEvaluatedJavascript().startsWith("setNotice('"));
    }

    @Test
    public void policyFallsBackToBundledPage() throws Exception {
        // Three failures in queue order: code 500, code 200 with empty content, and HTTP 500. Each
        // must load the bundled privacy_policy.html and never call loadDataWithBaseURL.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"obj\":{\"privContent\":\"x\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"obj\":{\"privContent\":\"\"}}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 3; i++) {
            ShadowWebView page = policy(0);
            await(() -> "file:///android_asset/privacy_policy.html".equals(page.getLastLoadedUrl()));
            assertNull(page.getLastLoadDataWithBaseURL());
        }
        // takeRequest returns the first policy request, whose form body the test checks.
        assertEquals("umengid=word.datyyq.study", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void agreementShowsBundledPageAndBackCloses() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // The agreement loads only from the bundled asset, so opening it sends no request.
        assertEquals(0, server.getRequestCount());
        activity.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOpensHomeWithTranslation() {
        Activity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // R.id.home is the container in MainActivity's layout that must hold TranslateFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home) instanceof TranslateFragment);
    }
}
