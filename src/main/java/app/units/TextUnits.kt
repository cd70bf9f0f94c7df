package app.units

import androidx.compose.ui.unit.sp

/** Text sizes as the password list's slots (app.evbefen.ui.PasswordDialogButtons) build them. */
object TextUnitFactory {
    fun sp(value: Int) = value.sp
}
