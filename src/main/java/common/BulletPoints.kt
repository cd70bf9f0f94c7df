package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** One bullet line of a warning list (app.evbefen.ui6.BulletLine) with an explicit composer (compiled form). */
object BulletPoints {
    @Suppress("UNCHECKED_CAST")
    fun bulletPoint(text: String, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { app.evbefen.ui6.BulletLine(text) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
