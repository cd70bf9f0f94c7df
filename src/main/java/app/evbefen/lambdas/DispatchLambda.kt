/*
 * Packs many small zero-argument actions into one Function0. The constructor stores an integer
 * kind and a target object, and each invoke casts target to the type that kind expects and runs
 * only that branch. The pairing of kind with target is the caller's duty: every branch casts
 * without checking, so a mismatched target fails with ClassCastException when invoke runs, not at
 * construction. No state is kept between calls beyond what the target objects hold, so one
 * instance can be invoked repeatedly and each call rereads the target. Kinds without a branch of
 * their own fall through to the final else case.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.lambdas
import w0.*

import A1.b
import g1.a
import android.app.Application
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.Tag
import app.evbefen.services.TagsMgr
import app.evbefen.services.TwoFASavedSecrets
import app.evbefen.services.TwoFASecretDedup
import url.StringResources
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.ApReplaceController
import app.evbefen.viewmodels.ChangelogViewModel
import app.evbefen.viewmodels.NoteListVM as FieldSelectorHolder
import app.evbefen.viewmodels.ImportLambdas
import app.evbefen.viewmodels.SSOAuthViewModel as PairingViewModel
import app.evbefen.viewmodels.PasswordListViewModel
import app.evbefen.viewmodels.TwoFAImportViewModel
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import E0.a
import E0.c
import E0.f
import E0.g
import E0.M
import E0.K
import S.a
import S.b
import D0.N
import D0.K
import D0.g
import d1.J
import d1.a
import d1.K
import d1.X
import d1.P
import d1.d
import P5.e
import P5.a
import u0.f
import u0.g
import C5.n
import V.e
import V.f
import V.l
import W.e0
import W.r0
import W.K
import Y.l0
import Y.a
import Y0.c
import Y0.H0
import G0.M
import G0.N
import G0.P
import G0.W_3
import L0.H0
import L0.a
import L0.B
import L0.i
import f1.Y_3
import f1.J0
import f1.b
import f1.f
import f1.i
import f1.h0
import f1.g0
import f1.p
import f1.T
import f1.d
import f1.r
import f1.s
import f1.f0
import f1.c0
import e1.b
import e1.c
import e1.d
import e1.e
import e1.f
import androidx.lifecycle.h
import T0.h
import T0.k

/**
 * A single function object whose [kind] selects the action performed on [target].
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Wraps a plain block as kind 14, so invoke runs it, casts its result to List and turns
     * SSLPeerUnverifiedException into an empty list; any other exception, including a failed List
     * cast, propagates to the caller.
     */
    constructor(block: () -> Any?) : this(14, block)

    /**
     * The result depends on the branch: Unit for side-effect kinds, a Boolean for kinds 6, 9, 19,
     * 20 and 21, a List for 13, 14 and 15, and the unchanged target for 0; kind 10 returns
     * straight out of this method from inside its with block.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> target
            // Calls the stored one-argument function with -1 and drops whatever it returns, so
            // this kind always yields Unit.
            1 -> {
                (target as Function1<@ParameterName(name = "n") kotlin.Int, Unit?>).invoke(-1)
                Unit
            }
            2 -> {
                val holder = target as D0.c_2
                // N must be set before invoke; a null value fails here with
                // IllegalArgumentException and holder.K.g is never reached, otherwise that call's
                // result is returned.
                val value = holder.N ?: throw IllegalArgumentException("Value should be initialized")
                holder.K.g(holder, value)
            }
            // Only a flow currently holding ConfirmReplace is changed; from any other state
            // nothing runs and the branch yields Unit.
            3 -> with((target as PairingViewModel)) {
            // Stop a pairing in progress and leave the flow in a terminal state
            if (stateFlow.value is app.evbefen.viewmodels.ConfirmReplace) {
                // Pending work is cancelled before the new state is written, so the flow is
                // replaced only after cancelPending has returned.
                cancelPending()
                // readyState wins when non-null; otherwise an ErrorResult carries the interruption
                // message, localized through StringResources when an app context exists and the
                // literal key text when it does not.
                stateFlow.value = readyState ?: app.evbefen.viewmodels.ErrorResult(
                    AppContextHolder.context?.let {
                        StringResources.get(
                            context = it,
                            key = "Pairing was interrupted. Scan the QR code again."
                        )
                    } ?: "Pairing was interrupted. Scan the QR code again."
                )
            }
        }
            4 -> {
                // Removal goes through TagsMgr by id alone, so the Tag passed as target only needs
                // a valid id.
                TagsMgr.deleteTag((target as Tag).id)
                Unit
            }
            5 -> {
                // Hand every invalidated entry of each scope map to its callback, then clear it;
                // repeats while further changes are drained
                val observer = target as E0.A_2
                do {
                    // Holding the lock on observer.f and checking c keeps a second drain out:
                    // another thread waits on the lock, and a nested invoke on the same thread,
                    // which synchronized lets through, finds c already true and skips the drain. c
                    // is reset in finally so an exception from a callback does not leave draining
                    // disabled.
                    synchronized(observer.f) {
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val maps = observer.f
                                for (index in 0 until maps.M) {
                                    val scopeMap = maps.K[index] as E0.z_2
                                    val invalidated = scopeMap.g
                                    val elements = invalidated.b
                                    val metadata = invalidated.a
                                    // Each metadata Long packs eight one-byte slot markers; the
                                    // final word is never scanned, so lastIndex is the last word
                                    // visited and a negative value means there are no words to
                                    // scan.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var i = 0
                                        while (true) {
                                            var slot = metadata[i]
                                            // The mask test equals the mask only when every byte
                                            // of the word has its high bit set and its low bit
                                            // clear, such as a word made entirely of 0x80 bytes;
                                            // such words are skipped without the per-byte loop.
                                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // count is 8 for every word before the last and 7
                                                // for the last: with lastIndex 2, i = 0 gives
                                                // (-2).inv() = 1, and 1 ushr 31 is 0, so count is 8,
                                                // while i = 2 gives 0.inv() = -1, and -1 ushr 31 is
                                                // 1, so count is 7.
                                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                                for (j in 0 until count) {
                                                    // Only bytes below 128 (high bit clear) pass their
                                                    // element to the callback; the element index is word
                                                    // * 8 + byte position, and shifting slot right by 8
                                                    // moves the next byte into place.
                                                    if ((slot and 0xffL) < 128L) {
                                                        scopeMap.a.invoke(elements[(i shl 3) + j])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                // A short count happens only on the last word, so
                                                // breaking here ends the scan of this map.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (i == lastIndex) {
                                                break
                                            }
                                            i++
                                        }
                                    }
                                    invalidated.b()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (observer.a())
                Unit
            }
            6 -> {
                val popup = target as E1.x_2
                val coordinates = E1.i(popup)
                // Yields true only when E1.i returns non-null coordinates whose J() is true and
                // popupContentSize is set; either null gives false.
                coordinates?.takeIf { it.J() } != null && popup.popupContentSize != null
            }
            7 -> with((target as TwoFAImportViewModel)) {
            // Trimming before the blank check makes whitespace-only input report the paste error
            // instead of reaching parseUri.
            val text = inputText.value.trim().toString()
            // Clearing the previous error first means a run that ends without an error leaves no
            // stale message.
            _error.value = null
            if (text.isBlank()) {
                _error.value = "Please paste a URI"
            } else {
                // Zeroed before parseUri and reportSkippedHotp run, so neither sees a count left
                // over from an earlier import.
                skippedHotpCount = 0
                val parsed = parseUri(text)
                reportSkippedHotp()
                if (parsed.isNotEmpty()) {
                    val secrets = TwoFASavedSecrets.loadNormalized()

                    // Only parsed items not already among the saved secrets survive, compared by
                    // ImportLambdas.DEDUP_KEY.
                    val fresh = TwoFASecretDedup.fresh(
                        items = parsed,
                        existing = secrets,
                        ImportLambdas.DEDUP_KEY
                    )

                    // If every parsed code is already saved, the entries are left as they were and
                    // only the error is shown.
                    if (fresh.isEmpty()) {
                        _error.value = AppContextHolder.context?.let {
                            StringResources.get(
                                context = it,
                                key = "All codes have already been added"
                            )
                        }
                            ?: "All codes have already been added"
                    } else {
                        // Entries are replaced with the new items alone, so a partly duplicate
                        // paste shows only the unseen codes.
                        _entries.value = fresh
                    }
                }
            }
        }
            // Runs the stored block for its effect and yields Unit.
            8 -> {
                (target as kotlin.jvm.functions.Function0<kotlin.Unit>).invoke()
                Unit
            }
            // Each check reads live global state, so the same config can pass on one call and fail
            // on the next.
            9 -> with((target as ApReplaceController).config) {
        // This is true only while not cancelled and while the app id, session generation and
        // server choice all still match the config.
        !cancelled && appId != null &&
                CryptoMgr.getSafeId() == appId &&
                DeviceUnlockMgr.getSessionGeneration() == generation &&
                API.isUsingDevServer.value == usingDevServer
    }
            10 -> with((target as ChangelogViewModel)) {

        // Build candidate list: locale with script → inferred script → language-only → base
        val locale = Locale.getDefault()

        val language = locale.language
        val script = locale.script          // may be empty
        val country = locale.country

        // Example: zh_TW with no script gives changelog_zh-Hant, changelog_zh, changelog; en_US
        // gives changelog_en, changelog; a locale with a script gets a changelog_language-script
        // name added first.
        val candidates = buildList {
            // Script-qualified name when the locale carries a script
            if (script.isNotEmpty()) add("changelog_${language}-$script")

            // Script inferred from the country for Chinese locales
            when ("$language-$country".lowercase()) {
                "zh-cn", "zh-sg" -> add("changelog_zh-Hans")
                "zh-tw", "zh-hk", "zh-mo" -> add("changelog_zh-Hant")
            }

            // Language-only fallback
            add("changelog_$language")

            // Base fallback
            add("changelog")
        }

        val assets = getApplication<Application>().assets
        // The first candidate that opens and parses wins and returns straight out of invoke; a
        // failure in parseChangelog is caught as well and moves on to the next name.
        for (name in candidates) {
            try {
                assets.open("changelog/$name.txt").use { stream ->
                    val text = stream.bufferedReader().use { it.readText() }
                    return parseChangelog(text)
                }
            } catch (_: Exception) {
                // Missing or unreadable for this locale — try next candidate
            }
        }
        // Reached only when every candidate, including the base file, failed to open or parse.
        emptyList<Any?>()
    }
            11 -> {
                (target as FieldSelectorHolder).reloadNotes()
                Unit
            }
            12 -> {
                (target as PasswordListViewModel).reloadItems()
                Unit
            }
            // Returns the stored list unchanged.
            13 -> (target as List<*>)
            14 -> try {
            (target as kotlin.jvm.functions.Function0<*>).invoke() as List<*>
        } catch (_: SSLPeerUnverifiedException) {
            emptyList<Any?>()
        }
            // A null e fails with NullPointerException, and every element of a() is cast to
            // X509Certificate, so any other element type throws ClassCastException.
            15 -> (target as P5.l_2).e!!.a()
                .map { it as X509Certificate }

            16 -> {
                val owner = target as T0.J_2
                val state = owner.h
                // Calls state.g with one more than state.f() only when owner.k equals state.f():
                // with k = 3 and f() = 3 it passes 4, and later invokes do nothing until the two
                // match again.
                if (owner.k == state.f()) {
                    state.g(state.f() + 1)
                }
                Unit
            }
            17 -> V.d_2.k((target as C5.w).n())
            18 -> {
                val owner = target as V.b0_2
                // f becomes 0 when e is null; otherwise e.l.value must be a Number and is stored
                // as a Long.
                owner.f = owner.e?.let { (it.l.value as Number).toLong() } ?: 0L
                Unit
            }
            19 -> {
                (target as W.j_2).e0.invoke()
                true
            }
            20 -> {
                (target as W.B_2).r0?.invoke()
                true
            }
            21 -> {
                // Asks the first focus target found in this node's delegates, or else among its children
                val node = target as W.L_2
                val direction = L0.i.P
                var result = false
                var current: G0.o_2? = node.K
                var delegates: w0.d_2<G0.o_2>? = null
                // The own delegate chain of node.K is searched first: a single delegate with bit
                // 0x400 in M is followed directly, while several are pushed onto delegates and
                // taken back one at a time through f1.f_2.f.
                while (true) {
                    val candidate = current
                    if (candidate == null) {
                        val self = node.K
                        if (!self.W_3) {
                            // The child search needs W_3 set on node.K; otherwise it stops with
                            // IllegalStateException.
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Children are walked depth first with branches as an explicit stack,
                        // starting from the first child in P or from what f1.f_2.b pushes when
                        // there is none.
                        val branches = w0.d_2(arrayOfNulls<G0.o_2>(16))
                        val firstChild = self.P
                        if (firstChild == null) {
                            f1.f_2.b(branches, self)
                        } else {
                            branches.c(firstChild)
                        }
                        children@ while (branches.n()) {
                            val branch = branches.p(branches.M - 1)
                            // A branch whose N lacks bit 0x400 is not scanned itself; its children
                            // are pushed instead and the loop moves on.
                            if ((branch.N and 0x400) == 0) {
                                f1.f_2.b(branches, branch)
                                continue
                            }
                            var child: G0.o_2? = branch
                            while (child != null) {
                                // Siblings linked through P are scanned until the first whose M
                                // has bit 0x400; only that sibling's delegate tree is searched,
                                // then the branch is done.
                                if ((child.M and 0x400) != 0) {
                                    var childDelegates: w0.d_2<G0.o_2>? = null
                                    var visited: G0.o_2? = child
                                    while (visited != null) {
                                        if (visited is L0.t_2) {
                                            // When H0().a is true, B may return null and result
                                            // then stays false; otherwise i decides with
                                            // direction.
                                            if (visited.H0().a) {
                                                val handled = L0.d_2.B(visited, 7)
                                                if (handled != null) {
                                                    result = handled
                                                }
                                            } else {
                                                result = L0.d_2.i(visited, 7, direction)
                                            }
                                            // The first L0.t_2 found ends the whole child search,
                                            // so at most one target is asked.
                                            break@children
                                        }
                                        if ((visited.M and 0x400) != 0 && visited is f1.n_2) {
                                            var delegate = visited.Y_3
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.M and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        visited = delegate
                                                    } else {
                                                        if (childDelegates == null) {
                                                            childDelegates = w0.d_2(arrayOfNulls<G0.o_2>(16))
                                                        }
                                                        if (visited != null) {
                                                            childDelegates.c(visited)
                                                            visited = null
                                                        }
                                                        childDelegates.c(delegate)
                                                    }
                                                }
                                                delegate = delegate.P
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        visited = f1.f_2.f(childDelegates)
                                    }
                                    break
                                }
                                child = child.P
                            }
                        }
                        break
                    }
                    // Candidates that are not L0.t_2 are expanded into their delegates, or the
                    // next stacked delegate is taken; f1.f_2.f gives null once the stack is empty,
                    // which starts the child search.
                    if (candidate !is L0.t_2) {
                        if ((candidate.M and 0x400) != 0 && candidate is f1.n_2) {
                            var delegate = candidate.Y_3
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.M and 0x400) != 0) {
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (delegates == null) {
                                            delegates = w0.d_2(arrayOfNulls<G0.o_2>(16))
                                        }
                                        if (current != null) {
                                            delegates.c(current)
                                            current = null
                                        }
                                        delegates.c(delegate)
                                    }
                                }
                                delegate = delegate.P
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = f1.f_2.f(delegates)
                        continue
                    }
                    // The same rule applies to the node's own target: i decides when H0().a is
                    // false, and otherwise a null from B leaves result false.
                    if (!candidate.H0().a) {
                        result = L0.d_2.i(candidate, 7, direction)
                        break
                    }
                    val handled = L0.d_2.B(candidate, 7)
                    if (handled != null) {
                        result = handled
                    }
                    break
                }
                result
            }
            22 -> {
                val key = g1.n0.f
                val node = target as Y.v0_2
                // The value read for key g1.n0.f must be an A1.b_2, or the cast throws before
                // node.l0.a is assigned.
                val value = f1.f_2.i(node, key) as A1.b_2
                node.l0.a = V.v_2(r4.c_2(value))
                Unit
            }
            23 -> (target as Y0.d_2).c
            24 -> (target as Y0.g_2).H0()
            25 -> androidx.lifecycle.N_2.h(target as androidx.lifecycle.Z)
            26 -> {
                // Marks all entries dirty and requests a remeasure when the child count changed
                val state = (target as d1.a0_2).a()
                val layoutNode = state.K
                val childCount = (layoutNode.p() as w0.a_2).K.M
                // Example: with X = 3 and 4 children, every entry in P gets d = true; when the two
                // counts are equal nothing is marked or requested.
                if (state.X != childCount) {
                    for (entry in state.P.entries) {
                        (entry.value as d1.t_2).d = true
                    }
                    // The remeasure request is skipped when layoutNode.h0.d is already true.
                    if (!layoutNode.h0.d) {
                        f1.E_2.T(layoutNode, false, 7)
                    }
                }
                Unit
            }
            27 -> e0.S_2(target as D0.l_2, h5.u_2.K as Map<String, List<Any?>>)
            28 -> {
                // Flushes both pending queues for attached nodes, then notifies every collected node
                val collector = target as e1.d_2
                collector.f = false
                // Collecting into a HashSet means a node reached by several queue entries is
                // notified only once.
                val set = HashSet<f1.c_2>()
                val layoutNodes = collector.d
                val layoutNodeCount = layoutNodes.M
                val layoutNodeExtras = collector.e
                if (layoutNodeCount > 0) {
                    val items = layoutNodes.K
                    var index = 0
                    do {
                        val layoutNode = items[index] as f1.E_2
                        // d and e are read with the same index, so they must hold the same number
                        // of items, and likewise b and c below.
                        val extra = layoutNodeExtras.K[index] as e1.h_2
                        val head = layoutNode.g0.f as G0.o_2
                        if (head.W_3) {
                            collector.b(head, extra, set)
                        }
                    } while (++index < layoutNodeCount)
                }
                // Both lists are emptied even for entries skipped because W_3 was false, so those
                // entries are dropped, not retried.
                layoutNodes.i()
                layoutNodeExtras.i()
                val nodes = collector.b
                val nodeCount = nodes.M
                val nodeExtras = collector.c
                if (nodeCount > 0) {
                    val items = nodes.K
                    var index = 0
                    do {
                        val node = items[index] as f1.c_2
                        val extra = nodeExtras.K[index] as e1.h_2
                        if (node.W_3) {
                            collector.b(node, extra, set)
                        }
                    } while (++index < nodeCount)
                }
                nodes.i()
                nodeExtras.i()
                // Notification runs only after both queues are processed and emptied, so J0 is
                // called once per collected node per invoke.
                for (node in set) {
                    node.J0()
                }
                Unit
            }
            else -> with((target as f1.E_2).h0) {
                r.f0 = true
                s?.let { it.c0 = true }
                Unit
            }
        }
    }
}
