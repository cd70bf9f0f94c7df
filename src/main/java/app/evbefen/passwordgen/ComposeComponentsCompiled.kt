@file:Suppress("UNCHECKED_CAST")

package app.evbefen.passwordgen

import androidx.compose.runtime.Composer
import r0.bridge

/** ComposeComponents.tagPickerList as the compiled note form calls it: a tap adds or removes a tag id. */
object ComposeComponentsKt {
    @JvmStatic
    fun ListEditor(selected: List<*>, onChange: Function1<*, *>, composer: Composer, changed: Int) = composer.bridge {
        val ids = selected.map { it.toString() }
        ComposeComponents.tagPickerList(ids) { id ->
            u0.fn<(List<String>) -> Unit>(onChange)(if (id in ids) ids - id else ids + id)
        }
    }
}
