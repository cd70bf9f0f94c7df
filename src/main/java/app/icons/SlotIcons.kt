package app.icons

// The slot icons of icons/SlotIcons.kt under the package the password list's slots
// (app.evbefen.ui.PasswordDialogButtons) import them from.

typealias EditIcon = icons.EditIcon
typealias ReplaceIcons = icons.ReplaceIcons
typealias TagIcon = icons.TagIcon
