/*
 * Resolves a view model from a store owner. It picks the factory from what the caller and the
 * owner supply, and can store the instance under a string key.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Resolves a view model from [owner], using [factory] when given, otherwise the
 * owner's default factory.
 */
@Composable
fun <T : ViewModel> obtainViewModel(
    modelClass: KClass<T>,
    owner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): T {
    val vmProvider = when {
        factory != null -> ViewModelProvider(owner.viewModelStore, factory, extras)
        // Without an explicit factory, the owner's default factory is used together with the
        // caller's extras. Owners that have neither fall back to the one-argument provider, which
        // does not receive those extras.
        owner is HasDefaultViewModelProviderFactory ->
            ViewModelProvider(
                store = owner.viewModelStore,
                factory = owner.defaultViewModelProviderFactory,
                defaultCreationExtras = extras
            )
        else ->
            ViewModelProvider(owner)
    }
    // With a key, instances of the same class are kept apart per key. Without one, the provider's
    // default key for the class is used.
    return if (key != null) vmProvider[key, modelClass] else vmProvider[modelClass]
}
