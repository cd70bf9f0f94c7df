package app.evbefen.recovery

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** Top bar of a recovery page: its [title] and a back arrow that pops the page. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenTopBar(title: RecoveryTextLambda, navController: NavController) {
    TopAppBar(
        title = { title() },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        },
    )
}
