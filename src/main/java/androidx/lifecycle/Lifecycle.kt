@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("LifecycleJoins")

package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope

// R8's names for classes of androidx.lifecycle (the package name was kept), joined to the real ones.

/** ViewModel. */
typealias T_2 = ViewModel

/** ViewModelStoreOwner. */
typealias Z = ViewModelStoreOwner

/** HasDefaultViewModelProviderFactory. */
typealias j_2 = HasDefaultViewModelProviderFactory

/** Lifecycle (a LifecycleRegistry where it is read); c = its current state. */
typealias v_2 = Lifecycle

/** HasDefaultViewModelProviderFactory.defaultViewModelCreationExtras. */
fun HasDefaultViewModelProviderFactory.d(): CreationExtras = defaultViewModelCreationExtras

/** Lifecycle.currentState. */
val Lifecycle.c: Lifecycle.State
    get() = currentState

/** ViewModelKt. */
object N_2 {
    /** viewModelScope. */
    @JvmStatic
    fun i(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** View.setViewTreeLifecycleOwner(owner) (ViewTreeLifecycleOwner.set). */
    @JvmStatic
    fun j(view: android.view.View, owner: LifecycleOwner?) = view.setViewTreeLifecycleOwner(owner)
}

/** SavedStateHandleSupport: the SavedStateHandlesVM of a ViewModelStoreOwner (h). */
@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
fun N_2.h(owner: ViewModelStoreOwner): SavedStateHandlesVM = owner.savedStateHandlesVM
