package toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import r0.bridge

/**
 * The actions slot (RowScope) of the support tickets screen's top bar: the button that opens a new
 * ticket (as TixScreen's own bar has it). [kind] numbers the slot (1).
 */
class TopBarActionsLambda(private val navigator: NavController, val kind: Int) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.bridge {
                IconButton(onClick = { navigator.navigate("tix_new") }) { Icon(Icons.Default.Add, "Feedback") }
            }
        }
    }
}
