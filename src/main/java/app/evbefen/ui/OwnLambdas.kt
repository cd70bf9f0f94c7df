package app.evbefen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.viewmodels.PswdEditViewModel
import url.StringResources

/** `n_2(navController, id, kind)`: the detail page's share (0) and edit (1) buttons, [NavigateLambda]. */
internal typealias n_2 = NavigateLambda

/**
 * Field setters of the password form, in form order: 0 title, 1 website, 2 username, 3 password,
 * 4 notes, 5 tags; each sets its view-model field through [PswdEditHandler].
 */
internal fun <T> FieldChangeLambdas(viewModel: PswdEditViewModel, index: Int): (T) -> Unit {
    val handler = PswdEditHandler(intArrayOf(0, 2, 1, 3, 4, 5)[index], viewModel)
    return { value -> handler(value) }
}

/** The password field's buttons: 0 shows or hides the password, 1 opens the generator ([FlagToggleAction]). */
internal fun PasswordActionLambdas(viewModel: PswdEditViewModel, index: Int): () -> Unit {
    val action = FlagToggleAction(index, viewModel)
    return { action() }
}

/** Content of the password form's error card: its data could not be decrypted. */
internal object ErrorCardLambdas {
    val content: @Composable ColumnScope.() -> Unit = {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(Icons.Filled.Warning, null, tint = MaterialTheme.colorScheme.onErrorContainer)
            Text(StringResources.localized("Unable to decrypt data"), color = MaterialTheme.colorScheme.onErrorContainer)
        }
    }
}
