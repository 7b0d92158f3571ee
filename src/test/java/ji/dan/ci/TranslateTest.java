/*
 * Exercises MainActivity's text translation: the language pickers, swap, the translate button in
 * the top bar, the ad-switch gate, service errors, speech and sharing. Each test starts a fresh
 * home activity. Typed text goes to the mock server's /translate path as a form with q, from and
 * to, and the reply body is shown unchanged in the output view. Helper methods find views by id,
 * click them, read their text and fill in the input before pressing translate.
 */
package ji.dan.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import ji.dan.ci.activty.MainActivity;
import ji.dan.ci.ad.AdSwitch;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import word.datyyq.study.R;

public class TranslateTest extends AppTest {
    private MainActivity home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Typed as TextView so the helpers serve both plain and edit text views; using it on a view of
     * another kind fails with a ClassCastException.
     */
    private TextView view(int id) {
        return home.findViewById(id);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    /**
     * The top bar's right button is the translate trigger.
     */
    private void translate(String text) {
        ((EditText) view(R.id.et_translate)).setText(text);
        click(R.id.topbar_right_btn);
    }

    @Test
    public void typedTextWithChosenLanguagesShowsTheAnswer() throws Exception {
        click(R.id.qtv_language1);
        // Source entry 1 is accepted and the picker closes; an entry equal to the target keeps it
        // open, as the refusal test shows.
        assertFalse(pick(1).isShowing());
        click(R.id.qtv_language2);
        pick(2);
        assertEquals("中文", text(R.id.tv_language1));
        assertEquals("日语", text(R.id.qtv_language2));
        // The reply body becomes the output text as is.
        server.enqueue(new MockResponse().setBody("[jp] 你好"));
        translate("你好");
        await(() -> view(R.id.tv_translate).getText().length() > 0);
        assertEquals("[jp] 你好", text(R.id.tv_translate));
        assertEquals("/translate", server.takeRequest().getPath());
    }

    @Test
    public void sameLanguageOnBothSidesIsRefused() {
        click(R.id.qtv_language1);
        // Source entry 2 matches the default target, so the pick is refused with a toast, the
        // picker stays open and the source stays on auto-detect.
        assertTrue(pick(2).isShowing());
        assertEquals("请选择不同语言进行翻译！", ShadowToast.getTextOfLatestToast());
        assertEquals("自动检测", text(R.id.qtv_language1));
    }

    @Test
    public void swapExchangesLanguagesButNotFromAuto() throws Exception {
        // Swapping while the source is auto-detect changes nothing.
        click(R.id.qib_swap);
        assertEquals("自动检测", text(R.id.qtv_language1));
        click(R.id.qtv_language1);
        pick(4);
        // Two answers are queued because the swap below translates the same text a second time.
        server.enqueue(new MockResponse().setBody("x"));
        server.enqueue(new MockResponse().setBody("x"));
        translate("Hallo");
        // Source entry 4 is sent as kor and the default target as en.
        assertEquals("q=Hallo&from=kor&to=en", server.takeRequest().getBody().readUtf8());
        click(R.id.qib_swap);
        assertEquals("英语", text(R.id.tv_language1));
        assertEquals("韩语", text(R.id.qtv_language2));
        assertEquals("韩语", text(R.id.tv_language2));
        // After the swap, the request is repeated with from and to exchanged.
        assertEquals("q=Hallo&from=en&to=kor", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void emptyInputClearsAndTheAdSwitchGatesTheRequest() throws Exception {
        view(R.id.tv_translate).setText("旧");
        // With the AdSwitch preference mode set to 0 and AdSwitch.allowed left false, translating
        // sends nothing and the old output stays.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdSwitch", 0).edit().putString("mode", "0").commit();
        translate("你好");
        assertEquals("旧", text(R.id.tv_translate));
        // Empty input clears the output without a request, as the single request counted at the
        // end shows.
        translate("");
        assertEquals("", text(R.id.tv_translate));
        server.enqueue(new MockResponse().setBody("hi"));
        // allowed is static, so the finally block resets it to keep later tests gated.
        AdSwitch.allowed = true;
        try {
            translate("好");
            await(() -> "hi".equals(text(R.id.tv_translate)));
        } finally {
            AdSwitch.allowed = false;
        }
        // Only the request made while allowed was true reached the server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void serviceErrorKeepsTheOutput() throws Exception {
        view(R.id.tv_translate).setText("旧");
        // On a 400 status, the activity logs under the tag TranslateCallback and leaves the output
        // alone; the test waits on that log since nothing visible changes.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("缺少参数"));
        translate("你好");
        await(() -> !ShadowLog.getLogsForTag("TranslateCallback").isEmpty());
        assertEquals("旧", text(R.id.tv_translate));
    }

    @Test
    public void speakAndShareTheOutput() {
        view(R.id.tv_translate).setText("hello");
        click(R.id.qib_speak);
        // The speak button hands the output text to TextToSpeech.
        assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        click(R.id.qib_share);
        // Share wraps an ACTION_SEND carrying the output text in a chooser.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
