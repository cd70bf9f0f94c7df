/*
 * Gson model of a ticket summary, without the content and comments that the detail model has.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class TixItem(
    val uuid: String, val category: String, val title: String, val status: String,
    @SerializedName("ts_a") val tsA: Long, @SerializedName("ts_m") val tsM: Long
)
