/*
 * Gson response pairing the _res status with a list of ticket summaries.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class TixListResp(@SerializedName("_res") val res: String, val results: List<TixItem>)
