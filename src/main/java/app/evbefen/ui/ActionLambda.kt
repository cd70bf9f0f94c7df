@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.evbefen.ui

import g1.a
import L0.b
import app.evbefen.aps.ApItemTask
import app.evbefen.passwordgen.BannerDelayCoroutine
import app.evbefen.core.UrlHolder
import app.evbefen.events.TabReselect
import app.evbefen.nav.NavLambda
import app.evbefen.nav.Navigator
import app.evbefen.notes.SyncTask
import app.evbefen.tabs.Tab
import app.evbefen.ui4.SaveWithToast
import app.evbefen.ui3.ConfirmDialogTask
import app.evbefen.ui3.RefreshAliasTask
import app.evbefen.ui3.RestoreItemCoroutine
import app.evbefen.ui3.UnblockUserJob
import app.evbefen.util.StringRes
import url.UrlNormalizer
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.viewmodels.ApsViewModel
import app.evbefen.viewmodels.FileItemsHolder
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.NoteEditViewModel
import app.evbefen.viewmodels.PswdEditViewModel
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.TrashItem
import app.evbefen.viewmodels.TwoFAEditViewModel
import app.evbefen.services.BkupInfo
import app.evbefen.services.BkupMgr
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.TrustMgr
import app.evbefen.models.ApItem
import app.evbefen.models.BlockedUser
import app.evbefen.models.LocalFile
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import java.util.Arrays
import i0.b
import i0.u
import r0.b
import r0.g
import r0.d
import r0.a
import r0.e
import V.K
import V.L
import V.M
import V.O
import V.P
import V.Q
import V.S
import V.b
import E1.g
import u1.d
import k0.i
import F5.a
import g1.b

/* 依 caseIndex 分派至各個合併在一起的動作 */
class ActionLambda : Lambda<Any>, Function0<Any> {
    /**
     * Selects the branch in invoke. Values 0 to 18 each have their own branch, and any other value
     * runs the note sync branch.
     */
    val caseIndex: Int
    /**
     * These slots are untyped, and each branch casts them to its own types. A constructor call
     * that fills them with the wrong types only fails, with ClassCastException, when invoke runs.
     */
    val context: Any?
    val scope: Any?
    val state: Any?
    val callback: Any?

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val context = context as Context
                val url = state as String
                // In this branch scope holds an optional trust message, not a CoroutineScope. A
                // null message skips the TrustMgr check.
                val message = scope as String?
                if (message == null || TrustMgr.canOpenURL(message, url)) {
                    try {
                        var fullUrl: String = url
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            fullUrl = "https://$url"
                        }
                        (callback as g1.c0_2).a(fullUrl)
                        return Unit
                    } catch (unused: Exception) {
                        Toast.makeText(
                            context,
                            UrlHolder.appContext?.let { StringRes.localize(it, "Cannot open link") }
                                ?: "Cannot open link",
                            0
                        ).show()
                        return Unit
                    }
                }
                Toast.makeText(
                    context,
                    UrlHolder.appContext?.let { StringRes.localize(it, "Cannot open link") } ?: "Cannot open link",
                    0
                ).show()
                return Unit
            }

            1 -> {
                val pswdEditViewModel = state as PswdEditViewModel
                val context = context as Context
                val navigator = callback as Navigator
                (scope as CoroutineScope).launch(block = PswdSaveTask(pswdEditViewModel, context, navigator, null))
                return Unit
            }

            2 -> {
                // The caller's predicate decides. When it returns false, the handler is never
                // called.
                val function1 = state as Function1<String, Boolean>
                val url2 = scope as String
                if (!function1.invoke(url2)) {
                    val context2 = context as Context
                    Toast.makeText(
                        context2,
                        UrlHolder.appContext?.let { StringRes.localize(it, "Cannot open link") }
                            ?: "Cannot open link",
                        0
                    ).show()
                    return Unit
                }
                try {
                    var fullUrl2: String = url2
                    if (!url2.startsWith("http://") && !url2.startsWith("https://")) {
                        fullUrl2 = "https://$url2"
                    }
                    (callback as g1.c0_2).a(fullUrl2)
                    return Unit
                } catch (unused2: Exception) {
                    val context3 = context as Context
                    Toast.makeText(
                        context3,
                        UrlHolder.appContext?.let { StringRes.localize(it, "Cannot open link") }
                            ?: "Cannot open link",
                        0
                    ).show()
                    return Unit
                }
            }

            3 -> {
                // Cleared before the delete attempt, so it is reset even when deletion is refused
                // or fails.
                val mutableState = callback as MutableState<Any?>
                mutableState.value = null
                val itemsHolder = state as FileItemsHolder
                val infoToDelete = scope as BkupInfo
                val deleted: Boolean
                val safeId = CryptoMgr.safeId
                // When a safeId is known, only backups with that same id can be deleted. When it
                // is null, any backup passes this check.
                if (safeId != null && infoToDelete.safeId != safeId) {
                    Logger.warn("BkupVM", "[BkupVM] 拒絕刪除其他使用者的備份: " + infoToDelete.safeId)
                    deleted = false
                } else {
                    deleted = BkupMgr.deleteBkup(infoToDelete)
                    if (deleted) {
                        val backups = itemsHolder.backups
                        val arrayList = ArrayList<BkupInfo>()
                        // Entries are matched by file, so every entry sharing the deleted file is
                        // dropped. A new list is assigned so the state registers a change.
                        for (bkupInfo in backups.value) {
                            if (bkupInfo.file != infoToDelete.file) {
                                arrayList.add(bkupInfo)
                            }
                        }
                        backups.value = arrayList
                    }
                }
                // A refused or failed delete shows no message.
                if (deleted) {
                    val context4 = context as Context
                    Toast.makeText(
                        context4,
                        UrlHolder.appContext?.let { StringRes.localize(it, "Backup deleted") } ?: "Backup deleted",
                        0
                    ).show()
                    return Unit
                }
                return Unit
            }

            4 -> {
                val blockedIdsState = context as MutableState<Set<*>>
                val blockedIds = blockedIdsState.value
                val blockedUser = scope as BlockedUser
                // The set is replaced before the job launches, and the job gets the same state and
                // the pending state.
                blockedIdsState.value = h5.z_2.b(blockedIds, blockedUser.safeId)
                val pendingState = callback as MutableState<Any?>
                (state as CoroutineScope).launch(
                    block = UnblockUserJob(blockedUser, pendingState, blockedIdsState, null)
                )
                return Unit
            }

            5 -> {
                val dialogState = state as MutableState<Boolean>
                // The dialog closes and the toast shows right away, without waiting for the
                // refresh to finish.
                dialogState.value = false
                val accountViewModel = callback as AccountViewModel
                (scope as CoroutineScope).launch(block = RefreshAliasTask(accountViewModel))
                val context6 = context as Context
                Toast.makeText(
                    context6,
                    UrlHolder.appContext?.let { StringRes.localize(it, "Alias added") } ?: "Alias added",
                    0
                ).show()
                return Unit
            }

            6 -> {
                val fileItemsViewModel = state as FileItemsViewModel
                val item = callback as TrashItem
                val restoreCoroutine = RestoreItemCoroutine(fileItemsViewModel, item, context as Context, null)
                (scope as CoroutineScope).launch(block = restoreCoroutine)
                return Unit
            }

            7 -> {
                val dialogState = state as MutableState<Boolean>
                dialogState.value = false
                val itemsViewModel = callback as FileItemsViewModel
                (scope as CoroutineScope).launch(
                    block = ConfirmDialogTask(itemsViewModel, context as Context, null)
                )
                return Unit
            }

            8 -> {
                (scope as E1.u_2).g(state as Function0<*>, context as E1.s_2, callback as A1.k_2)
                return Unit
            }

            9 -> {
                val twoFAEditViewModel = state as TwoFAEditViewModel
                val context7 = context as Context
                val navigator = callback as Navigator
                val saveWithToast = SaveWithToast(twoFAEditViewModel, context7, navigator)
                (scope as CoroutineScope).launch(block = saveWithToast)
                return Unit
            }

            10 -> {
                val urlState = scope as MutableState<String?>
                val normalized = UrlNormalizer.normalize(urlState.value)
                var link: String? = null
                // Both null and empty normalized results refuse the link. isLinkAllowed is given
                // the raw state value, not the normalized one.
                if (normalized != null && normalized.length > 0 &&
                    (state as TwoFAEditViewModel).isLinkAllowed(urlState.value)
                ) {
                    link = normalized
                }
                val context8 = context as Context
                if (link == null) {
                    Toast.makeText(
                        context8,
                        UrlHolder.appContext?.let { StringRes.localize(it, "Cannot open link") } ?: "Cannot open link",
                        0
                    ).show()
                    return Unit
                }
                try {
                    (callback as g1.c0_2).a(link)
                    return Unit
                } catch (unused3: Exception) {
                    Toast.makeText(
                        context8,
                        UrlHolder.appContext?.let { StringRes.localize(it, "Cannot open link") }
                            ?: "Cannot open link",
                        0
                    ).show()
                    return Unit
                }
            }

            11 -> {
                // This branch returns a Boolean instead of Unit.
                val shareViewModel = scope as ShareViewModel
                var valid = false
                // The token is compared by reference, and so is the file at the next check.
                if (shareViewModel.active && shareViewModel.currentToken === state) {
                    val file = LocalFileMgr.getFile(shareViewModel.currentUserId)
                    val localFile = context as LocalFile
                    // Arrays.equals treats two null keys as equal. Every condition must hold for a
                    // true result.
                    if (file === localFile && Arrays.equals(
                            localFile.dataFilekey,
                            callback as ByteArray?
                        ) && localFile.shareId == null && localFile.status == "active"
                    ) {
                        valid = true
                    }
                }
                return valid
            }

            12 -> {
                val animation = state as V.E_2
                val number = scope as Number
                val number2 = context as Number
                // Numbers are compared with equals, so an Int 1 and a Long 1 count as different.
                // When the pair is unchanged, the animation is not touched.
                if (number != animation.K || number2 != animation.L) {
                    animation.K = number
                    animation.L = number2
                    animation.O = V.m0_2(callback as V.D_2, animation.M, number, number2, null)
                    animation.S.b.value = true
                    animation.P = false
                    animation.Q = true
                }
                return Unit
            }

            13 -> {
                if (!(scope as i0.d0_2).b()) {
                    (state as L0.p_2).b()
                }
                // For action values 7 and 8 nothing is emitted. The branch always returns true.
                val action = (context as u1.l_2).d
                if (action != 7 && action != 8) {
                    val flow = (callback as k0.f_2).i()
                    if (flow != null) {
                        (flow as F5.H_2).a(Unit)
                    }
                }
                return true
            }

            14 -> {
                val sheetState = scope as r0.V2_2
                val current = sheetState.b.g.value as r0.W2_2
                val coroutineScope = state as CoroutineScope
                // An Expanded sheet with a PartiallyExpanded anchor launches A1_2 and B1_2, and
                // the callback is not run. In every other case the callback runs when the C1 job
                // completes.
                if (current == r0.W2_2.Expanded) {
                    val anchors = sheetState.b.d()
                    if ((anchors.a as Map<*, *>).containsKey(r0.W2_2.PartiallyExpanded)) {
                        coroutineScope.launch(block = r0.A1_2(context as V.c_2, null))
                        coroutineScope.launch(block = r0.B1_2(sheetState, null))
                        return Unit
                    }
                }
                val job = coroutineScope.launch(block = r0.C1(sheetState, null))
                job.invokeOnCompletion(m0.V_2(callback as Function0<*>, 2))
                return Unit
            }

            15 -> {
                (scope as r0.z1_2).e(state as Function0<*>, context as r0.S1_2, callback as A1.k_2)
                return Unit
            }

            16 -> {
                val tab = state as Tab
                val navigator = context as Navigator
                val prefs = callback as SharedPreferences
                // A null current route never equals tab.route, so it navigates. The route is saved
                // only when the tab actually changes.
                if ((scope as String?) != tab.route) {
                    navigator.navigate(tab.route, NavLambda(navigator, 4))
                    prefs.edit().putString("kl.selected_tab", tab.route).apply()
                } else {
                    TabReselect.onReselect(tab.route)
                }
                return Unit
            }

            17 -> {
                (scope as L0.p_2).b()
                val keyboard = state as g1.P0_2?
                if (keyboard != null) {
                    (keyboard as g1.o0).b()
                }
                val bannerDelayCoroutine = BannerDelayCoroutine(callback as f0.c_2, null)
                (context as CoroutineScope).launch(block = bannerDelayCoroutine)
                return Unit
            }

            18 -> {
                val apsViewModel = state as ApsViewModel
                val apItem = context as ApItem
                val apItemTask = ApItemTask(apsViewModel, apItem, null)
                (scope as CoroutineScope).launch(block = apItemTask)
                // Cleared right after the launch, without waiting for the task.
                val selectedState = callback as MutableState<Any?>
                selectedState.value = null
                return Unit
            }

            else -> {
                // Reached for any caseIndex outside 0 to 18.
                val noteEditViewModel = state as NoteEditViewModel
                val syncTask = SyncTask(noteEditViewModel, context as Context, callback as Navigator, null)
                (scope as CoroutineScope).launch(block = syncTask)
                return Unit
            }
        }
    }

    /**
     * Always case 5.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, state: MutableState<*>, callback: AccountViewModel) : super(0) {
        this.caseIndex = 5
        this.scope = coroutineScope
        this.context = context
        this.state = state
        this.callback = callback
    }

    /**
     * The context parameter comes after state and callback here, unlike the generic constructor
     * below.
     */
    constructor(coroutineScope: CoroutineScope, state: Any?, callback: Any?, context: Context, switchId: Int) : super(0) {
        this.caseIndex = switchId
        this.scope = coroutineScope
        this.state = state
        this.callback = callback
        this.context = context
    }

    /**
     * Always case 10. The URL state goes into scope and the view model into state.
     */
    constructor(context: Context, uriHandler: g1.c0_2, urlState: MutableState<*>, viewModel: TwoFAEditViewModel) : super(0) {
        this.caseIndex = 10
        this.context = context
        this.callback = uriHandler
        this.scope = urlState
        this.state = viewModel
    }

    /**
     * Generic form. The caller must place each value in the slot that the switchId branch casts.
     */
    constructor(scope: Any?, state: Any?, context: Any?, callback: Any?, switchId: Int) : super(0) {
        this.caseIndex = switchId
        this.scope = scope
        this.state = state
        this.context = context
        this.callback = callback
    }

    /**
     * Always case 2. The URL goes into scope and the predicate into state.
     */
    constructor(canOpen: Function1<String, Boolean>, url: String, context: Context, uriHandler: g1.c0_2) : super(0) {
        this.caseIndex = 2
        this.state = canOpen
        this.scope = url
        this.context = context
        this.callback = uriHandler
    }
}
