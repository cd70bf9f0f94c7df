/*
 * Suspend wrapper that hands the activity to BkupMgr.checkAndRunAutoBkup.
 */
package app.evbefen.appstate

import android.app.Activity
import app.evbefen.services.BkupMgr

internal suspend fun autoBackup(act: Activity) {
    BkupMgr.checkAndRunAutoBkup(act)
}
