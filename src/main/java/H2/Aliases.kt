package H2

// H2 is the app's own package app.evbefen.viewmodels under its obfuscated name: its readable classes.

typealias NoteDetailViewModel = app.evbefen.viewmodels.NoteDetailViewModel
internal typealias PendingOperationJob = app.evbefen.viewmodels.PendingOperationJob
typealias SharePickerViewModel = app.evbefen.viewmodels.SharePickerViewModel
typealias WelcomeViewModel = app.evbefen.viewmodels.WelcomeViewModel
