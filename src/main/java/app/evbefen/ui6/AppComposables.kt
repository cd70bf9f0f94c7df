package app.evbefen.ui6

import androidx.compose.foundation.layout.fillMaxSize

// App composables R8 moved into this holder package, as compiled-form code calls them.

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
