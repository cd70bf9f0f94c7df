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
                factory = factory as (Context) -> View,
                modifier = modifier,
                update = (update ?: NoOpUpdate) as (View) -> Unit
            )
        }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
