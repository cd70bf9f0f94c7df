package app.evbefen.model

/** A text field's change handler (the nickname editor's input). */
typealias ValueChangeAction = (String) -> Unit
