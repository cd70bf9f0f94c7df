package h2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

// R8's names in androidx.lifecycle.viewmodel.compose, joined to the real API.

/** LocalViewModelStoreOwner. */
object b_2 {
    /** LocalViewModelStoreOwner.current, read with the caller's composer. */
    @JvmStatic
    fun a(composer: Composer): ViewModelStoreOwner? {
        val current: @Composable () -> ViewModelStoreOwner? = { LocalViewModelStoreOwner.current }
        @Suppress("UNCHECKED_CAST")
        return (current as Function2<Composer, Int, ViewModelStoreOwner?>)(composer, 0)
    }
}
