package components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import r0.bridge
import r0.or

/**
 * An IconButton that carries a text label (the "Back" of a top bar's navigation button) as its
 * content description; bit 2 of defaults takes the default modifier, bit 3 enables it.
 */
object LabeledButtons {
    fun iconButton(
        label: String, onClick: Any?, modifier: Modifier?, enabled: Boolean, content: Any?, composer: Composer, changed: Int,
        defaults: Int,
    ) = composer.bridge {
        androidx.compose.material3.IconButton(
            r0.click(onClick),
            modifier.or(defaults, 2).semantics { contentDescription = label },
            if (defaults and 8 != 0) true else enabled,
            content = r0.slot(content)!!,
        )
    }
}
