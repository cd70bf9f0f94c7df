package app.evbefen.ui

/** FormLambda's flag content: FormLambda(kind, flag) always draws the checkbox of that flag. */
typealias FlagLambda = app.passwords.FormLambda
