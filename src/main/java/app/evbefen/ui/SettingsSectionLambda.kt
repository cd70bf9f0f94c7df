/*
 * Builds a clickable icon button around one stored click callback, choosing the icon, the colours
 * and the builder call by ___mode. Modes 0, 2, 3 and all other values test p2 and may route to
 * p1.K(); mode 1 always delegates to screens.E0_2.b. The two-argument constructor always selects
 * mode 1.
 */
package app.evbefen.ui
import u0.*

import controls.ControlIcons
import feedback.FeedbackIcons
import widgets.WidgetIcons
import r0.w

/**
 * 以點擊回呼組出圖示按鈕的合成 Lambda，依處理模式選用不同圖示與樣式。
 */
class SettingsSectionLambda(
    /** 點擊事件回呼 */
    val ___onClick: () -> Unit,
    /** 處理模式 */
    val ___mode: Int,
    marker: Byte
) : Function2<u0.p_2, Int, Unit> {

    /**
     * The flags argument does not reach ___mode; the mode is always 1 and the marker byte is 0.
     */
    constructor(onClick: () -> Unit, flags: Int) : this(onClick, 1, 0)

    override fun invoke(p1: u0.p_2, p2: Int) {
        val ___mode = ___mode
        // 依處理模式執行不同邏輯；(p2 and 11) == 2 且可略過時跳過此群組
        when (___mode) {
            0 ->
                if ((p2 and 11) == 2 && p1.x()) {
                    p1.K()
                } else {
                    // Mode 0 is the only branch that builds colours: it reads field w from the
                    // r0.b0_2 value returned by p1.k(r0.d0_2.a), so that lookup must yield an
                    // r0.b0_2 or the cast throws.
                    val colors = app.evbefen.ui2.C_2.h((p1.k(r0.d0_2.a) as r0.b0_2).w, p1)
                    app.evbefen.ui2.B2_2.j(___onClick, null, false, null, colors, null, SectionIcons.primaryIcon, p1, 805306368, 494)
                }

            // Mode 1 has no p2 check and hands only the callback and p1 on.
            1 -> screens.E0_2.b(___onClick, p1, u0.d_2.X(1))

            2 ->
                if ((p2 and 11) == 2 && p1.x()) {
                    p1.K()
                } else {
                    // Modes 2 and 3 make the same call with default colours (null) and trailing
                    // 510; they differ only in the icon.
                    app.evbefen.ui2.B2_2.j(___onClick, null, false, null, null, null, FeedbackIcons.iconContent, p1, 805306368, 510)
                }

            3 ->
                if ((p2 and 11) == 2 && p1.x()) {
                    p1.K()
                } else {
                    app.evbefen.ui2.B2_2.j(___onClick, null, false, null, null, null, WidgetIcons.iconContent, p1, 805306368, 510)
                }

            else ->
                if ((p2 and 11) == 2 && p1.x()) {
                    p1.K()
                } else {
                    // Covers 4, negative values and anything above it, using the smaller B2_2.g
                    // call with the control icon.
                    app.evbefen.ui2.B2_2.g(___onClick, null, false, null, ControlIcons.iconContent, p1, 196608, 30)
                }
        }
    }
}
