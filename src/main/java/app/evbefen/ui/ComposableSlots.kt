package app.evbefen.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import url.StringResources

// Composable singletons (slot contents) of this package and the helper that makes them.

/** The item page's top-bar icons: b = share, c = edit. */
object c_2 {
    @JvmField val b: Any = composableLambdaOf { Icon(Icons.Filled.Share, StringResources.localized("Share")) }
    @JvmField val c: Any = composableLambdaOf { Icon(Icons.Filled.Edit, StringResources.localized("Edit")) }
}

/** A composable block as the Function2<Composer, Int, Unit> that compiled slots take. */
internal fun composableLambdaOf(content: @Composable () -> Unit): Any = content

/** Close icon of a dismissable card. */
internal val closeIconContent: Any = composableLambdaOf { Icon(Icons.Filled.Close, null) }

