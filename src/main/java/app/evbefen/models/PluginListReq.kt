/*
 * Immutable request value whose only field, listVer, is optional and is null when omitted.
 */
package app.evbefen.models

data class PluginListReq(
    val listVer: String?=null
)
