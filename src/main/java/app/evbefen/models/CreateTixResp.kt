/*
 * Ticket creation response, where Gson reads res from the _res key.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class CreateTixResp(
    @SerializedName("_res") val res: String,
    val message: String,
    val uuid: String
)
