package app.evbefen.viewmodels

/** A plugin's own view model (its tab, its detail page): the plugin, its data list and actions. */
typealias PluginViewModel = PluginDetailViewModel
