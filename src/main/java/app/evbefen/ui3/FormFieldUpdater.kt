package app.evbefen.ui3

/** A form field's setter, given the chosen option's key (a dropdown's onSelect). */
typealias FormFieldUpdater = (String) -> Unit
