package app.evbefen.ui.components

import androidx.compose.runtime.Composable
import app.evbefen.passwordgen.ComposeComponents

// Helpers ContentLambda names in this package.

/** A hex colour ("#RRGGBB") as a Color. */
fun parseHexColor(hex: String) = app.evbefen.ui6.parseHexColor(hex)

/** The generator's password strength meter. */
@Composable
fun passwordStrengthMeter(pswd: String) = ComposeComponents.passwordStrengthMeter(pswd)
