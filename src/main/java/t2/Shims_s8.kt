package t2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import r0.bridge

/** Compiled-form entries (explicit composer, changed flags) of the app's small setting rows. */
object o0 {
    /** A [label] with a switch showing [checked]; a flip hands the new value to [onCheckedChange]. */
    @JvmStatic
    fun q(label: String, checked: Boolean, onCheckedChange: Function1<Any?, Any?>, composer: Composer, changed: Int) =
        composer.bridge {
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(label, Modifier.weight(1f))
                Switch(checked, { onCheckedChange(it) })
            }
        }
}
