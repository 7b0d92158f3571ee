/*
 * Callers implement only onSuccess; unless onError is overridden, errors go to
 * TranslateErrorHandler.
 */
package ji.dan.ci.util.translate;

public interface TranslateCallback {
    void onSuccess(String result);

    default void onError(String message) {
        TranslateErrorHandler.onError(this, message);
    }
}
