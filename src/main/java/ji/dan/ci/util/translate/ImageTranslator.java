/*
 * Both translate overloads build their form lazily and hand it to post. post runs the request on
 * an IO thread and delivers the result on the main thread through RxLife. The picture overload
 * reads and encodes the file inside the callable, so the disk work also stays off the main thread
 * and a failed read reaches onError.
 */
package ji.dan.ci.util.translate;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends text ("translate": q, from, to) or a picture ("picture": image as base64, from, to) to
 * the translation service as a form POST and answers on the main thread while the owner lives:
 * onSuccess with the answer's body, or onError with the failure's message.
 */
public final class ImageTranslator {
    /** The translation service's address; App sets it from R.string.translate_url. */
    public static String serviceUrl;
    /**
     * One shared client reuses its connection pool and threads across all requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void translate(Fragment fragment, String text, String from, String to, TranslateCallback callback) {
        post(fragment, "translate", () -> new FormBody.Builder().add("q", text), from, to, callback);
    }

    public static void translate(AppCompatActivity activity, String picturePath, String from, String to, TranslateCallback callback) {
        post(activity, "picture", () -> new FormBody.Builder().add("image",
                Base64.encodeToString(Files.readAllBytes(Paths.get(picturePath)), Base64.NO_WRAP)), from, to, callback);
    }

    private static void post(LifecycleOwner owner, String path, Callable<FormBody.Builder> form, String from, String to,
                             TranslateCallback callback) {
        Observable.fromCallable(() -> {
            // serviceUrl and path are joined by plain concatenation, so serviceUrl must end with a
            // slash, as AppTest's server.url("/") does.
            Request request = new Request.Builder().url(serviceUrl + path)
                    .post(form.call().add("from", from).add("to", to).build()).build();
            // Closing the response frees its connection; body().string() reads the whole body
            // before that happens.
            try (Response response = client.newCall(request).execute()) {
                String body = response.body().string();
                // A non-2xx status becomes an IOException carrying the body, so the service's
                // error text arrives in onError as the message.
                if (!response.isSuccessful()) {
                    throw new IOException(body);
                }
                return body;
            }
        }).subscribeOn(Schedulers.io()).to(RxLife.toMain(owner)).subscribe(new DisposableObserver<String>() {
            @Override
            public void onNext(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
