package app.evbefen.registry

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.evbefen.ui6.FactoryEntry

/**
 * Collects the factory entries of the navigation screens (NavHelpers.registerAndBuild); build()
 * hands the entries registered so far, in order, to a [ViewModelFactory].
 */
class FactoryRegistry {
    private val entries = ArrayList<FactoryEntry>()

    fun register(entry: FactoryEntry) {
        entries.add(entry)
    }

    fun build(): ViewModelFactory = ViewModelFactory(ArrayList(entries))
}

/** The entries a [FactoryRegistry] held when it was built. */
class ViewModelFactory(@JvmField val entries: List<FactoryEntry>)

/** The view-model store owner of the current composition (NavHelpers.obtainViewModel). */
object ViewModelHolder {
    @Composable
    fun obtain(): ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
}
