package app.evbefen.passwordgen

import androidx.compose.ui.graphics.Color

/** A [PasswordStrength] of [color], which the class keeps as the packed colour value. */
fun PasswordStrength(color: Color, bars: Int, label: String) = PasswordStrength(color.value.toLong(), bars, label)
