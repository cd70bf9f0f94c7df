package app.evbefen.passwordgen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Top bar of the main tabs ([ComposeComponents.topBarActions]): the menu button runs [onMenu],
 * the action button [onAction].
 */
@Composable
fun MainTopBar(onMenu: () -> Unit, onAction: () -> Any?) = ComposeComponents.topBarActions(onMenu) { onAction() }

/** The recovery reminder banner of the main tabs ([RecoveryBanner.RecoveryBannerContent]). */
@Composable
fun RecoveryBanner(onClick: () -> Any?) = RecoveryBanner.RecoveryBannerContent(onClick, currentComposer, 0)
