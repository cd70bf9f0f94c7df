/*
 * Top-level functions return the Material filled icons of the password form's fields and the 2FA
 * cards, one icon for each call, with no state kept here.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Sync
import androidx.compose.ui.graphics.vector.ImageVector

// Field and status icons of the password form and the 2FA cards.

fun GlobeIcon(): ImageVector = Icons.Filled.Language
fun LockIcon(): ImageVector = Icons.Filled.Lock
/**
 * Only this icon is the AutoMirrored variant, which is drawn flipped in right-to-left layouts.
 */
fun NoteIcon(): ImageVector = Icons.AutoMirrored.Filled.Notes
fun UsernameIcon(): ImageVector = Icons.Filled.Person
fun SyncIcon(): ImageVector = Icons.Filled.Sync
/**
 * This returns an ImageVector, not a Painter.
 */
fun emptyPluginsPainter(): ImageVector = Icons.Filled.Extension
