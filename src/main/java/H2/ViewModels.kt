package H2

// R8's name of the app.evbefen.viewmodels package: its classes under their readable names.

typealias NoteDetailViewModel = app.evbefen.viewmodels.NoteDetailViewModel

typealias SharePickerViewModel = app.evbefen.viewmodels.SharePickerViewModel

typealias WelcomeViewModel = app.evbefen.viewmodels.WelcomeViewModel

typealias PluginViewModel = app.evbefen.viewmodels.PluginDetailViewModel

typealias VerifCodeVM = app.evbefen.viewmodels.VerifyCodeViewModel

/** The verify-code screen's view model (N4_2), and its verifyAlias(code) (k): submits the typed code. */
typealias N4_2 = app.evbefen.viewmodels.VerifyCodeViewModel

fun N4_2.k(code: String) = verifyAlias(code)

/** The plugin detail view model (r1_2) whose data a launched coroutine reloads. */
typealias r1_2 = app.evbefen.viewmodels.PluginDetailViewModel
