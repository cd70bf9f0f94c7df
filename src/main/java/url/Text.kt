package url

import android.content.Context

/** [StringResources.localize] with the context as receiver. */
fun Context.localize(key: String): String = StringResources.localize(this, key)

/** [StringResources.localize] with the context as receiver, under the helper's own name. */
@Suppress("FunctionName")
fun Context.StringResources(key: String): String = url.StringResources.localize(this, key)
