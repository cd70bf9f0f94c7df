package s3

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.evbefen.ui.calls.drawContent

/** ScrollKt: b = Modifier.verticalScroll(state), a = rememberScrollState() with an explicit composer. */
object o6 {
    @JvmStatic
    fun b(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @JvmStatic
    fun a(composer: Composer): ScrollState {
        var state: ScrollState? = null
        composer.drawContent { state = rememberScrollState() }
        return state!!
    }
}
