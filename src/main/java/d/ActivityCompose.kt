@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

package d

import androidx.activity.compose.ManagedActivityResultLauncher

// R8's names in androidx.activity.compose, joined to the real classes.

/** ManagedActivityResultLauncher (what rememberLauncherForActivityResult returns; types erased). */
typealias g_2 = ManagedActivityResultLauncher<Any?, Any?>

/** ActivityResultLauncherHolder's launcher (a). */
val androidx.activity.compose.ActivityResultLauncherHolder<*>.a: androidx.activity.result.ActivityResultLauncher<*>? get() = launcher

/** OnBackPressedCallback's cancellables (b). */
val androidx.activity.OnBackPressedCallback.b: java.util.concurrent.CopyOnWriteArrayList<androidx.activity.Cancellable> get() = cancellables
