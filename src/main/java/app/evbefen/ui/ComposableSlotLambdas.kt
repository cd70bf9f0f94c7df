/*
 * Renders one of seventeen fixed pieces of UI, mostly icons plus the two texts of a
 * discard-changes dialog, chosen by the integer index each instance holds. The composable invoke
 * operator lets an instance be called like a function from composable code. The companion object
 * builds one shared instance per index from 0 to 16, so callers pick a slot by field name rather
 * than by number. The index is the only state, and it never changes after construction.
 */
package app.evbefen.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.CloseIcon
import icons.EditIcon
import icons.LinkIcon
import icons.ReplaceIcons
import icons.SearchIcon
import icons.SettingsIcon
import icons.TagIcon
import icons.TitleIcon
import url.StringResources

/**
 * Shared composable slots (icons and dialog texts).
 *
 * @property index selects which slot [invoke] draws
 */
class ComposableSlotLambdas(val index: Int) {
    /**
     * Must be called from composable code because it emits an Icon or a Text. Where a tint is
     * given, it is read from the current MaterialTheme at call time, so the colour follows
     * whichever theme wraps the caller.
     */
    @Composable
    operator fun invoke() {
        // Several pairs give identical output: 0 and 6, 4 and 15, 5 and 10, and 7 and 8. Any index
        // outside 0..15, negative ones included, falls through to the tag icon, which is also
        // where index 16 lands.
        when (index) {
            0 -> {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and the surrounding control must supply any label. With no
                // modifier or tint, the icon takes Icon's default size and the ambient content
                // colour.
                Icon(
                    imageVector = SettingsIcon(),
                    contentDescription = null
                )
            }
            1 -> {
                Icon(
                    imageVector = CloseIcon(),
                    contentDescription = null
                )
            }
            2 -> {
                Icon(
                    imageVector = EditIcon(),
                    contentDescription = null
                )
            }
            3 -> {
                // Only this slot tints the replace icon with the theme's error colour; slot 11
                // draws the same vector untinted.
                Icon(
                    imageVector = ReplaceIcons(),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error
                )
            }
            4 -> {
                Icon(
                    imageVector = SearchIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            5 -> {
                Icon(
                    imageVector = TitleIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            6 -> {
                Icon(
                    imageVector = SettingsIcon(),
                    contentDescription = null
                )
            }
            7 -> {
                // This 14dp search icon is smaller than the 18dp one drawn by slots 4 and 15.
                Icon(
                    imageVector = SearchIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            8 -> {
                Icon(
                    imageVector = SearchIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            9 -> {
                Icon(
                    imageVector = LinkIcon(),
                    contentDescription = null
                )
            }
            10 -> {
                Icon(
                    imageVector = TitleIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            11 -> {
                Icon(
                    imageVector = ReplaceIcons(),
                    contentDescription = null
                )
            }
            12 -> {
                // The English sentence is the key handed to StringResources.localize, so rewording
                // it also changes the key that is looked up.
                Text(StringResources.localize("Discard Changes?"))
            }
            13 -> {
                Text(StringResources.localize("You have unsaved changes. Are you sure you want to discard them?"))
            }
            14 -> {
                // This is the only slot that takes its vector from Icons.Filled rather than the
                // icons package, and it is drawn at 20dp.
                Icon(
                    imageVector = Icons.Filled.AutoAwesome,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            15 -> {
                Icon(
                    imageVector = SearchIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            else -> {
                // It is tinted with onPrimary, the theme colour meant for content on
                // primary-coloured surfaces, and drawn at the default size.
                Icon(
                    imageVector = TagIcon(),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }

    companion object {
        @JvmField val settingsIcon = ComposableSlotLambdas(0)
        @JvmField val closeIcon = ComposableSlotLambdas(1)
        @JvmField val editIcon = ComposableSlotLambdas(2)
        @JvmField val errorReplaceIcon = ComposableSlotLambdas(3)
        @JvmField val searchIcon18 = ComposableSlotLambdas(4)
        @JvmField val titleIcon18 = ComposableSlotLambdas(5)
        @JvmField val settingsIconCopy = ComposableSlotLambdas(6)
        @JvmField val searchIcon14 = ComposableSlotLambdas(7)
        @JvmField val searchIcon14Copy = ComposableSlotLambdas(8)
        @JvmField val linkIcon = ComposableSlotLambdas(9)
        @JvmField val titleIcon18Copy = ComposableSlotLambdas(10)
        @JvmField val replaceIcon = ComposableSlotLambdas(11)
        @JvmField val discardTitle = ComposableSlotLambdas(12)
        @JvmField val discardMessage = ComposableSlotLambdas(13)
        @JvmField val autoAwesomeIcon = ComposableSlotLambdas(14)
        @JvmField val searchIcon18Copy = ComposableSlotLambdas(15)
        /**
         * Index 16 has no branch of its own and is drawn by the else branch.
         */
        @JvmField val tagIcon = ComposableSlotLambdas(16)
    }
}
