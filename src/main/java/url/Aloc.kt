package url

/** The app's text for [key] (see [StringResources]), as the recovery screens call it. */
fun aloc(key: String): String = StringResources(key)
