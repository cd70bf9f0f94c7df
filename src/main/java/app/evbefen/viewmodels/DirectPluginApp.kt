/*
 * Holds an app tag and its API URL as one value.
 */
package app.evbefen.viewmodels

data class DirectPluginApp(
    val appTag: String,
    val apiUrl: String,
)
