package app.evbefen.ui3

import app.evbefen.viewmodels.SSOAuthViewModel

/** Loads the pending SSO request into the view model when the details screen is entered. */
suspend fun RequestDetailsLoader(viewModel: SSOAuthViewModel) {
    viewModel.load()
}
