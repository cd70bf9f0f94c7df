/*
 * Saves the password being edited, creating it when isNew is set and updating it otherwise, and
 * returns whether the save succeeded. savingFlag is raised before the work and cleared in finally
 * on every path that gets past the two guards.
 */
package app.evbefen.viewmodels

import app.evbefen.services.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SavePswdLambda(private val viewModel: PswdEditViewModel) : Lambda3<Boolean> {
    override suspend operator fun invoke(  ) = run {
        val item = viewModel . currentItem
        // An item that failed to decrypt is refused before savingFlag is touched, so the
        // placeholder is never passed to create or update.
        if ( item != null && item . isDecFailed  ) {
            Logger.warning(
                    "[PswdEditVM] 拒絕儲存解密失敗預留位置項 id=" + viewModel . currentItem ?. id
                  , viewModel . logTag
                  )
            false
        } else if ( viewModel . savingFlag . value  ) {
            false
        } else {
            viewModel . savingFlag . value = true
            try {
                var result = if ( viewModel . isNew  ) viewModel . createEntry(  )
                else viewModel . updatePassword(  )
                if ( result  ) {
                    withContext(   Dispatchers.Main  ) {
                        // The saved toast appears only after a true result, and a false result
                        // from create or update returns quietly with no toast and no error.
                        SavedToast(2, null).invokeSuspend(Unit)
                    }
                }
                result
            } catch ( e: Exception ) {
                // An exception is logged and handed to showError on the main dispatcher, and false
                // is returned once finally has cleared the flag.
                Logger.error(  "[PswdEditVM] 儲存失敗：" + e . message  , viewModel . logTag   )
                withContext(   Dispatchers.Main  ) {
                    viewModel . showError(   e   )
                }
                false
            } finally {
                viewModel . savingFlag . value = false
            }
        }
    }
}
