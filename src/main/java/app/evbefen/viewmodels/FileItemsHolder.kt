package app.evbefen.viewmodels

/** The backup page's view model, which holds the listed backups. */
typealias FileItemsHolder = BackupViewModel2
