/*
 * Gives the password page's field icons, one Material icon per holder object, each fetched through
 * a static get(); the folder, language, lock and auto-mirrored notes icons.
 */
package app.brush

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the password page's fields.

object FolderIcons { @JvmStatic fun get(): ImageVector = Icons.Filled.Folder }
/**
 * The globe field shows the Language icon; notes use the auto-mirrored variant, which flips in
 * right-to-left layouts.
 */
object GlobeIcon { @JvmStatic fun get(): ImageVector = Icons.Filled.Language }
object LockIcon { @JvmStatic fun get(): ImageVector = Icons.Filled.Lock }
object NoteIcon { @JvmStatic fun get(): ImageVector = Icons.AutoMirrored.Filled.Notes }
