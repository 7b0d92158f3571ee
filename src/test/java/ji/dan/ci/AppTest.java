/*
 * Base class for the Robolectric tests. Each test gets a fresh MockWebServer, and before each test
 * both HTTP paths of the app, RxHttp and ImageTranslator, are pointed at it, overriding the
 * addresses App.onCreate set. Helpers wait for background requests, read the next started activity
 * and click a LanguageDialog row.
 */
package ji.dan.ci;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import ji.dan.ci.util.translate.ImageTranslator;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rxhttp.wrapper.param.RxHttp;

/**
 * The app's server settings point at this test's own server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        // The trailing slash from url("/") lets ImageTranslator append its paths directly.
        String url = server.url("/").toString();
        RxHttp.setBaseUrl(url);
        ImageTranslator.serviceUrl = url;
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until done holds, while the IO threads work. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms each, about five seconds plus idling time, before the final
        // assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs the main-thread tasks where RxLife delivers results; the sleep gives the
            // IO thread time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks a row of the LanguageDialog shown last and returns the dialog. */
    protected static Dialog pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // LanguageDialog's ListView is the only child of the content frame, because setContentView
        // puts it there.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ((ListView) content.getChildAt(0)).performItemClick(null, position, 0);
        return dialog;
    }
}
