/*
 * Builds view models for ViewModelProvider from one string argument, choosing the class by the
 * kind number. The public constructor fixes kind 2, so the id it receives goes to MainViewModel.
 * Kinds 1 and 3, and every value outside 0 to 3, first check that modelClass accepts the class
 * they build and throw IllegalArgumentException otherwise. Kinds 0 and 2 skip that check and
 * return their model through the unchecked cast to T.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory internal constructor(private val arg: String, private val kind: Int) : ViewModelProvider.Factory {
    /**
     * Builds a factory for kind 2, so pswdId becomes the constructor argument of MainViewModel.
     */
    constructor(pswdId: String) : this(
              arg = pswdId
            , kind = 2
   )

    override fun <T : ViewModel>  create(modelClass: java.lang.Class<T>): T {
        return when {
            this . kind == 0 -> app.evbefen.viewmodels.NoteDetailViewModel(    this . arg  )
            this . kind == 1 -> if ( modelClass . isAssignableFrom(   app.evbefen.viewmodels.NoteEditViewModel2 :: class . java  )  ) {
                app.evbefen.viewmodels.NoteEditViewModel2(   this . arg   )
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            this . kind == 2 -> app.evbefen.viewmodels.MainViewModel(    this . arg  )
            this . kind == 3 -> if ( modelClass . isAssignableFrom(   app.evbefen.viewmodels.PswdEditViewModel :: class . java  )  ) {
                app.evbefen.viewmodels.PswdEditViewModel(   this . arg   )
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            else -> if ( modelClass . isAssignableFrom(   app.evbefen.viewmodels.TwoFaEditViewModel :: class . java  )  ) {
                app.evbefen.viewmodels.TwoFaEditViewModel(   this . arg   )
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }   as T
    }
}
