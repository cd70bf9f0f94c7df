package app.evbefen.viewmodels

// The names the plugin list screen and its top bar use for PluginRepository (the copy of the
// plugin list that is built; PluginsVM is the other copy).

val PluginRepository.pluginsFlow get() = plugins

val PluginRepository.loadingFlow get() = isLoading

/**
 * The list screen's load. PluginRepository.loadPlugins shows its error banner only when no plugins
 * are loaded yet, which is what a non-silent load from the screen needs.
 */
suspend fun PluginRepository.loadPlugins(@Suppress("UNUSED_PARAMETER") silent: Boolean) = loadPlugins()
