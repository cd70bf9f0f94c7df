package H2

// R8's name of the app.evbefen.viewmodels package: its classes under their readable names.

typealias NoteDetailViewModel = app.evbefen.viewmodels.NoteDetailViewModel

typealias SharePickerViewModel = app.evbefen.viewmodels.SharePickerViewModel

typealias WelcomeViewModel = app.evbefen.viewmodels.WelcomeViewModel

typealias PluginViewModel = app.evbefen.viewmodels.PluginDetailViewModel

typealias VerifCodeVM = app.evbefen.viewmodels.VerifyCodeViewModel
