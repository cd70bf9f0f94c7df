/*
 * Runs the app's single screen: opening the secure store and the local files comes first, and
 * success or failure shows up through the gate state. onCreate mirrors the gate state and the
 * login flow into Compose states and hands them to AppContent. Manager duties on resume and pause
 * run only once the gate reports ready. Launch and later intents share one router.
 */
package app.evbefen

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.evbefen.appstate.AppContent
import app.evbefen.appstate.autoBackup
import app.evbefen.appstate.createRecoveryActions
import app.evbefen.appstate.tixUnreadCheckLoop
import app.evbefen.models.DecReqNotifAction
import app.evbefen.models.DecReqNotifIntent
import app.evbefen.navigation.IncomingCode
import app.evbefen.passwordgen.MigrationStepList
import app.evbefen.screens.AppState
import app.evbefen.screens.AppStateAction
import app.evbefen.services.BkupMgr
import app.evbefen.services.ClipboardMgr
import app.evbefen.services.DecReqMgr
import app.evbefen.services.DecReqRecovery
import app.evbefen.services.KeychainMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.RecoveryReminderMgr
import app.evbefen.services.SecureStoreGate
import app.evbefen.services.SecureStoreRecoveryActions
import app.evbefen.services.SecureStoreState
import app.evbefen.services.ShareMgr
import app.evbefen.services.TixReplyNotification
import app.evbefen.services.WsMgr
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The launcher activity (single-top): opens the secure store and the local data, shows
 * [AppContent] under the banner list ([MigrationStepList]), routes incoming intents and runs the
 * resume / pause duties of the managers.
 */
class MainActivity : ComponentActivity() {

    /** Recovery actions of the secure-store error screen (restart the process, wipe the store). */
    val secureStoreRecoveryActions: SecureStoreRecoveryActions by lazy { createRecoveryActions() }
    /**
     * Reads the same lazily built instance; the first read of either property calls
     * createRecoveryActions.
     */
    val recoveryActions: SecureStoreRecoveryActions get() = secureStoreRecoveryActions

    /**
     * Seeded with the gate's current value, so the first composition has a state before the
     * collector below delivers anything.
     */
    private val secureStoreState = mutableStateOf<SecureStoreState>(SecureStoreGate.state.value)
    private val loggedIn = mutableStateOf(false)
    /**
     * The running unread-ticket loop; onResume keeps it so at most one runs at a time.
     */
    private var tixLoop: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opening comes before the collectors and setContent, so the first states they read
        // already reflect the outcome.
        openStores()
        lifecycleScope.launch { SecureStoreGate.state.collect { secureStoreState.value = it } }
        lifecycleScope.launch { AppState.loggedInFlow.collect { loggedIn.value = it } }
        setContent { Box { AppContent(secureStoreState, this@MainActivity, loggedIn); MigrationStepList() } }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, later reads of intent would still return the launch intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // After a failed open, every resume skips all these duties, including the backup and the
        // ticket loop.
        if (!SecureStoreGate.isReady) return
        WsMgr.onAppForeground()
        ClipboardMgr.expireIfDue()
        DecReqMgr.cleanupExpiredNotifs()
        RecoveryReminderMgr.checkIfNeeded()
        lifecycleScope.launch { autoBackup(this@MainActivity) }
        // isActive != true covers a null job and a finished or cancelled one; the loop lives in
        // lifecycleScope, so a pause does not stop it.
        if (tixLoop?.isActive != true) tixLoop = lifecycleScope.launch { tixUnreadCheckLoop(this) }
    }

    override fun onPause() {
        super.onPause()
        // Same gate check as onResume, so onAppBg only pairs with a possible onAppForeground.
        if (SecureStoreGate.isReady) WsMgr.onAppBg()
    }

    /** Opens the keychain and the local file store, then the managers that read them. */
    private fun openStores() {
        // When a later onCreate finds the gate ready, nothing is reopened and no hook is
        // registered again.
        if (SecureStoreGate.isReady) return
        SecureStoreGate.registerRevokeHook("app_state", AppStateAction.onSecureStoreInvalid)
        SecureStoreGate.registerRevokeHook("dec_req", AppStateAction.onFreeze)
        // Order is keychain, local files, backup and share, then markReady; either failure returns
        // before markReady and refreshLoginState.
        if (!KeychainMgr.init(applicationContext)) {
            // An Unavailable state is never overwritten by a failure; a null lastInitError falls
            // back to the fixed reason.
            if (SecureStoreGate.state.value !is SecureStoreState.Unavailable) {
                SecureStoreGate.fail(KeychainMgr.lastInitError ?: "keychain_init_failed")
            }
            return
        }
        if (!LocalFileMgr.init(applicationContext)) {
            if (SecureStoreGate.state.value !is SecureStoreState.Unavailable) {
                SecureStoreGate.fail("local_data_load_failed")
            }
            return
        }
        BkupMgr.init(applicationContext)
        ShareMgr.init(applicationContext)
        SecureStoreGate.markReady()
        AppState.refreshLoginState()
    }

    /** Ticket-reply taps, the decryption-request review, and deep links. */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        // Every intent passes through the ticket-reply handler first, whatever its action.
        TixReplyNotification.open(this, intent)
        when (intent.action) {
            "app.evbefen.DEC_REQ_REVIEW" -> lifecycleScope.launch {
                // The safe_id extra may be null; it goes into the intent unchanged.
                DecReqRecovery.runNotifIntent(
                    DecReqNotifIntent(DecReqNotifAction.OPEN, intent.getStringExtra("safe_id")),
                )
            }
            // A view intent without a data string is ignored; other actions get only the
            // ticket-reply step.
            Intent.ACTION_VIEW -> intent.dataString?.let {
                AppState.pendingLinkCode.value = IncomingCode(it, allowsReturnUri = true, fromDeepLink = true)
            }
        }
    }
}
