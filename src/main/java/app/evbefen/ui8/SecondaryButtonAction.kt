/*
 * Suspending action that hands the button id to performAction.
 */
package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

suspend fun SecondaryButtonAction(viewModel: PluginDetailViewModel, buttonId: String) {
    viewModel.performAction(buttonId)
}
