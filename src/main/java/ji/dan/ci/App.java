/*
 * Keeps the running Application in a static field and points RxHttp and ImageTranslator at the
 * server addresses from its string resources. It also creates the text-to-speech engine that speak
 * uses.
 */
package ji.dan.ci;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import ji.dan.ci.util.translate.ImageTranslator;

import rxhttp.wrapper.param.RxHttp;

import word.datyyq.study.R;

public class App extends Application {
    private static App instance;
    private TextToSpeech textToSpeech;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxHttp.setBaseUrl(getString(R.string.server_url));
        ImageTranslator.serviceUrl = getString(R.string.translate_url);
        textToSpeech = new TextToSpeech(this, null);
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops any speech still queued, so the newest text is spoken at once.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
