@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a0

// a0 = androidx.compose.foundation.interaction (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

typealias k_2 = MutableInteractionSource
typealias l_2 = PressInteraction.Cancel
typealias m_2 = PressInteraction.Press

/** The interaction sources under their readable names. */
typealias InteractionSource = androidx.compose.foundation.interaction.InteractionSource
typealias MutableInteractionSource = androidx.compose.foundation.interaction.MutableInteractionSource
