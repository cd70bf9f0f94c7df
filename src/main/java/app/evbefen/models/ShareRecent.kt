package app.evbefen.models

import java.util.Date

/** A recently-shared-with recipient entry. */
data class ShareRecent(
    val safeId: String,
    val nick: String,
    val ts: Date,
)
