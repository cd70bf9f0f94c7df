/*
 * Runs one of eight bodies chosen by kind, and each body casts the five untyped slots to the types
 * it needs, so a slot in the wrong order fails only when invoke runs, with a ClassCastException.
 * The two secondary constructors fix kinds 2 and 7 and reorder their arguments into the slots
 * those bodies read; for kind 2, launcher, registry, contract, key and onResult land in state,
 * flow, owner, key and scope. Depending on the kind, the result is Unit, an ActionRunnable, an
 * EmptyDisposeResult or a CameraCleanup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package E1
import u0.*

import g1.a
import M0.e
import M0.d
import M0.b
import M0.c
import P0.B
import u1.a
import u1.b
import A2.ListItemLambda
import A2.p0
import D2.ActionRunnable
import D2.ContextLambda
import E0.CallbackHolder
import F2.TotpItemsContent
import H2.VerifCodeTask
import H2.VerifCodeVM
import N0.S_2
import V.EmptyDisposeResult
import android.content.Context
import android.os.Bundle
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.Logger
import g1.T0_2
import app.evbefen.ui5.d0_2
import app.evbefen.ui5.r0_2
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.evbefen.ui6.I5
import app.evbefen.ui6.J4_2
import app.evbefen.ui6.V4_2
import app.evbefen.ui6.l0_2
import app.evbefen.ui6.x5_2
import u0.V_2
import app.recovery.CameraBindTask
import app.recovery.CameraCleanup
import c0.e
import k0.b
import j2.*

/**
 * Several lambda bodies in one class; [kind] selects the one that [invoke] runs.
 */
class MultiActionLambda(
    private val state: Any?,
    private val flow: Any?,
    private val owner: Any?,
    private val key: Any?,
    private val scope: Any?,
    private val kind: Int,
) : Lambda<Any?>(1), Function1<Any, Any?> {
    // Constructor for result registry binding
    constructor(
        launcher: d.a_2,
        registry: c.l_2,
        key: String,
        contract: g.a_2,
        onResult: V_2<*>
    ) : this(launcher, registry, contract, key, onResult, 2)
    // Constructor for the verification code view model
    constructor(
        viewModel: VerifCodeVM,
        key: String,
        type: String,
        userType: String,
        isConnected: V_2<*>
    ) : this(viewModel, type, userType, key, isConnected, 7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) : Any? {
        val result = when (kind) {
            0 -> {
                val scriptHandle = state as x_2
                val layoutParams = scriptHandle.b0
                // The view is added to a0 with its own b0 parameters before k receives the
                // callback, owner, string and A1.k_2 value, and the returned ActionRunnable(2,
                // ...) keeps that same view.
                scriptHandle.a0.addView(scriptHandle, layoutParams)
                scriptHandle.k(flow as () -> Unit, owner as C_2, key as String, scope as A1.k_2)
                ActionRunnable(2, scriptHandle)
            }
            1 -> {
                val listScope = p1 as androidx.compose.foundation.lazy.LazyListScope
                // The size, the key and type lambdas (ListItemLambda 27 and 28) and the content
                // are all built from this one list value, so they describe the same snapshot.
                val total = (state as V_2<Any?>).value as List<*>
                val size = total.size
                val itemKey = ListItemLambda(27, total)
                val itemType = ListItemLambda(28, total)
                val content = TotpItemsContent(total, flow as V_2<Any?>, owner as V_2<Any?>, key as V_2<Any?>, scope as j2.E_2)
                listScope.e(size, itemKey, itemType, C0.a_2(content, true, -632812321))
                Unit
            }
            2 -> {
                val resultCallback = CallbackHolder(16, scope as V_2<Any?>)
                val contract = owner as g.a_2
                val registry = flow as c.l_2
                val callback = key as String
                registry.c(callback)
                registry.e.put(callback, f.e_2(resultCallback, contract))
                val pendingResults = registry.f_3
                // A pending result in f_3 is removed before it is delivered, so the callback gets
                // it once, as the raw stored object.
                if (pendingResults.containsKey(callback)) {
                    val obj = pendingResults.get(callback)
                    pendingResults.remove(callback)
                    resultCallback.a(obj)
                }
                val savedState = registry.g
                // A saved entry in g is also removed first, but it goes through contract.a with
                // its L and K values; when both maps hold the key, the callback runs twice, with
                // the pending result first.
                val saved = I5.a(callback, savedState) as f.a_2?
                if (saved != null) {
                    savedState.remove(callback)
                    val resultCode = saved.K
                    resultCallback.a(contract.a(saved.L, resultCode))
                }
                val observer = f.h_2(registry, callback, contract, 1)
                val slot = state as d.a_2
                // The observer built from the same registry, key and contract is stored in the
                // launcher's a, and the returned ActionRunnable(3, slot) holds that launcher.
                slot.a = observer

                ActionRunnable(3, slot)
            }
            3 -> {
                val drawWithContent = p1 as f1.G_2
                // The content is drawn first, so the line is drawn over it; when the alpha from
                // state is exactly 0, nothing more is drawn.
                drawWithContent.a()
                val alpha = (state as k0.n_2).b.f()
                if (alpha != 0.0f) {
                    val textValue = owner as u1.z_2
                    // The upper 32 bits of textValue.b give the start; for example, b = (5L shl
                    // 32) or 9 gives 5, which flow.e turns into the offset for the rect.
                    val start = (textValue.b shr 32).toInt()
                    val offset = (flow as u1.s_2).e(start)
                    val layout = (key as d0_2).d()
                    val rect = if (layout != null) {
                        layout.a.c(offset)
                    } else {
                        // With no layout the rect is all zeros, so both ends of the line share y 0
                        // and the line has no height.
                        M0.d_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val itemGap = drawWithContent.B(r0_2.a)
                    var gapPx = itemGap / 2
                    // Keep the line inside the drawing width
                    var x = rect.a + gapPx
                    val maxX = M0.f_2.d(drawWithContent.K.d()) - gapPx
                    // The upper clamp runs before the lower one, so the lower bound wins when they
                    // conflict, and x ends as max(gapPx, min(rect.a + gapPx, maxX)); with itemGap
                    // 4 and gapPx 2, rect.a 10 gives 12, while rect.a -6 gives -4 and falls back
                    // to 2.
                    if (x > maxX) {
                        x = maxX
                    }
                    if (!(x < gapPx)) {
                        gapPx = x
                    }
                    val line1 = x5_2.a(gapPx, rect.b)
                    val line2 = x5_2.a(gapPx, rect.d)
                    P0.d_2.U(drawWithContent, scope as S_2, line1, line2, itemGap, alpha, 432)
                }
                Unit
            }
            4 -> {
                val backStackEntry = p1 as j2.k_2
                (state as Ref.BooleanRef).element = true
                val popCallback = flow as ArrayList<j2.k_2>
                val backStackIndex = popCallback.indexOf(backStackEntry)
                val popAll = if (backStackIndex != -1) {
                    val cursor = (owner as Ref.IntRef)
                    val start = cursor.element
                    // The sublist runs from the cursor to the entry inclusive, then the cursor
                    // moves past it: cursor 1 and index 3 give entries 1 to 3 and leave the cursor
                    // at 4. The cursor must not be past index + 1, or subList throws, and the
                    // result is a view onto the same ArrayList.
                    val sub = popCallback.subList(start, backStackIndex + 1).also { cursor.element = backStackIndex + 1 }
                    sub
                } else {
                    // An entry that is not in the list gets an empty list and leaves the cursor
                    // unchanged, though the flag above is still set.
                    emptyList<j2.k_2>()
                }
                val dest = backStackEntry.L
                (key as j2.E_2).a(dest, scope as Bundle?, backStackEntry, popAll)
                Unit
            }
            5 -> {
                val bind = p1 as k0.A_2
                val holder = (flow as k0.f_2).a
                bind.h = state as u1.z_2
                bind.i = owner as u1.l_2
                bind.c = key as p0
                bind.d = scope as app.evbefen.ui5.C_2
                bind.e = holder?.Y
                bind.f = holder?.Z
                // When the holder from flow is null, e, f and g are all set to null rather than
                // left as they were.
                bind.g = if (holder != null) f1.f_2.i(holder, g1.n0.q) as T0_2 else null
                Unit
            }
            6 -> {
                val hasCameraPermission = (flow as V_2<Any?>).value as Boolean

                if (!hasCameraPermission) {
                    EmptyDisposeResult(3)
                } else {
                    // Set to false on dispose to stop further analysis
                    val isAnalyzing = AtomicBoolean(true)
                    // Lock shared by the bind task and the cleanup
                    val lock = Any()
                    val scanner = V4_2.b(z4.b_2(256))
                    val cameraAnalysisExecutor = Executors.newSingleThreadExecutor()

                    // The three refs start empty and are given to both CameraBindTask and
                    // CameraCleanup, so the cleanup sees whatever the bind task has stored by the
                    // time the cleanup runs.
                    val cameraProvider = Ref.ObjectRef<Any?>()
                    val preview = Ref.ObjectRef<Any?>()
                    val camera = Ref.ObjectRef<Any?>()

                    val context = state as Context
                    val providerHolder = N.d_2.g
                    // The provider future is created once and then reused
                    val providerFuture = synchronized(providerHolder.a) {
                        var future = providerHolder.b
                        if (future == null) {
                            val cameraX = y.s_2(context)
                            future = J4_2.b(I.b_2(providerHolder, 3, cameraX))
                            providerHolder.b = future
                        }
                        future
                    }
                    val contextAction = ContextLambda(context, 2)
                    val mapper = CallbackHolder(5, contextAction)
                    val directExecutor = l0_2.a()
                    // D.i.f gets the provider future, the wrapped mapper and directExecutor, and
                    // the bind task is then added to its result with the executor from
                    // I1.e_2.b(context).
                    val cameraDataSource = D.i.f(providerFuture, w4.c_2(mapper), directExecutor)

                    val lifecycleOwner = owner as androidx.lifecycle.t_2
                    val previewView = key as O.k_2
                    val onCodeDetected = scope as V_2<Any?>
                    cameraDataSource.a(
                        CameraBindTask(
                            isAnalyzing,
                            cameraDataSource,
                            cameraProvider,
                            preview,
                            camera,
                            lifecycleOwner,
                            previewView,
                            cameraAnalysisExecutor,
                            lock,
                            scanner,
                            onCodeDetected
                        ),
                        I1.e_2.b(context)
                    )
                    // The cleanup is built right after the task is registered, whether or not the
                    // task has run yet, and shares its flag, refs, lock, executor and scanner.
                    CameraCleanup(isAnalyzing, camera, cameraProvider, lock, cameraAnalysisExecutor, preview, scanner)
                }
            }
            else -> {
                // The flow starts only while the scope value is false; when it is true nothing is
                // changed and only the runnable is returned.
                val isConnected = (scope as V_2<Any?>).value as Boolean
                val repo = state as VerifCodeVM
                if (!isConnected) {
                    val staff = key as String
                    val type = flow as String
                    val userName = owner as String
                    // resetFlow runs before key, type and code are set, with refresh and the error
                    // reset after them, so the sessionId read next is the one left by these calls.
                    repo.resetFlow()

                    repo.key = staff
                    repo.type = type
                    repo.code = ""
                    repo.refresh()
                    repo.errorState.i(null)

                    val generation = repo.sessionId
                    val safeId = CryptoMgr.getSafeId()
                    val sessionGeneration = DeviceUnlockMgr.getSessionGeneration()
                    val pk = CryptoMgr.signPk()
                    var pk2: List<Byte>? = null
                    if (pk != null) {
                        // The key bytes are copied into a List, or stay null when signPk returns
                        // null.
                        pk2 = pk.toList()
                    }
                    val ver = API.isUsingDevServer().value as Boolean
                    repo.flowTask = VerifCodeTask(repo, generation, safeId, sessionGeneration, pk2, ver, 0)

                    Logger.info("[VerifCodeVM] 已設定驗證流程：type=$type，userType=$userName", "VerifCodeVM")
                    repo.startFlow()
                }

                ActionRunnable(15, repo)
            }
        }
        return result

    }
}
