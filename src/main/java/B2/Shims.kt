@file:Suppress("UNCHECKED_CAST")

package B2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import url.StringResources
import viewmodel.EditorViewModel
import r0.bridge

// The app's own lambda groups R8 put in package B2 (as PswdDetailLambda builds them).

/** Kind 11: an editor's top-bar action; runs it and, when it succeeded, closes the form. */
class u_2(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val viewModel: EditorViewModel,
    private val navController: NavController,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : () -> Unit {
    override fun invoke() {
        check(kind == 11) { "B2.u_2 has no body $kind" }
        scope.launch {
            if (viewModel.runAction()) navController.popBackStack()
        }
    }
}

/** Kind 14: the 2FA import button's content, a spinner while [busy] is true, else its label. */
class t_2(private val busy: MutableState<*>, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 14) { "B2.t_2 has no body $kind" }
        (composer as Composer).bridge {
            if (busy.value as Boolean) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            else Text(StringResources.localized("Import 2FA"))
        }
        return Unit
    }
}

/** Kind 4: an error banner's text, in the error container's content color. */
class O_2(private val message: String, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind == 4) { "B2.O_2 has no body $kind" }
        (composer as Composer).bridge {
            Text(
                message,
                Modifier.fillMaxWidth().padding(12.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        return Unit
    }
}
