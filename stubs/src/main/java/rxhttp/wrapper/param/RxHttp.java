package rxhttp.wrapper.param;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Stand-in for RxHttp (not served by a registry): form POSTs through OkHttp. A relative url is
 * resolved against the base url that the app sets.
 */
public class RxHttp {
    static final OkHttpClient client = new OkHttpClient();
    private static String baseUrl;
    final HttpUrl url;
    final FormBody.Builder form = new FormBody.Builder();

    RxHttp(String url) {
        this.url = HttpUrl.get(baseUrl).resolve(url);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }
}
