package app.evbefen.viewmodels

/** The share page's view model under the name the recipient field's slots use. */
typealias ItemSelectionState = ShareViewModel
