/*
 * Runs one of seven click actions selected by index, each combining a NavController with a Boolean
 * dialog-visibility holder. Cases 0, 2 and 5 hide the dialog and pop back. Case 3 hides it and
 * opens qr_scanner. Cases 1, 4 and the default first read the global RecoveryReminderMgr status:
 * when it is ACCESS_LOCKED they show the dialog, and otherwise they navigate to their route.
 */
package app.evbefen.ui

import app.evbefen.models.RecoveryStatus
import app.evbefen.services.RecoveryReminderMgr
import app.navigation.NavController
import app.functions.NoArgFunction
import app.runtime.MutableState

class RecoveryMenuActions(private val navController: NavController, private val dialogVisible: MutableState<in Boolean>, private val index: Int) : NoArgFunction {
    override fun invoke() {
        when (index) {
            // Cases 0, 2 and 5 share this body: clear visibility, then pop a single back-stack
            // entry.
            0 -> {
                dialogVisible.value = false
                navController.popBackStack()
            }
            1 -> {
                // While access is locked the dialog is shown instead of opening the new entry screen.
                if (RecoveryReminderMgr.status.value == RecoveryStatus.ACCESS_LOCKED) {
                    dialogVisible.value = true
                } else {
                    navController.navigate("pswd_new")
                }
            }
            2 -> {
                dialogVisible.value = false
                navController.popBackStack()
            }
            3 -> {
                dialogVisible.value = false
                navController.navigate("qr_scanner")
            }
            4 -> {
                // Uses the same lock guard as case 1, but the unlocked route is two_fa_import.
                if (RecoveryReminderMgr.status.value == RecoveryStatus.ACCESS_LOCKED) {
                    dialogVisible.value = true
                } else {
                    navController.navigate("two_fa_import")
                }
            }
            5 -> {
                dialogVisible.value = false
                navController.popBackStack()
            }
            else -> {
                // Index 6 and any unmatched value end up here, applying the lock guard before
                // note_new.
                if (RecoveryReminderMgr.status.value == RecoveryStatus.ACCESS_LOCKED) {
                    dialogVisible.value = true
                } else {
                    navController.navigate("note_new")
                }
            }
        }
    }
}
