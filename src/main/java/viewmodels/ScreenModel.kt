package viewmodels

/** The view model a scan-report label's constructor (MainMenuContent kind 1) is given. */
typealias ScreenModel = androidx.lifecycle.ViewModel
