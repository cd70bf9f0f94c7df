/*
 * Runs one settings-screen action chosen by kind on a single state. Most kinds set the state to
 * true, false or null, or flip a Boolean. Kind 18 returns the stored number as a fraction, and
 * kind 21 closes the state and then tries to clear all local data.
 */
package app.evbefen.ui

import androidx.compose.runtime.MutableState
import app.evbefen.screens.AppState
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import url.StringResources
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.SettingsViewModel

class SettingsActionLambda(@JvmField val flagState: MutableState<Any?>, @JvmField val kind: Int) : Function0<Any> {
    /**
     * viewModel is not stored; this constructor only selects kind 21.
     */
    constructor(viewModel: SettingsViewModel, flagState: MutableState<Any?>) : this(flagState, 21)

    override fun invoke(): Any {
        when (kind) {
            0, 3, 7, 11, 19, 23, 26 -> flagState.value = true
            1, 2, 4, 5, 6, 8, 9, 10, 12, 17, 20, 22, 24, 25, 27 -> flagState.value = false
            // The toggles and the else branch need a non-null Boolean in the state; any other
            // value throws on the cast.
            13 -> flagState.value = !(flagState.value as Boolean)
            14 -> flagState.value = !(flagState.value as Boolean)
            15 -> flagState.value = null
            16 -> flagState.value = null
            // Turns a percentage into a fraction, e.g. 75 gives 0.75f; the Int is divided by a
            // Float, so the result is not truncated.
            18 -> return (flagState.value as Number).toInt() / 100.0f
            21 -> {
                flagState.value = false
                val safeId = CryptoMgr.safeId
                // The checks run in order and stop at the first failure: with a null safeId
                // nothing is cleared, and a failed clear skips transitionTo(2). Every failure
                // shows the same banner.
                if (safeId == null || !LocalFileMgr.clearAllData(safeId) || !AppState.transitionTo(2)) {
                    val appContext = AppContextHolder.appContext
                    BannerManager.showDanger(if (appContext != null) StringResources.localize(appContext, "Failed to proceed. Please try again.") else "Failed to proceed. Please try again.")
                } else {
                    Logger.info("[SettingsVM] \u672c\u6a5f\u8cc7\u6599\u5df2\u6e05\u9664", "SettingsVM")
                }
            }
            28 -> flagState.value = !(flagState.value as Boolean)
            else -> flagState.value = !(flagState.value as Boolean)
        }
        return Unit
    }
}
