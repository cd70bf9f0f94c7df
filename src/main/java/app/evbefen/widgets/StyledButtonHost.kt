package app.evbefen.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/** The recovery options' card button (the recovery screen's [app.evbefen.ui6.StyledButton]). */
object StyledButtonHost {
    @Composable
    fun StyledButton(icon: ImageVector, title: String, subtitle: String, enabled: Boolean, onClick: () -> Unit) =
        app.evbefen.ui6.StyledButton(icon, title, subtitle, enabled, onClick)

    /** [StyledButton] called with an explicit composer (compiled form; changed is not used). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("StyledButtonCompiled")
    fun StyledButton(icon: ImageVector, title: String, subtitle: String, enabled: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { StyledButton(icon, title, subtitle, enabled, onClick) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
