@file:Suppress("UNCHECKED_CAST")

package app.evbefen.ui3

import androidx.compose.runtime.Composer
import app.evbefen.ui.DispatchLambda2
import r0.bridge

/** The profile page's pieces as the compiled nickname item calls them, with an explicit composer. */
object AccountSettingsScreen {
    /** A section's heading ([LabelText]). */
    @JvmStatic
    fun SectionHeader(text: String, composer: Composer, changed: Int) = composer.bridge { LabelText(text) }

    /** The nickname card ([PromptContent]); an unknown nickname shows as empty. */
    @JvmStatic
    fun PromptContent(
        title: String?, showForm: Boolean, showExtraForm: Boolean, primaryAction: SaveStateAction, secondaryAction: SaveStateAction,
        onAction: DispatchLambda2, action: () -> Unit, composer: Composer, changed: Int,
    ) = composer.bridge {
        app.evbefen.ui3.PromptContent(title ?: "", showForm, showExtraForm, primaryAction, secondaryAction, onAction, action)
    }
}
