/*
 * Gson model of a full ticket with its content and comments, mapping ts_a and ts_m.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class TixDetail(
    val uuid: String, val category: String, val title: String, val content: String,
    val status: String, @SerializedName("ts_a") val tsA: Long, @SerializedName("ts_m") val tsM: Long,
    val comments: List<TixComment>
)
