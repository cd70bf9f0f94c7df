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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import r0.bridge

// The app's own change types that R8 put in package t2, as i0.ActionLambda (kind 9) reads them:
// a change hands its subject (a) to a callback together with whether it is still unconsumed (c).
// Their readable classes are not in the tree; these carry only what the code reads.

/** A change and its subject (a). */
open class z_2(@JvmField val a: Any?)

/** A change that also records whether it was consumed (c). */
class p_2(a: Any?, @JvmField val c: Boolean) : z_2(a)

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

/** Compiled-form entries (explicit composer, changed flags) of the app's small setting rows. */
object o0 {
    /** A [label] with a switch showing [checked]; a flip hands the new value to [onCheckedChange]. */
    @JvmStatic
    fun q(label: String, checked: Boolean, onCheckedChange: Function1<Any?, Any?>, composer: Composer, changed: Int) =
        composer.bridge {
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(label, Modifier.weight(1f))
                Switch(checked, { onCheckedChange(it) })
            }
        }
}

/** The app's default bottom-sheet properties (b), as the logs screen's confirmation sheet passes them. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
val q0_2.b: Any
    get() = app.evbefen.passwordgen.ComposeComponents.sheetProperties
