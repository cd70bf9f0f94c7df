/*
 * Deletes a two-factor entry on the server and then marks its local copy as trashed, returning
 * true only when the server delete succeeds and no exception follows. A false server result
 * returns false with only a warning logged and no toast. Any exception is logged and reported
 * through DeleteErrorToastLambda on the main dispatcher, including one from a failed local trash
 * update.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screens.AppContextHolder
import strings.StringResolver
import svg.ToastKind
import svg.ToastPresenter

internal class DeleteTwoFaLambda(private val viewModel: TwoFaEditViewModel) : Lambda3<Boolean> {
    override suspend operator fun invoke(  ) = run {
        val fileId = viewModel . fileId
        try {
            var deleted = API.deleteFile(    fileId, "2fa"  )
            if ( !deleted  ) {
                Logger.warning(  "[TwoFAEditVM] 刪除 API 失敗"  , viewModel . logTag   )
                false
            } else {
                // A missing local file is not an error here: the server delete already succeeded,
                // so the info toast still shows and true is returned.
                val file = LocalFileMgr.getFile(    fileId  )
                if ( file != null ) {
                    if ( !LocalFileMgr.updateChecked(    file, FileActionFn.TRASH  )  ) {
                        throw IOException("回收站狀態儲存失敗")
                    }
                }
                val context = AppContextHolder.context
                ToastPresenter.show(
                           if ( context != null ) StringResolver.resolve(   context, "Moved to trash"   ) else "Moved to trash"
                         , ToastKind.INFO
                  )
                true
            }
        } catch ( e: Exception ) {
            Logger.error(  "[TwoFAEditVM] 刪除失敗：" + e . message  , viewModel . logTag   )
            // Only the error toast switches to the main dispatcher, while the success toast above
            // runs on whatever dispatcher invoke was called from.
            withContext(   Dispatchers.Main  ) {
                DeleteErrorToastLambda(   e   )(    )
            }
            false
        }
    }
}
