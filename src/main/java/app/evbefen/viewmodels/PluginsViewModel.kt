package app.evbefen.viewmodels

/** Callers name the plugin list holder PluginsViewModel; it is [PluginRepository]. */
typealias PluginsViewModel = PluginRepository
