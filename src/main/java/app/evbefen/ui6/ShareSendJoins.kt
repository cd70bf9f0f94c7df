package app.evbefen.ui6

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import app.evbefen.viewmodels.ShareViewModel

// The share page's pieces (ItemPickerScreens.pickerScreen).

/** The share page's factory: a ShareViewModel for the file [fileId] of [fileType]; [kind] 1 is the only one called. */
fun ShareViewModelFactory(kind: Int, fileId: String, fileType: String): ViewModelProvider.Factory =
    viewModelFactory { initializer { ShareViewModel(fileId, fileType) } }

/** Once a share is done, clears the flag and leaves the page. */
fun ShareDoneEffect(vm: ShareViewModel, navController: NavController, done: State<Boolean>) {
    if (done.value) {
        vm.setShareDone(false)
        navController.popBackStack()
    }
}
