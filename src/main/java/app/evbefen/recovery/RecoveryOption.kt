package app.evbefen.recovery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/** The recovery screen's option card ([RecoveryOptionCard]) with an explicit composer (compiled form). */
object RecoveryOption {
    @Suppress("UNCHECKED_CAST")
    fun show(icon: ImageVector, title: String, onClick: () -> Unit, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { RecoveryOptionCard(icon, title, onClick) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
