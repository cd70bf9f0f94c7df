/*
 * Suspending action that hands the button id to dismissPlugin.
 */
package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

suspend fun PrimaryButtonAction(viewModel: PluginDetailViewModel, buttonId: String) {
    viewModel.dismissPlugin(buttonId)
}
