package d

import androidx.activity.compose.ManagedActivityResultLauncher

// R8's names in androidx.activity.compose, joined to the real classes.

/** ManagedActivityResultLauncher (what rememberLauncherForActivityResult returns; types erased). */
typealias g_2 = ManagedActivityResultLauncher<Any?, Any?>
