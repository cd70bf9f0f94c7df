/*
 * Request body for creating a ticket, where Gson writes deviceId under the JSON key device_id.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class CreateTixReq(
    val app: String,
    @SerializedName("device_id") val deviceId: String,
    val platform: String,
    val category: String,
    val title: String,
    val content: String,
    val email: String? = null
)
