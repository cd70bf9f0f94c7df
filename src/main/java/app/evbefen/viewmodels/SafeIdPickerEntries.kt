package app.evbefen.viewmodels

/** An offered Safe ID looked up by what the user typed: [found], the ID, and its time left ([ttlSeconds], unknown when null). */
class SafeIdEntry(
    val found: Boolean?,
    val safeId: String?,
    val ttlSeconds: Long?,
)

/** One offered Safe ID as the picker lists it: the nickname to register, the ID, and the device type it is registered from. */
class SafeIdOption(
    val username: String,
    val safeId: String?,
    val deviceType: String?,
)
