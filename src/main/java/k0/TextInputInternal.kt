@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package k0

// k0 = androidx.compose.foundation.text.input.internal (R8 package name), joined to the real
// Compose 1.7.6 API.

import androidx.compose.foundation.text.input.internal.CursorAnimationState

typealias n_2 = CursorAnimationState

/**
 * AndroidLegacyPlatformTextInputServiceAdapter: its stylus handwriting trigger (i), a private
 * getter reached through the accessor Kotlin generated for it.
 */
typealias f_2 = androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter

fun f_2.i(): kotlinx.coroutines.flow.MutableSharedFlow<*>? =
    f_2::class.java.getMethod("access\$getStylusHandwritingTrigger", f_2::class.java)
        .invoke(null, this) as kotlinx.coroutines.flow.MutableSharedFlow<*>?
