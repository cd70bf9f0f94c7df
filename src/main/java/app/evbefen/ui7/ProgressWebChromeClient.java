/*
 * Copies each WebView load-progress report, an integer from 0 to 100, into a shared Compose int
 * state, so readers recompose as loading advances.
 */
package app.evbefen.ui7;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableIntState;

public final class ProgressWebChromeClient extends WebChromeClient {

    public final MutableIntState progressState;

    public ProgressWebChromeClient(MutableIntState progressState) {
        this.progressState = progressState;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        this.progressState.setIntValue(newProgress);
    }
}
