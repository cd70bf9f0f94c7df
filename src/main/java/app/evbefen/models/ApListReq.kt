/*
 * Request for the AP list, carrying an optional list version.
 */
package app.evbefen.models

data class ApListReq(val listVer: String?)
