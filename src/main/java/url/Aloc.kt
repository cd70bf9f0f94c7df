package url

/** The app's text for [key] (see [StringResources]), as the recovery screens call it. */
fun aloc(key: String): String = StringResources(key)

/** The app's text for [key] as the recovery screens ask a context for it (same lookup as [aloc]). */
fun android.content.Context.showAloc(key: String): String = aloc(key)
