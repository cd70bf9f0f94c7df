/*
 * Immutable request value holding a required plugin id and an optional listVer that is null when
 * omitted.
 */
package app.evbefen.models

data class PluginDataListReq(
    val pluginId: String,

    val listVer: String?=null
)
