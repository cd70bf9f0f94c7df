/*
 * Top-level functions give the sign-in and nickname pages one Material filled icon each, and every
 * call reads the Icons.Filled property again because nothing is cached here.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the sign-in and nickname pages (ui7.ScreenContentLambda), each the material icon its
// name gives.

fun ClearIcon(): ImageVector = Icons.Filled.Clear
fun ContactIcon(): ImageVector = Icons.Filled.Contacts
/**
 * The names do not follow the icon names: IdentifierIcon returns Badge and StatusIcon returns
 * CheckCircle.
 */
fun IdentifierIcon(): ImageVector = Icons.Filled.Badge
fun LinkIcon(): ImageVector = Icons.Filled.Link
fun SettingsIcon(): ImageVector = Icons.Filled.Settings
fun StatusIcon(): ImageVector = Icons.Filled.CheckCircle
