/*
 * Wraps one of two fixed jobs in a single function object that takes p1 and an Int p2. Which
 * constructor is called sets ___mode and fills only that mode's fields; the other mode's fields
 * stay null or false. In mode 0, invoke passes TopBarSlots.title, a navigation slot built around
 * NavControllerLambda and an actions slot built around ReportActionsContent to r0.u_2.b, unless
 * the p2 mask test together with p1.x() routes the call to p1.K(). In mode 1, every call forwards
 * the ten stored values to r0.a0_2.a, with no test on p2.
 */
package app.evbefen.ui
import u0.*

import g1.a
import android.content.Context
import app.evbefen.viewmodels.DebugReportViewModel
import java.util.UUID
import j2.*

/**
 * 合成 Lambda。
 * 模式 0：組出頂部列（標題、導覽圖示、動作區）；模式 1：以更新後的旗標重新呼叫元件。
 */
class AppContentLambda : Function2<u0.p_2, Int, Unit> {
    /** 處理模式 */
    val ___mode: Int

    // 模式 0 的捕捉值
    val ___navController: j2.F_2?
    val ___viewModel: DebugReportViewModel?
    val ___context: Context?
    val ___uiController: g1.j0_2?
    val ___items: List<*>?
    val ___primaryOption: Boolean
    // The only mode-0 value that may still be null in mode 0; it reaches ReportActionsContent
    // without a non-null assertion.
    val ___value: Int?
    val ___secondaryOption: Boolean
    // Set only by the mode-0 constructor; mode 1 leaves it null, so only the mode-0 branch may
    // dereference it.
    val ___uuid: UUID?
    val ___state: u0.W_2<*>?

    // 模式 1 的捕捉值
    val ___selected: Boolean
    // Mode-1 values start here; each one is handed unchanged, in this order, to r0.a0_2.a.
    val ___onClick: (() -> Unit)?
    val ___label: C0.a_2?
    val ___modifier: G0.p_2?
    val ___enabled: Boolean
    val ___icon: C0.a_2?
    val ___shape: N0.P_2?
    val ___colors: app.evbefen.ui2.I2_2?
    val ___elevation: app.evbefen.ui2.L2_2?
    val ___interactionSource: W.v_2?

    constructor(
        navController: j2.F_2,
        viewModel: DebugReportViewModel,
        context: Context,
        uiController: g1.j0_2,
        items: List<*>,
        primaryOption: Boolean,
        value: Int?,
        secondaryOption: Boolean,
        uuid: UUID,
        state: u0.W_2<*>
    ) {
        // The mode-0 constructor takes only non-null references, so the !! reads in the mode-0
        // branch cannot fail for an object built here.
        ___mode = 0
        ___navController = navController
        ___viewModel = viewModel
        ___context = context
        ___uiController = uiController
        ___items = items
        ___primaryOption = primaryOption
        ___value = value
        ___secondaryOption = secondaryOption
        ___uuid = uuid
        ___state = state
        ___selected = false
        ___onClick = null
        ___label = null
        ___modifier = null
        ___enabled = false
        ___icon = null
        ___shape = null
        ___colors = null
        ___elevation = null
        ___interactionSource = null
    }

    // Mode-1 constructor; it never sets the navigation or report values, so those fields must not
    // be read when ___mode is 1.
    constructor(
        selected: Boolean,
        onClick: () -> Unit,
        label: C0.a_2,
        modifier: G0.p_2,
        enabled: Boolean,
        icon: C0.a_2,
        shape: N0.P_2,
        colors: app.evbefen.ui2.I2_2,
        elevation: app.evbefen.ui2.L2_2,
        interactionSource: W.v_2,
        flags: Int
    ) {
        // Any ___mode other than 0 selects the forwarding branch, but the constructors only ever
        // set 0 or 1.
        ___mode = 1
        ___selected = selected
        ___onClick = onClick
        ___label = label
        ___modifier = modifier
        ___enabled = enabled
        ___icon = icon
        ___shape = shape
        ___colors = colors
        ___elevation = elevation
        ___interactionSource = interactionSource
        ___navController = null
        ___viewModel = null
        ___context = null
        ___uiController = null
        ___items = null
        ___primaryOption = false
        ___value = null
        ___secondaryOption = false
        ___uuid = null
        ___state = null
    }

    // Only mode 0 checks p2; mode 1 ignores it and forwards p1 on every call.
    override fun invoke(p1: u0.p_2, p2: Int) {
        when (___mode) {
            // Worked mask: p2 = 2 or p2 = 6 gives (p2 and 11) == 2, so p1.x() decides whether
            // p1.K() runs; p2 = 3 gives 3, so the bar is always built.
            0 -> {
                // 參數未變更且可略過時，直接跳過此群組
                if ((p2 and 11) == 2 && p1.x()) {
                    p1.K()
                } else {
                    val title = TopBarSlots.title
                    // Fixed key -31600324 and argument 6 go to NavControllerLambda, which captures
                    // the navigation controller.
                    val navigationIcon = C0.c_2.b(-31600324, NavControllerLambda(___navController!!, 6), p1)
                    // The actions slot uses key 2119093157 and gets the nine report values in
                    // constructor order; the fixed 3462 and 242 follow p1.
                    r0.u_2.b(
                        title,
                        null,
                        navigationIcon,
                        C0.c_2.b(
                            2119093157,
                            ReportActionsContent(
                                ___viewModel!!,
                                ___context!!,
                                ___uiController!!,
                                ___items!!,
                                ___primaryOption,
                                ___value,
                                ___secondaryOption,
                                ___uuid!!,
                                ___state!!
                            ),
                            p1
                        ),
                        0.0f,
                        null,
                        null,
                        p1,
                        3462,
                        242
                    )
                }
            }

            else -> r0.a0_2.a(
                ___selected,
                ___onClick,
                ___label,
                ___modifier,
                ___enabled,
                ___icon,
                ___shape,
                ___colors,
                ___elevation,
                ___interactionSource,
                p1,
                u0.d_2.X(385)
            )
        }
    }
}
