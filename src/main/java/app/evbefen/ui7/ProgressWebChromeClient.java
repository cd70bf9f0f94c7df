package app.evbefen.ui7;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import u0.Z;

/**
 * Forwards each WebView progress value, from 0 to 100, into progressState unchanged.
 */
public final class ProgressWebChromeClient extends WebChromeClient {

    public final Z progressState;

    public ProgressWebChromeClient(Z progressState) {
        this.progressState = progressState;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        this.progressState.g(newProgress);
    }
}
