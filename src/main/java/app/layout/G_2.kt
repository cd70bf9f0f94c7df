package app.layout

// R8 outline class of the app.layout package: functions that do what the call sites need.

import androidx.compose.ui.graphics.vector.PathBuilder

/** R8 outlines. */
object G_2 {
    /** A path builder started at (x, y). */
    @JvmStatic fun d(x: Float, y: Float): PathBuilder = PathBuilder().moveTo(x, y)

    /** prefix + value + suffix. */
    @JvmStatic fun h(prefix: String, value: Float, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)

}
