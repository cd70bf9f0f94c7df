package app.evbefen.ui3

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.evbefen.ui6.TagScreens

/**
 * Private primary constructor, so mode is only ever 0 or 1.
 */
class ContentSlot private constructor(val mode: Int, val content: NavRouteAction) : @Composable () -> Unit {
    constructor(content: NavRouteAction) : this(0, content)
    /**
     * The flag value is never read; choosing this overload alone selects the tag chooser.
     */
    constructor(content: NavRouteAction, flag: Int) : this(1, content)
    // Mode 0 shows an icon button bound to the action, any other mode shows the tag chooser.
    @Composable
    override fun invoke() {
        when (mode) {
            0 -> IconButton(onClick = content, content = IconSlots.iconContent)
            else -> TagScreens.TagChooser(content = content)
        }
    }
}
