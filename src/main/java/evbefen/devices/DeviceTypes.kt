package evbefen.devices

/** The shown name of a device type ("android", "ios", "web", "desktop"); null for an unknown or missing type. */
fun friendlyDeviceType(type: String?): String? = when (type?.lowercase()) {
    "android" -> "Android"
    "ios" -> "iOS"
    "web" -> "Web"
    "desktop" -> "Desktop"
    else -> null
}
