@file:Suppress("UNCHECKED_CAST")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// AndroidView_androidKt as R8 named it in this package.
object a_2 {
    /**
     * AndroidView(factory, modifier, update) called with an explicit composer: the call runs in a
     * composable lambda invoked with that composer. A null update is the library's no-op update.
     */
    @JvmStatic
    fun b(factory: Function1<*, *>, modifier: Modifier, update: Function1<*, *>?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            AndroidView(
                factory = u0.fn<(Context) -> View>(factory),
                modifier = modifier,
                update = u0.fn<(View) -> Unit>(update ?: NoOpUpdate)
            )
        }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
