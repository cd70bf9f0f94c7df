/*
 * Request body for adding a comment; Gson writes deviceId as device_id.
 */
package app.evbefen.models

import com.google.gson.annotations.SerializedName

data class AddCommentRequest(
  @SerializedName("device_id") val deviceId: String,
  val content: String
)
