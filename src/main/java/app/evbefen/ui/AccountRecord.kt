package app.evbefen.ui

/** The recovered account, under the package its key-input screen names. */
typealias AccountRecord = account.AccountRecord
