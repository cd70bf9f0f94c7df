/*
 * Mirrors a WebView's page-load status into a shared Compose boolean state. It sets the state true
 * when a page starts loading and false when it finishes, so composables reading it recompose as
 * loading begins and ends.
 */
package app.evbefen.ui7;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableState;

public final class PageStateWebViewClient extends WebViewClient {

    public final MutableState isLoading;

    public PageStateWebViewClient(MutableState isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        this.isLoading.setValue(Boolean.FALSE);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.isLoading.setValue(Boolean.TRUE);
    }
}
