package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/** The loading flag of a form held in a state. */
object LoadingState {
    fun isLoading(state: State<*>): Boolean = state.value as Boolean
}

/** One bullet line of a warning list (app.evbefen.ui6.BulletLine) with an explicit composer (compiled form). */
object BulletPoints {
    @Suppress("UNCHECKED_CAST")
    fun bulletPoint(text: String, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { app.evbefen.ui6.BulletLine(text) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
