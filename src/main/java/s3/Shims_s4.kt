package s3

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

/** ScrollKt under this package's name r6: b = Modifier.verticalScroll(state). */
object r6 {
    @JvmStatic
    fun b(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}
