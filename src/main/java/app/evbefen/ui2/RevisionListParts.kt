package app.evbefen.ui2

/**
 * What the revision list reports a chosen row to (ListContentLambda kind 0, ListItemLambda kind 0):
 * the row's index in the revision list, -1 for the current version.
 */
typealias ListHandler = (Int) -> Unit

/** A revision row's click: IndexActionLambda kind 0 hands the row's index to the ListHandler. */
typealias IndexedAction = IndexActionLambda
