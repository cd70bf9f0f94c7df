package app.evbefen.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The status icons the SSO login card shows, one per state it draws. */
val LoginIcon: ImageVector get() = Icons.AutoMirrored.Filled.Login
val ErrorIcon: ImageVector get() = Icons.Filled.Error
val SuccessIcon: ImageVector get() = Icons.Filled.CheckCircle
val WarningIcon: ImageVector get() = Icons.Filled.Warning
