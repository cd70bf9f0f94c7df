package lists

/** ItemSheetContent's list and duration callbacks: ApsLambda (kind 2 unlocks a device for N seconds, kind 3 the date-grouped notes). */
typealias ListLambdas = app.evbefen.ui7.ApsLambda
