package H2

// H2 is the app's own package app.evbefen.viewmodels under its obfuscated name: its readable classes.

internal typealias PendingOperationJob = app.evbefen.viewmodels.PendingOperationJob
