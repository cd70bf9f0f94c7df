/*
 * Gson response carrying only the _res status and an optional message.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class TixBaseResp(@SerializedName("_res") val res: String, val message: String?)
