/*
 * Callable used as composable content for one tag: p1 is the Composer and p2 an integer flags
 * value. In mode 0 it calls TagChip, passing whether selectedState currently holds this tag's id.
 * In any other mode it makes the call below only while this tag is the selected one, and otherwise
 * emits nothing. Both modes first run the same skip test.
 */
package svg

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.evbefen.services.Tag

class TagChipContent(
    private val tag: Tag,
    private val selectedState: MutableState<String?>,
    private val mode: Int
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        when (mode) {
            0 -> {
                // Skip when nothing changed and recomposition may be skipped
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val isSelected = selectedState.value == tag.id
                    TagChip(0, 4, tag, composer, isSelected, false)
                }
            }
            else -> {
                // Same skip test as mode 0; when the block is not skipped and the tag is not
                // selected, nothing is emitted.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (selectedState.value == tag.id) {
                    app.evbefen.ui2.V0_2.a(
                        t3.a3_2.a(),
                        null,
                        androidx.compose.foundation.layout.c_2.k(Modifier, 20f),
                        0L,
                        composer,
                        432,
                        8
                    )
                }
            }
        }
        // The result is always Unit; only the calls made on the composer matter.
        return Unit
    }
}
