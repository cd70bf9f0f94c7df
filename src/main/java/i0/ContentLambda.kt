/*
 * Emits composable content for (composer, flags) calls, with the behaviour chosen by the
 * constructor that built the instance. Kind 2, from (state, content), assembles a modifier chain
 * from the state, wraps a new kind-1 instance through C0.b_2.c and hands both to m0.T_2.f; kind 1,
 * from (content, state), renders content and then the two selection handles; kind 0 delegates to
 * Z.c. The two two-argument constructors differ only in argument order, so swapping the arguments
 * changes the kind and the path taken.
 */
package i0
import u0.*

import G0.j
import kotlin.jvm.internal.Lambda

/**
 * Arity 2 matches Function2: first is the composer, second an Int of flags.
 */
class ContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int
    @JvmField
    val content: C0.a_2
    @JvmField
    val state: m0.Q_2

    constructor(content: C0.a_2, state: m0.Q_2) : super(2) {
        this.kind = 1
        this.content = content
        this.state = state
    }

    constructor(state: m0.Q_2, content: C0.a_2) : super(2) {
        this.kind = 2
        this.state = state
        this.content = content
    }

    constructor(state: m0.Q_2, content: C0.a_2, flags: Int) : super(2) {
        this.kind = 0
        this.state = state
        this.content = content
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = first as u0.o_2
                (second as Number).toInt()
                val stub = u0.d_2.X(49)
                // Kind 0 passes the held state and content to Z.c along with a value from
                // u0.d_2.X.
                Z.c(state, content, composer, stub)
                Unit
            }
            1 -> {
                val composer = first as u0.o_2
                val flagsValue = (second as Number).toInt()
                // When the low two bits of flags are 2 and composer.x() is true, only composer.K()
                // runs; flags 6 (binary 110) has low bits 2, flags 5 does not.
                if ((flagsValue and 3) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val arg = 0
                    content.invoke(composer, arg)

                    val q = state
                    // Handles are emitted only if q.g() and q.d() are true and e() gives a range
                    // whose a and b differ; a range from 3 to 3 emits none.
                    if (q.g() && q.d()) {
                        val selectionRange = q.e()

                        val shouldRender = if (selectionRange == null) false else {
                            val start = selectionRange.a
                            val end = selectionRange.b
                            start != end
                        }

                        if (shouldRender) {
                            // Every Q call here is closed by a p(false) on the same path, three on
                            // the non-null range path and two otherwise, so adding or removing a Q
                            // needs the matching p.
                            composer.Q(-882227523)
                            // e() is read again here, and a null result takes the path with no
                            // handles.
                            val cursorRange = q.e()
                            if (cursorRange == null) {
                                composer.Q(-882188681)
                            } else {
                                composer.Q(-882188680)
                                composer.Q(1495564482)
                                // One handle for the selection start, then one for the end
                                val handles = h5.m_2.f(arrayOf(true, false))
                                val size = handles.size
                                for (i in 0 until size) {
                                    val isStart = handles.get(i) as Boolean
                                    // Each of the three values below is reused from G() unless g
                                    // or h reports a change for its key or the slot holds the
                                    // u0.l_2.a sentinel; then it is built and stored with a0.
                                    val touched = composer.g(isStart)
                                    var markerValue = composer.G()
                                    val empty = u0.l_2.a
                                    if (touched || markerValue === empty) {
                                        markerValue = m0.O_2(isStart, q)
                                        composer.a0(markerValue)
                                    }
                                    val startThumb = markerValue as p0
                                    val next = composer.g(isStart)
                                    var item = composer.G()
                                    if (next || item === empty) {
                                        // The start handle gets m0.s_2 with 0, the end handle with
                                        // 1.
                                        item = if (isStart) m0.s_2(q, 0) else m0.s_2(q, 1)
                                        composer.a0(item)
                                    }
                                    val endThumb = item as Function0<Any?>
                                    // The start handle anchors at cursorRange.a.a and the end
                                    // handle at cursorRange.b.a, while both receive cursorRange.c.
                                    val anchorX = if (isStart) cursorRange.a.a else cursorRange.b.a
                                    val focusLayout = m0.v_2(endThumb)
                                    val g2 = G0.m_2.a
                                    val marker3 = composer.h(startThumb)
                                    var marker4 = composer.G()
                                    if (marker3 || marker4 === empty) {
                                        marker4 = m0.r_2(startThumb, null)
                                        composer.a0(marker4)
                                    }
                                    val id = Z0.y_2.a(g2, startThumb, marker4 as Function2<Any?, Any?, Any?>)
                                    val gravity = 0L
                                    m0.T_2.d(
                                        focusLayout,
                                        isStart,
                                        anchorX,
                                        cursorRange.c,
                                        gravity,
                                        id,
                                        composer,
                                        0
                                    )
                                }
                                composer.p(false)
                            }
                            composer.p(false)
                            composer.p(false)
                        } else {
                            composer.Q(-880741817)
                            composer.p(false)
                        }
                    } else {
                        composer.Q(-880741817)
                        composer.p(false)
                    }
                }
                Unit
            }
            else -> {
                val composer = first as u0.o_2
                val flagsValue = (second as Number).toInt()
                // Uses the same flags test as kind 1, falling to composer.K() when it matches.
                if ((flagsValue and 3) != 2 || !composer.x()) {
                    val q = state
                    // modifier starts as the empty base and is later reused for the optional menu
                    // part, so the final j appends either just the base or the base with the menu
                    // modifier.
                    var modifier: G0.p_2 = G0.m_2.a
                    val pasteTag = m0.s_2(q, 3)
                    // Handling via m0.P_2 and pasteTag is added only when q.d() is true.
                    val gestureModifier = if (q.d()) {
                        Z0.y_2.a(modifier, Unit, m0.P_2(q, pasteTag, null))
                    } else {
                        modifier
                    }
                    // The chain grows in a fixed order, each step wrapping the previous result:
                    // layout package, focus with q.h, focus callback, foundation with true, then
                    // key input.
                    val contentModifier = androidx.compose.ui.layout.a_2.d(
                        gestureModifier,
                        m0.t_2(q, 4)
                    )
                    val focusModifier = androidx.compose.ui.focus.a_2.a(
                        contentModifier,
                        q.h
                    )
                    val focusableModifier = androidx.compose.foundation.d_2.a(
                        androidx.compose.ui.focus.a_2.b(
                            focusModifier,
                            m0.t_2(q, 5)
                        ),
                        true,
                        null
                    )
                    val scrollModifier = m0.t_2(q, 6)
                    val idValue = 8675309
                    val inputModifier = androidx.compose.ui.input.key.a_2.a(
                        Z0.y_2.a(
                            focusableModifier,
                            idValue,
                            m0.C_2(scrollModifier, null)
                        ),
                        m0.t_2(q, 7)
                    )
                    val hasAnchor = q.c() != null
                    // D2.l_2(13, q) is appended only when c() is non-null, g() is true, the range
                    // has differing ends and W.h0_2.a() returns true.
                    if (hasAnchor && q.g()) {
                        val range = q.e()
                        val shouldAppendMenu = if (range == null) false else {
                            val startOffset = range.a
                            val endOffset = range.b
                            startOffset != endOffset
                        }
                        if (shouldAppendMenu && W.h0_2.a()) {
                            modifier = G0.a_2.a(
                                modifier,
                                D2.l_2(13, q)
                            )
                        }
                    }
                    val finalModifier = inputModifier.j(modifier)
                    // A fresh kind-1 ContentLambda with the same content and state becomes the
                    // content m0.T_2.f receives, so the handle rendering runs inside it.
                    val contentBuilder = C0.b_2.c(
                        1375295262,
                        ContentLambda(content, q),
                        composer
                    )
                    val flagMask = 48
                    m0.T_2.f(finalModifier, contentBuilder, composer, flagMask)
                } else {
                    composer.K()
                }
                Unit
            }
        }
    }
}
