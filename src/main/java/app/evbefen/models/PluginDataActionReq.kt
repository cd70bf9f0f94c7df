/*
 * Immutable request value pairing a plugin id with a button id; both are required and compared by
 * value.
 */
package app.evbefen.models

data class PluginDataActionReq(
    val pluginId: String,

    val buttonId: String
)
