/*
 * Packs many item-screen actions into one no-argument function. Each constructor fixes kind and
 * spreads its arguments over seven untyped slots, and invoke switches on kind and casts the slots
 * back to the types that constructor stored. A slot therefore means something different per kind,
 * and a value of the wrong type in a slot throws ClassCastException only when invoked. Most
 * branches change Compose state, navigate, or launch a coroutine on a captured scope and return
 * Unit. Kinds 5 and 6 instead return a Boolean that says whether a stored local file still matches
 * a captured snapshot.
 */
package app.evbefen.ui
import u0.*

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.evbefen.models.LocalFile
import app.evbefen.models.NoteItem
import app.evbefen.models.PswdItem
import app.evbefen.navigation.NavController
import app.evbefen.tasks.ShareExitCoroutine
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.generatePasswordInto
import app.evbefen.recovery.SaveRecoveryMethodCoroutine
import app.evbefen.revisions.RevisionCache
import app.evbefen.services.BkupPkg
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.QRCodeHandler
import app.evbefen.services.RecoverySvc
import url.StringResources
import app.evbefen.ui3.ImportBackupCoroutine
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.BackupViewModel2
import app.evbefen.viewmodels.DelegatedRequest
import app.evbefen.viewmodels.NoteDetailViewModel
import app.evbefen.viewmodels.PairingSuccess
import app.evbefen.viewmodels.PswdDetailViewModel
import app.evbefen.viewmodels.SSOAuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Arrays

class ItemActionLambda2 : Function0<Any> {
    /**
     * Chooses the branch in invoke. Each typed constructor sets a fixed value (1, 2, 3, 4, 6, 7 or
     * 8), and the untyped constructor takes any value, which is the only shown way to reach kinds
     * 0 and 5.
     */
    @JvmField val kind: Int
    /**
     * The seven slots have no fixed role: for example, holder is a CoroutineScope for kinds 2 and
     * 3 but a view model for kinds 1, 4 and 6, so read each constructor next to its branch.
     */
    @JvmField val holder: Any?
    @JvmField val context: Any?
    @JvmField val store: Any?
    @JvmField val payload: Any?
    @JvmField val flagState: Any?
    @JvmField val itemState: Any?
    @JvmField val extra: Any?

    constructor(store: BackupViewModel2, holder: CoroutineScope, context: Context, payload: BkupPkg, flagState: MutableState<*>, itemState: MutableState<*>, extra: MutableState<*>) {
        // Import-backup action: the recovery key text sits in flagState, and the scope in holder
        // launches ImportBackupCoroutine once the key checks out.
        kind = 3
        this.context = context
        this.holder = holder
        this.flagState = flagState
        this.store = store
        this.payload = payload
        this.itemState = itemState
        this.extra = extra
    }

    constructor(holder: PswdDetailViewModel, context: () -> Boolean, store: LocalFile?, payload: String?, flagState: String?, itemState: ByteArray?, extra: ByteArray?) {
        // Snapshot for a password file: version, share permission, file key and encrypted data
        // captured now, which branch 6 compares against the file LocalFileMgr returns later.
        kind = 6
        this.holder = holder
        this.context = context
        this.store = store
        this.payload = payload
        this.flagState = flagState
        this.itemState = itemState
        this.extra = extra
    }

    constructor(context: CoroutineScope, flagState: MutableState<*>, holder: NoteItem, payload: String, itemState: NoteDetailViewModel, extra: Context, store: NavController) {
        // Note share-exit action; no branch lists 8, so it runs the else branch, which also
        // catches any other unlisted kind.
        kind = 8
        this.context = context
        this.flagState = flagState
        this.holder = holder
        this.payload = payload
        this.itemState = itemState
        this.extra = extra
        this.store = store
    }

    constructor(itemState: CoroutineScope, flagState: MutableState<*>, context: PswdItem, payload: String, holder: PswdDetailViewModel, extra: Context, store: NavController) {
        // Password delete action; the scope sits in itemState and the item in context, matching
        // the casts in branch 1.
        kind = 1
        this.itemState = itemState
        this.flagState = flagState
        this.context = context
        this.payload = payload
        this.holder = holder
        this.extra = extra
        this.store = store
    }

    constructor(context: Context, store: NavController, flagState: MutableState<*>, itemState: MutableState<*>, holder: SSOAuthViewModel, payload: PairingSuccess?, extra: MutableState<*>) {
        // SSO return action; extra holds a state whose value decides whether the screen is left
        // after a failed link.
        kind = 4
        this.context = context
        this.store = store
        this.flagState = flagState
        this.itemState = itemState
        this.holder = holder
        this.payload = payload
        this.extra = extra
    }

    constructor(context: Any?, holder: Any?, store: Any?, payload: String?, flagState: Any?, itemState: Any?, extra: Any?, kind: Int) {
        // Untyped slots for any kind, so the caller must place values whose types match the casts
        // in the chosen branch.
        this.kind = kind
        this.context = context
        this.holder = holder
        this.store = store
        this.payload = payload
        this.flagState = flagState
        this.itemState = itemState
        this.extra = extra
    }

    constructor(flagState: MutableState<*>, itemState: MutableState<*>, context: u0.Z, extra: MutableState<*>, holder: MutableState<*>, store: MutableState<*>, payload: MutableState<*>) {
        // Password generator action; all seven slots are states handed unchanged to
        // generatePasswordInto in branch 7.
        kind = 7
        this.flagState = flagState
        this.itemState = itemState
        this.context = context
        this.extra = extra
        this.holder = holder
        this.store = store
        this.payload = payload
    }

    constructor(context: ByteArray?, holder: CoroutineScope, flagState: MutableState<*>, itemState: MutableState<*>, payload: String, extra: Context, store: NavController) {
        // Recovery-method action; context carries the token bytes, which may be null.
        kind = 2
        this.context = context
        this.holder = holder
        this.flagState = flagState
        this.itemState = itemState
        this.payload = payload
        this.extra = extra
        this.store = store
    }

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Stores the item's title, key data and version plus the current username,
                // password and notes values in the shared RevisionCache before navigating to the
                // revisions route.
                val detailItem = context as PswdItem
                val itemTitle = detailItem.title
                val itemKeyData = (holder as PswdDetailViewModel).keyData
                val itemVer = detailItem.ver
                val originalUrl = detailItem.url
                val urlMap: Map<String, Any?> = mapOf("url" to originalUrl, "username" to (flagState as MutableState<String?>).value, "password" to (itemState as MutableState<String?>).value, "notes" to (extra as MutableState<String?>).value)
                RevisionCache.title = itemTitle
                RevisionCache.keyData = itemKeyData
                RevisionCache.ver = itemVer
                RevisionCache.map = urlMap
                // Encoding keeps the id a single route segment: an id like a/b becomes a%2Fb
                // instead of adding an extra path level.
                val encodedRevId = Uri.encode(payload as String)
                (store as NavController).navigate("revisions/${encodedRevId}/password")
            }
            1 -> {
                (flagState as MutableState<Boolean?>).value = false
                // The dialog flag is cleared first, then DeleteItemCoroutine runs on the scope
                // held in itemState.
                val vm = holder as PswdDetailViewModel
                val imgId = payload as String
                val nav = store as NavController
                val detailItem = context as PswdItem
                val ctx = extra as Context
                (itemState as CoroutineScope).launch(block = DeleteItemCoroutine(detailItem, imgId, vm, ctx, nav, null))
            }
            2 -> {
                val proceedVerified = flagState as MutableState<Boolean>
                // Once proceedVerified is true, further calls do nothing, so one token launches at
                // most one save.
                if (!proceedVerified.value) {
                    val token = context as ByteArray?
                    if (token != null) {
                        // A null token or a null result from verifGuard leaves all state unchanged
                        // and shows no message.
                        val data = RecoverySvc.verifGuard(token)
                        if (data != null) {
                            // The flag is set and itemState cleared before the launch, so a
                            // repeated call in the meantime returns at the first check.
                            proceedVerified.value = true
                            (itemState as MutableState<ByteArray?>).value = null
                            val id = payload as String
                            val ctx = extra as Context
                            val nav = store as NavController
                            (holder as CoroutineScope).launch(block = SaveRecoveryMethodCoroutine(data, id, ctx, nav, itemState as MutableState<*>, flagState as MutableState<*>, null))
                        }
                    }
                }
            }
            3 -> {
                // Bad Base64 makes decode throw IllegalArgumentException, which is turned into
                // null so it reaches the same error toast as a key of the wrong length.
                val keyData = try {
                    val recoveryKeyStr = flagState as MutableState<String>
                    // Surrounding whitespace is trimmed first; with flags 0, a 44-character string
                    // ending in one = decodes to 44/4*3-1 = 32 bytes and passes the length check.
                    Base64.decode(recoveryKeyStr.value.trim(), 0)
                } catch (e: IllegalArgumentException) {
                    null
                }
                // A valid recovery key decodes to exactly 32 bytes
                if (keyData != null && keyData.size == 32) {
                    (holder as CoroutineScope).launch(block = ImportBackupCoroutine(store as BackupViewModel2, payload as BkupPkg, keyData, context as Context, itemState as MutableState<*>, extra as MutableState<*>, flagState as MutableState<*>, null))
                } else {
                    // The message is localized only when an application context is available;
                    // otherwise the English text is shown.
                    val appContext = AppContextHolder.appContext
                    val message = if (appContext != null) StringResources.localize(appContext, "Invalid recovery key") else "Invalid recovery key"
                    Toast.makeText(context as Context, message, Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                val dialogShown = flagState as MutableState<Boolean?>
                // The dialog is hidden before the link attempt; it is shown again only when a link
                // exists but cannot be opened.
                dialogShown.value = false
                val authBaseUrl = (itemState as MutableState<String?>).value
                var successUrl: String? = null
                // With no base URL, successUrl stays null and the code below just pops the back
                // stack. For delegated SSO the third argument is true only when there is no
                // pairing result; otherwise a null return URI falls back to the base URL itself.
                if (authBaseUrl != null) {
                    val isDelegatedSso = (holder as SSOAuthViewModel).source is DelegatedRequest
                    val authResult = payload as PairingSuccess?
                    successUrl = if (isDelegatedSso) {
                        QRCodeHandler.delegatedSSOReturnUri(authBaseUrl, authResult?.completionKPS, authResult == null)
                    } else {
                        QRCodeHandler.appAuthReturnUri(authBaseUrl, authResult?.completionKPS) ?: authBaseUrl
                    }
                }
                // ok becomes true only when startActivity returns without throwing;
                // ActivityNotFoundException and SecurityException are swallowed and leave it
                // false.
                val nav = store as NavController
                var ok = false
                if (successUrl != null) {
                    try {
                        (context as Context).startActivity(Intent("android.intent.action.VIEW", Uri.parse(successUrl)))
                        ok = true
                    } catch (e: ActivityNotFoundException) {
                    } catch (e2: SecurityException) {
                    }
                }
                if (ok) {
                    nav.popBackStack()
                    return Unit
                }
                // The link could not be opened: keep the dialog and report it
                if (successUrl != null) {
                    dialogShown.value = true
                    val appContext = AppContextHolder.appContext
                    BannerManager.showDanger(if (appContext != null) StringResources.localize(appContext, "Cannot open link") else "Cannot open link")
                    // After a failed open, the screen stays only while extra holds a
                    // PairingSuccess; any other value also leaves it.
                    if ((extra as MutableState<*>).value !is PairingSuccess) {
                        nav.popBackStack()
                    }
                } else {
                    nav.popBackStack()
                }
            }
            5 -> {
                // The file is looked up by the note id each time, so the result reflects the
                // current stored file. Arrays.equals counts two null arrays as equal, and the ===
                // test needs the very same object that was captured.
                val file = LocalFileMgr.getFile((context as NoteDetailViewModel).noteId)
                // True while still active and the stored file matches the captured snapshot
                return (holder as () -> Boolean)() && file === store && file?.ver == payload as String? && file?.sharePerm == flagState as String? && Arrays.equals(file?.dataFilekey, itemState as ByteArray?) && Arrays.equals(file?.dataEnc, extra as ByteArray?)
            }
            6 -> {
                // Same test as kind 5 with the slots swapped: the view model is in holder, the
                // pswdId gives the file, and the liveness check is in context.
                val file2 = LocalFileMgr.getFile((holder as PswdDetailViewModel).pswdId)
                return (context as () -> Boolean)() && file2 === store && file2?.ver == payload as String? && file2?.sharePerm == flagState as String? && Arrays.equals(file2?.dataFilekey, itemState as ByteArray?) && Arrays.equals(file2?.dataEnc, extra as ByteArray?)
            }
            7 -> {
                // The seven states are passed in the order the generator constructor received
                // them.
                generatePasswordInto(flagState as MutableState<*>, itemState as MutableState<*>, context as u0.Z, extra as MutableState<*>, holder as MutableState<*>, store as MutableState<*>, payload as MutableState<*>)
            }
            else -> {
                (flagState as MutableState<Boolean?>).value = false
                // Clears the dialog flag, then launches ShareExitCoroutine with the note, name,
                // view model, context and navigator on the scope in context.
                val name = payload as String
                val nav = store as NavController
                val noteItem = holder as NoteItem
                val ctx2 = extra as Context
                (context as CoroutineScope).launch(block = ShareExitCoroutine(noteItem, name, itemState as NoteDetailViewModel, ctx2, nav))
            }
        }
        return Unit
    }
}
