/*
 * Draws one of eight top-bar pieces as a Compose lambda, chosen by index: icon buttons that close
 * the screen through RecoveryMenuActions, buttons that navigate through NavigationActions or
 * NavRouteAction, and top bars whose content is another instance of this class. The first argument
 * must be the Composer, and the second is ignored. The value in stateHolder is read as a
 * VerifyStatus for indexes 1, 2, 4 and 5 and as a Boolean for index 3. For 0, 6 and any other
 * index, the holder is handed to RecoveryMenuActions, which writes false into it.
 */
package app.evbefen.ui

import app.evbefen.ui3.NavRouteAction
import app.evbefen.viewmodels.VerifyStatus
import app.evbefen.ui3.ExportSettingKeys
import app.evbefen.ui3.RecoverySettingKeys
import app.evbefen.ui3.SyncToggles
import app.evbefen.parts.IconContents
import app.evbefen.tasks.SettingsKeysExtra
import app.composables.ComposableLambdas
import app.navigation.NavController
import r0.AppColors
import r0.AppSurface
import r0.AppTheme
import r0.IconButton
import r0.ThemeKey
import app.functions.ComposeLambda2
import app.runtime.Composer
import app.runtime.MutableState

class AddItemSheetContent(private val stateHolder: MutableState<Any>, private val navController: NavController, private val index: Int) : ComposeLambda2 {
    /**
     * Same fields with the first two parameters swapped; the nested composableLambda calls in
     * cases 2 and 5 use this order.
     */
    constructor(navController: NavController, stateHolder: MutableState<Any>, index: Int) : this(stateHolder, navController, index)

    override fun invoke(
        p1: Any?,
        p2: Any?
    ) {
        // Throws ClassCastException if the first argument is not a Composer.
        val composer = p1 as Composer
        when (index) {
            0 -> {
                // RecoveryMenuActions case 0 writes false into the shared holder, then pops the
                // back stack.
                val onClick = RecoveryMenuActions(
                    navController,
                    stateHolder,
                    0
                )
                IconButton.iconButton(
                    onClick, null, false, null,
                    AppTheme.iconButtonColors((ThemeKey.localColors.current as AppColors).iconColor, composer),
                    null, ListEntries.listEntryGamma, composer, 805306368, 494
                )
            }
            // Disabled only while the status is PROCESSING; a holder that does not contain a
            // VerifyStatus makes the cast throw.
            1 -> IconButton.button(
                NavigationActions(navController, 25), null,
                (stateHolder.value as VerifyStatus) != VerifyStatus.PROCESSING,
                null, SyncToggles.syncLogs, composer, 196608, 26
            )
            // Once verification is COMPLETED the top bar is not composed at all. Otherwise its
            // content is case 1 of this class, sharing the same controller and holder.
            2 -> if ((stateHolder.value as VerifyStatus) != VerifyStatus.COMPLETED) {
                AppSurface.topBar(
                    SyncToggles.syncContacts, null,
                    ComposableLambdas.composableLambda(619602379, AddItemSheetContent(navController, stateHolder, 1), composer),
                    null, 0.0f, null, null, composer, 390, 250
                )
            }
            // Enabled only while the Boolean is false, so true disables the button.
            3 -> IconButton.button(
                NavRouteAction(navController, 13), null,
                !(stateHolder.value as Boolean),
                null, ExportSettingKeys.buttonContent, composer, 196608, 26
            )
            // Same rule as case 1, but it routes through NavRouteAction case 17 and shows
            // different content.
            4 -> IconButton.button(
                NavRouteAction(navController, 17), null,
                (stateHolder.value as VerifyStatus) != VerifyStatus.PROCESSING,
                null, RecoverySettingKeys.buttonContent, composer, 196608, 26
            )
            // Mirrors case 2, nesting case 4 instead of case 1, and is skipped once the status is
            // COMPLETED.
            5 -> if ((stateHolder.value as VerifyStatus) != VerifyStatus.COMPLETED) {
                AppSurface.topBar(
                    RecoverySettingKeys.title, null,
                    ComposableLambdas.composableLambda(1760322267, AddItemSheetContent(navController, stateHolder, 4), composer),
                    null, 0.0f, null, null, composer, 390, 250
                )
            }
            // RecoveryMenuActions case 2 behaves like case 0: it hides the dialog and pops back.
            6 -> {
                val onClick = RecoveryMenuActions(
                    navController,
                    stateHolder,
                    2
                )
                IconButton.iconButton(
                    onClick, null, false, null,
                    AppTheme.iconButtonColors((ThemeKey.localColors.current as AppColors).iconColor, composer),
                    null, IconContents.navigationIcon, composer, 805306368, 494
                )
            }
            else -> {
                // Covers index 7 and any other value not matched above. RecoveryMenuActions case 5
                // also hides the dialog and pops back.
                val onClick = RecoveryMenuActions(
                    navController,
                    stateHolder,
                    5
                )
                IconButton.iconButton(
                    onClick, null, false, null,
                    AppTheme.iconButtonColors((ThemeKey.localColors.current as AppColors).iconColor, composer),
                    null, SettingsKeysExtra.navigationIcon, composer, 805306368, 494
                )
            }
        }
    }
}
