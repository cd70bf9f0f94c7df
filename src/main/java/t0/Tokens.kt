/*
 * Exposes Material 3 token values under short field names: the outlined autocomplete field's
 * opacities and color keys, the navigation bar's icon and label color keys, and the primary
 * floating action button's container size. Color keys are stored as the key's ordinal plus one
 * rather than as the enum, so a key at ordinal 0 becomes 1 and a stored 0 never names a key. The
 * Suppress entries let this file read the library's internal tokens objects.
 */
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t0

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.NavigationBarTokens
import androidx.compose.material3.tokens.OutlinedAutocompleteTokens

// material3.tokens under their obfuscated names. R8 kept only the fields the app reads and unboxed the
// ColorSchemeKeyTokens values to ints (ordinal + 1), which r0.e0_2.c/d turn back into colors.

private val ColorSchemeKeyTokens.unboxed get() = ordinal + 1

/** OutlinedAutocompleteTokens (the outlined exposed-dropdown text field): a..f opacities, g..D color tokens. */
object u_2 {
    /**
     * The a..f opacities are copied as the library's values, unchanged, and pair by position with
     * the h..m disabled colors below.
     */
    @JvmField val a = OutlinedAutocompleteTokens.FieldDisabledInputTextOpacity
    @JvmField val b = OutlinedAutocompleteTokens.FieldDisabledLabelTextOpacity
    @JvmField val c = OutlinedAutocompleteTokens.TextFieldDisabledLeadingIconOpacity
    @JvmField val d = OutlinedAutocompleteTokens.TextFieldDisabledOutlineOpacity
    @JvmField val e = OutlinedAutocompleteTokens.FieldDisabledSupportingTextOpacity
    @JvmField val f = OutlinedAutocompleteTokens.TextFieldDisabledTrailingIconOpacity
    /**
     * From here every field is an int derived from the enum's declaration order, so a library that
     * reorders ColorSchemeKeyTokens changes these numbers.
     */
    @JvmField val g = OutlinedAutocompleteTokens.TextFieldCaretColor.unboxed
    @JvmField val h = OutlinedAutocompleteTokens.FieldDisabledInputTextColor.unboxed
    @JvmField val i = OutlinedAutocompleteTokens.FieldDisabledLabelTextColor.unboxed
    @JvmField val j = OutlinedAutocompleteTokens.TextFieldDisabledLeadingIconColor.unboxed
    @JvmField val k = OutlinedAutocompleteTokens.TextFieldDisabledOutlineColor.unboxed
    @JvmField val l = OutlinedAutocompleteTokens.FieldDisabledSupportingTextColor.unboxed
    @JvmField val m = OutlinedAutocompleteTokens.TextFieldDisabledTrailingIconColor.unboxed
    /**
     * n..s are the error-state colors, in the same caret, input, label, leading, outline, trailing
     * order as the other groups.
     */
    @JvmField val n = OutlinedAutocompleteTokens.TextFieldErrorFocusCaretColor.unboxed
    @JvmField val o = OutlinedAutocompleteTokens.FieldErrorInputTextColor.unboxed
    @JvmField val p = OutlinedAutocompleteTokens.FieldErrorLabelTextColor.unboxed
    @JvmField val q = OutlinedAutocompleteTokens.TextFieldErrorLeadingIconColor.unboxed
    @JvmField val r = OutlinedAutocompleteTokens.TextFieldErrorOutlineColor.unboxed
    @JvmField val s = OutlinedAutocompleteTokens.TextFieldErrorTrailingIconColor.unboxed
    /**
     * t..x are the focused-state colors.
     */
    @JvmField val t = OutlinedAutocompleteTokens.FieldFocusInputTextColor.unboxed
    @JvmField val u = OutlinedAutocompleteTokens.FieldFocusLabelTextColor.unboxed
    @JvmField val v = OutlinedAutocompleteTokens.TextFieldFocusLeadingIconColor.unboxed
    @JvmField val w = OutlinedAutocompleteTokens.TextFieldFocusOutlineColor.unboxed
    @JvmField val x = OutlinedAutocompleteTokens.TextFieldFocusTrailingIconColor.unboxed
    /**
     * y..D are the enabled, unfocused colors.
     */
    @JvmField val y = OutlinedAutocompleteTokens.FieldInputTextColor.unboxed
    @JvmField val z = OutlinedAutocompleteTokens.FieldLabelTextColor.unboxed
    @JvmField val A = OutlinedAutocompleteTokens.TextFieldLeadingIconColor.unboxed
    @JvmField val B = OutlinedAutocompleteTokens.TextFieldOutlineColor.unboxed
    @JvmField val C = OutlinedAutocompleteTokens.FieldSupportingTextColor.unboxed
    @JvmField val D = OutlinedAutocompleteTokens.TextFieldTrailingIconColor.unboxed
}

/** NavigationBarTokens: a = ActiveIconColor, e = InactiveIconColor, f = InactiveLabelTextColor. */
object t_2 {
    /**
     * These three are the same ordinal-plus-one ints.
     */
    @JvmField val a = NavigationBarTokens.ActiveIconColor.unboxed
    @JvmField val e = NavigationBarTokens.InactiveIconColor.unboxed
    @JvmField val f = NavigationBarTokens.InactiveLabelTextColor.unboxed
}

/** FabPrimaryTokens: the floating action button's container size, the minimum of its content box (d width, b height). */
object k_2 {
    val b = androidx.compose.material3.tokens.FabPrimaryTokens.ContainerHeight
    val d = androidx.compose.material3.tokens.FabPrimaryTokens.ContainerWidth
}
