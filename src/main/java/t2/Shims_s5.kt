package t2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import app.evbefen.ui.SideEffectHandler
import app.evbefen.ui.calls.drawContent

/** The rendered text's link handling (the markdown renderer's holder). */
object q0_2 {
    /**
     * The UriHandler links in rendered text open through: a VIEW intent in this composition's
     * context; a link no app can open is reported ("Cannot open link") instead of failing.
     */
    @JvmStatic
    fun w(composer: Composer): UriHandler {
        var context: Context? = null
        composer.drawContent { context = LocalContext.current }
        val ctx = context!!
        return object : UriHandler {
            override fun openUri(uri: String) {
                try {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                } catch (e: ActivityNotFoundException) {
                    SideEffectHandler(ctx, 4)(e.message ?: uri)
                }
            }
        }
    }
}
