package r2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import url.StringResources

// The app's own R8 outlines of this package, called from compiled-form composables with an
// explicit composer.

/** Runs a composable body with an explicit composer. */
@Suppress("UNCHECKED_CAST")
private fun <R> Composer.run(content: @Composable () -> R): R = (content as (Composer, Int) -> R)(this, 0)

object m_2 {
    /** A spacer of [height] below the previous item, then [text] localized for the caller's Text. */
    @JvmStatic
    fun c(modifier: Modifier, height: Float, composer: Composer, text: String, textComposer: Composer): String {
        composer.run { Spacer(modifier.height(height.dp)) }
        return StringResources.localized(text, textComposer)
    }

    /** A spacer of [width] after the previous item in a row, then [text] localized. */
    @JvmStatic
    fun o(modifier: Modifier, width: Float, composer: Composer, text: String, textComposer: Composer): String {
        composer.run { Spacer(modifier.width(width.dp)) }
        return StringResources.localized(text, textComposer)
    }

    /** [text] localized inside its own replace group [key]. */
    @JvmStatic
    fun e(composer: Composer, key: Int, text: String, textComposer: Composer, @Suppress("UNUSED_PARAMETER") changed: Boolean): String {
        composer.startReplaceGroup(key)
        val localized = StringResources.localized(text, textComposer)
        composer.endReplaceGroup()
        return localized
    }
}

object k_2 {
    /**
     * A screen's start: opens its restart group [groupKey] (the caller ends it with
     * endRestartGroup) and the group [ownerKey] of its viewModel() call (the caller closes it after
     * loading its view model), and returns the current ViewModelStoreOwner.
     */
    @JvmStatic
    fun b(composer: Composer, groupKey: Int, ownerKey: Int, ownerComposer: Composer): ViewModelStoreOwner? {
        composer.startRestartGroup(groupKey)
        ownerComposer.startReplaceGroup(ownerKey)
        return ownerComposer.run { LocalViewModelStoreOwner.current }
    }
}
