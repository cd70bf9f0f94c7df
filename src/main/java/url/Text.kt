package url

import android.content.Context

/** [StringResources.localize] with the context as receiver. */
fun Context.localize(key: String): String = StringResources.localize(this, key)
