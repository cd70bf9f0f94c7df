/*
 * Produces a key-event modifier for a composable call: using the composer in the second argument
 * it keeps one m0.m0_2 and one Q_2 across calls, builds a t0_2 from them and the captured fields,
 * and attaches a reference to t0_2's process method through the key-input modifier factory. The Q
 * call at entry is closed by p(false) before returning.
 */
package i0
import u0.*

import u1.a
import kotlin.jvm.internal.Lambda

class KeyHandlerModifier : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {

    @JvmField
    val host: d0_2
    @JvmField
    val stateHolder: m0.h0_2
    @JvmField
    val focusState: u1.z_2
    @JvmField
    val enabled: Boolean
    @JvmField
    val readOnly: Boolean
    @JvmField
    val selectionState: u1.s_2
    @JvmField
    val textLayoutState: K0_2
    @JvmField
    val handler: C_2
    @JvmField
    val flags: Int

    /**
     * Parameters are stored under other field names: multiColumn becomes focusState,
     * underlineOrigin selectionState, underlineStart textLayoutState and underlineEnd handler.
     */
    constructor(
        host: d0_2,
        stateHolder: m0.h0_2,
        multiColumn: u1.z_2,
        enabled: Boolean,
        readOnly: Boolean,
        underlineOrigin: u1.s_2,
        underlineStart: K0_2,
        underlineEnd: C_2,
        flags: Int
    ) : super(3) {
        this.host = host
        this.stateHolder = stateHolder
        this.focusState = multiColumn
        this.enabled = enabled
        this.readOnly = readOnly
        this.selectionState = underlineOrigin
        this.textLayoutState = underlineStart
        this.handler = underlineEnd
        this.flags = flags
    }

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?
    ): Any? {
        val slotTable = arg2 as u0.o_2
        (arg3 as Number).toInt()
        slotTable.Q(851809892)
        var cached = slotTable.G()
        val empty = u0.l_2.a
        // m0.m0_2 and Q_2 are created only when G() returns the u0.l_2.a sentinel, so later calls
        // reuse the stored instances while t0_2 is rebuilt every time.
        if (cached === empty) {
            cached = m0.m0_2()
            slotTable.a0(cached)
        }
        val state = cached as m0.m0_2
        var second = slotTable.G()
        if (second === empty) {
            second = Q_2()
            slotTable.a0(second)
        }
        val lambdaInstance = second as Q_2
        val delegateObject = t0_2(
            host,
            stateHolder,
            focusState,
            enabled,
            readOnly,
            state,
            selectionState,
            textLayoutState,
            lambdaInstance,
            handler,
            flags
        )
        // The key handler is attached to a fresh modifier, not to the incoming one
        val composed = G0.m_2.a
        val byFlag = slotTable.h(delegateObject)
        var current = slotTable.G()
        // The process reference is rebuilt only when h reports a change for delegateObject or the
        // slot is empty; otherwise the stored one is attached.
        if (byFlag || current === empty) {
            val reference = A2.Z(1, delegateObject, t0_2::class.java, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 10)
            slotTable.a0(reference)
            current = reference
        }
        val result = androidx.compose.ui.input.key.a_2.a(composed, current as Function1<Any?, Any?>)
        slotTable.p(false)
        return result
    }
}
