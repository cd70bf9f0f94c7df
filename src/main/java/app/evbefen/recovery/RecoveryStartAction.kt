package app.evbefen.recovery
import u0.*

import account.AccountRecord
import app.evbefen.ui6.AccountHolder
import j2.E_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u0.V_2
import j2.*

/**
 * Submit action: unless a restore is running, checks the screen and the active account,
 * then marks the restore as running and launches [RecoveryRestoreTask] with the four answers.
 */
class RecoveryStartAction(
    private val platformCheck: () -> Boolean,
    /** True for the combo method, false for security questions. */
    private val useCombo: Boolean,
    private val recoveryMethod: AccountRecord?,
    private val scope: CoroutineScope,
    /** isRestoring. */
    private val statusText: V_2<Boolean>,
    /** First answer. */
    private val answer1: V_2<String>,
    /** Second answer. */
    private val answer2: V_2<String>,
    /** Third answer. */
    private val answer3: V_2<String>,
    /** Fourth answer. */
    private val answer4: V_2<String>,
    /** Restore error message. */
    private val busyFlag: V_2<String?>,
    private val settings: E_2,
    private val backupKey: ByteArray?,
    private val recoveryMeta: ByteArray?,
    private val answerIv: ByteArray?,
    private val answerSalt: ByteArray?,
    private val answerKey: ByteArray?,
) : () -> Any {

    override fun invoke(): Any {
        // statusText holds the running flag, so a tap during a restore does nothing.
        if (statusText.value) return Unit
        val current = platformCheck()
        if (!current) return Unit
        if (!useCombo) {
            // In question mode a record is required and must be the active one; combo mode skips
            // both checks.
            if (recoveryMethod == null) return Unit
            if (AccountHolder.activeAccount !== recoveryMethod) return Unit
        }
        // The answers are read once here, so edits after submitting do not reach the running
        // restore.
        val a1 = answer1.value
        val a2 = answer2.value
        val a3 = answer3.value
        val a4 = answer4.value
        val answers = listOf(a1, a2, a3, a4)
        // The flag is set before launch and cleared only by the finally block in
        // RecoveryRestoreTask.
        statusText.value = true
        busyFlag.value = null
        scope.launch {
            // The last two arguments cross over: busyFlag (the message) fills the task's
            // statusText, and statusText (the running flag) fills its busyFlag.
            RecoveryRestoreTask(
                platformCheck,
                useCombo,
                recoveryMethod,
                settings,
                backupKey,
                recoveryMeta,
                answers,
                answerIv,
                answerSalt,
                answerKey,
                busyFlag,
                statusText,
            ).run()
        }
        return Unit
    }

}
