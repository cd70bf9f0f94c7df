package app.evbefen.ui6

import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.fillMaxSize

// R8 outlines that landed in this package: each does what its call sites need.

/** Float.coerceIn(minimumValue, maximumValue), the maximum given as an Int. */
object P4_2 {
    @JvmStatic
    fun b(value: Float, minimumValue: Float, maximumValue: Int): Float = value.coerceIn(minimumValue, maximumValue.toFloat())
}

/** Modifier.clip(shape) (a); b clips to the default rectangle. */
object a5_2 {
    @JvmStatic
    fun a(modifier: androidx.compose.ui.Modifier, shape: androidx.compose.ui.graphics.Shape): androidx.compose.ui.Modifier =
        modifier.clip(shape)

    @JvmStatic
    fun b(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
        modifier.clip(androidx.compose.ui.graphics.RectangleShape)
}

/** ScrollKt: rememberScrollState() (a) and Modifier.verticalScroll(state) (b). */
object r6 {
    @JvmStatic
    fun a(composer: androidx.compose.runtime.Composer): androidx.compose.foundation.ScrollState {
        var state: androidx.compose.foundation.ScrollState? = null
        val remembered: @androidx.compose.runtime.Composable () -> Unit = { state = androidx.compose.foundation.rememberScrollState() }
        @Suppress("UNCHECKED_CAST")
        (remembered as Function2<androidx.compose.runtime.Composer, Int, Unit>)(composer, 0)
        return state!!
    }

    @JvmStatic
    fun b(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState): androidx.compose.ui.Modifier =
        modifier.verticalScroll(state)
}

/** A label and its value on one row ([InfoRow]). */
object M4_2 {
    @JvmStatic
    fun g(label: String, value: String, composer: androidx.compose.runtime.Composer, changed: Int) {
        val row: @androidx.compose.runtime.Composable () -> Unit = { InfoRow(label, value) }
        @Suppress("UNCHECKED_CAST")
        (row as Function2<androidx.compose.runtime.Composer, Int, Unit>)(composer, 0)
    }
}

/** The pending decryption requests above a list ([DecReqLists.showDecReqs]; bit 1: every app). */
object I4_2 {
    @JvmStatic
    fun a(appId: String?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
        val requests: @androidx.compose.runtime.Composable () -> Unit =
            { if (defaults and 1 != 0) DecReqLists.showDecReqs() else DecReqLists.showDecReqs(appId) }
        @Suppress("UNCHECKED_CAST")
        (requests as Function2<androidx.compose.runtime.Composer, Int, Unit>)(composer, 0)
    }
}

/** The device list's empty state: a centred line saying there are no devices. */
object G4_2 {
    @JvmStatic
    fun g(changed: Int, composer: androidx.compose.runtime.Composer) {
        val empty: @androidx.compose.runtime.Composable () -> Unit = {
            androidx.compose.foundation.layout.Box(
                androidx.compose.ui.Modifier.fillMaxSize(),
                contentAlignment = androidx.compose.ui.Alignment.Center,
            ) {
                androidx.compose.material3.Text(
                    url.StringResources.localized("No devices"),
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (empty as Function2<androidx.compose.runtime.Composer, Int, Unit>)(composer, 0)
    }
}
