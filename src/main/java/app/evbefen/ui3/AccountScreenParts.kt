package app.evbefen.ui3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** The profile screen's top bar: the "Profile" title and a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AccountTopBar(navController: NavController) {
  TopAppBar(
    title = AccountScreenContent.ProfileTitle,
    navigationIcon = {
      IconButton(onClick = { navController.popBackStack() }, content = AccountScreenContent.BackIconButton)
    }
  )
}

/** The add-alias dialog ([SubmitDialog]); onConfirm runs once the alias has been added. */
@Composable
internal fun AccountConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Any) {
  SubmitDialog(onDismiss = onDismiss, onAdded = { onConfirm() })
}
