package app.evbefen.recovery

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * [RecoveryInfoContent] of [page] as a top bar's actions slot (page 1: the add-method button), in
 * the argument order compiled code passes.
 */
fun RecoveryInfoContent(navController: NavController, page: Int): @Composable RowScope.() -> Unit = {
    RecoveryInfoContent(page, navController, PaddingValues())
}
