/*
 * Gson response wrapping one full ticket alongside its _res status.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class TixDetailResp(@SerializedName("_res") val res: String, val ticket: TixDetail)
