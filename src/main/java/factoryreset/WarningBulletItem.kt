package factoryreset

import androidx.compose.runtime.Composable
import app.evbefen.ui6.DeletionScreens

/** One line of the factory-reset warning card. */
@Composable
fun WarningBulletItem(text: String) = DeletionScreens.bulletItem(text)
