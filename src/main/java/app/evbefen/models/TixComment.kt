/*
 * Gson model of one ticket comment, mapping snake_case JSON keys such as author_type onto
 * camelCase properties.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class TixComment(
    val id: Int,
    @SerializedName("author_type") val authorType: String,
    @SerializedName("author_id") val authorId: String,
    val content: String,
    @SerializedName("ts_a") val tsA: Long
)
