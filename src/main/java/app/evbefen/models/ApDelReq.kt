/*
 * Request payload that carries only the id of an Ap to delete.
 */
package app.evbefen.models

data class ApDelReq(val id: String)
