package screens

import androidx.compose.runtime.Composer
import r0.bridge

/** Checkbox(checked) with no change handler: it shows the flag. */
object CheckboxKt {
    fun checkbox(checked: Boolean, composer: Composer, changed: Int) =
        composer.bridge { androidx.compose.material3.Checkbox(checked, null) }
}
