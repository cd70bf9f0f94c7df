/*
 * Renders several unrelated screen fragments from one Function3 class. Each constructor stores a
 * variant number and up to four captured values. invoke switches on the variant, casts the
 * captures to the types that branch expects, and emits its content through the composer passed as
 * the second argument. The first argument is a scope, padding or modifier for some branches and is
 * ignored by others, while the third carries change bits that most branches test first. Variants 7
 * and 10 delegate to the private helpers below, and only variant 10 returns a modifier instead of
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.evbefen.ui
import A.*
import u0.*

import G0.j
import T0.c
import g1.a
import u1.a
import u1.b
import A.x0_2
import D2.d2_2
import D2.l2_2
import D2.r1_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.models.BlockedUser
import app.evbefen.models.PswdItem
import g1.a1_2
import r0.C2_2
import r0.E2_2
import r0.G0_2
import r0.X3_2
import r0.Y0_2
import r0.e4_2
import r0.f4_2
import r0.h2_2
import r0.o2_2
import app.evbefen.ui6.S6
import t3.V2_2
import t3.c3_2
import viewmodel.DeleteUserStep
import viewmodel.DeleteUserViewModel
import viewmodel.EditorViewModel
import viewmodel.ListActionViewModel
import androidx.compose.foundation.layout.a
import U.a
import U.d
import i0.b
import i0.u
import j2.*
import r0.h
import r0.j
import r0.k
import r0.l
import r0.o
import r0.q
import r0.s
import r0.w
import r0.y
import androidx.compose.foundation.layout.a
import U.a
import U.d
import j2.*
import U.i
import N0.a
import r0.a
import r0.b
import r0.c
import r0.d
import r0.e
import r0.f
import r0.g
import app.evbefen.viewmodels.handleCodeComplete

/** Several composable lambda bodies in one class; [variant] selects the body that runs. */
class PswdDetailLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke. Values 0 through 10 each have their own branch, and every
     * other value, including the 11 set by the first constructor, runs the final else branch.
     */
    @JvmField val variant: Int
    /**
     * The four capture slots have no fixed meaning. Each branch reads them with its own unchecked
     * casts, so one slot holds a navigation controller in one variant and a state holder or list
     * in another.
     */
    @JvmField val firstCapture: Any?
    @JvmField val secondCapture: Any?
    @JvmField val fourthCapture: Any?
    @JvmField val thirdCapture: Any?

    constructor(navController: j2.E_2, text: String, firstState: u0.V_2<*>, secondState: u0.V_2<*>) {
        // Variant 11 has no case of its own and falls to the else branch. That branch reads
        // firstState and secondState back as state holders, navController from the third slot and
        // text from the fourth.
        this.variant = 11
        this.thirdCapture = navController
        this.fourthCapture = text
        this.firstCapture = firstState
        this.secondCapture = secondState
    }

    /**
     * Slots must match branch 6: the fourth is shown as the field text and the first is read as
     * the expanded flag. The first is also handed to the dismiss and option lambdas, and the
     * second and third go to s0_2 for the menu items.
     */
    constructor(selectedText: String, expanded: u0.V_2<*>, options: List<*>, selectionHandler: d2_2) {
        this.variant = 6
        this.fourthCapture = selectedText
        this.firstCapture = expanded
        this.secondCapture = options
        this.thirdCapture = selectionHandler
    }

    /**
     * Branch 1 reads the icon from the first slot, the dismiss callback from the second, the title
     * from the fourth and the message from the third. Title and message are therefore stored
     * crosswise to their parameter order.
     */
    constructor(icon: T0.f_2, onDismiss: () -> Unit, title: String, message: String) {
        this.variant = 1
        this.firstCapture = icon
        this.secondCapture = onDismiss
        this.fourthCapture = title
        this.thirdCapture = message
    }

    /**
     * Generic form used by every variant without a typed constructor. Arguments land in the slots
     * in the order given, so the variant passed must match the casts its branch applies to each
     * slot.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, variant: Int) {
        this.variant = variant
        this.firstCapture = first
        this.secondCapture = second
        this.thirdCapture = third
        this.fourthCapture = fourth
    }

    /**
     * Dispatches on variant. Every branch casts p2 to the composer and p3 to a Number of change
     * bits, while p1 is read only by branches that need a scope, padding or modifier. The result
     * is Unit except for variant 10.
     */
    @Suppress("LongMethod")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Base modifier that the branches below extend with their size and padding helpers.
        val modifierCompanion = G0.m_2.a
        return when (this.variant) {
            // Top app bar actions of an item
            0 -> {
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                // The body is bypassed only when the masked bits are exactly 16 and composer.x()
                // returns true; in that case only composer.K() runs. For example, changed 16
                // masked with 0x51 gives 16 and can bypass, while changed 17 gives 17 and never
                // does.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // This R key is matched by the p(false) below whether or not the first action
                    // is emitted, so the pair stays balanced on both paths.
                    composer.R(783985970)
                    val route = this.fourthCapture as String
                    val navController = this.thirdCapture as j2.E_2
                    // The first action appears only for a non-null item that is not shared. n_2 is
                    // built with 0 here and with 1 for the second action, which is how the two
                    // callbacks differ while sharing navController and route.
                    val item = this.firstCapture as PswdItem?
                    if (item != null && !item.isShared) {
                        E2_2.g(n_2(navController, route, 0), null, false, null, c_2.b, composer, 196608, 30)
                    }
                    composer.p(false)
                    // Share is hidden for read-only shares and for items that failed to decrypt
                    val shareItem = this.secondCapture as PswdItem?
                    val isReadOnlyShare = shareItem?.sharePerm == "r"
                    // A null item counts as neither read-only nor failed, because null == "r" is
                    // false and the elvis gives false, so the second action still shows. An item
                    // with sharePerm "r" hides it.
                    val isDecFail = shareItem?.isDecFailed ?: false
                    if (!isReadOnlyShare && !isDecFail) {
                        E2_2.g(n_2(navController, route, 1), null, false, null, c_2.c, composer, 196608, 30)
                    }
                }
                Unit
            }
            // Card row with icon, title, message and a dismiss button
            1 -> {
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Full-width row padded through b_2.j with 16 and 12. Its children are aligned
                    // by G0.b_2.U and laid out by the policy from b0.k0_2.b.
                    val rowModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 16f, 12f)
                    val verticalAlignment = G0.b_2.U
                    val rowMeasurePolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    // Every emitted layout node repeats one sequence. Read composer.P and
                    // composer.m(), resolve the modifier with G0.a_2.c, and call composer.U().
                    // Then call l(nodeFactory) when composer.O is true or d0() otherwise, and
                    // apply the policy, local map, hash and modifier through u0.d_2.T with the
                    // f1.j_2 setters. Each U() is matched later by a p(true).
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(rowModifier, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) composer.l(nodeFactory) else composer.d0()
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(rowMeasurePolicy, setMeasurePolicy, composer)
                    val setLocalMap = f1.j_2.e
                    u0.d_2.T(localMap, setLocalMap, composer)
                    val setCompositeKeyHash = f1.j_2.g
                    // The hash setter runs only when composer.O is true or when the value read
                    // back from composer.G() differs from the hash captured above.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(materialized, setModifier, composer)
                    // The icon is 20 by 20 and tinted with the scheme's s color, read through
                    // r0.e0_2.a; the same color is reused for the title.
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 20f)
                    val colorSchemeLocal = r0.e0_2.a
                    val iconTint = (composer.k(colorSchemeLocal) as r0.c0_2).s
                    Y0_2.a(this.firstCapture as T0.f_2, null, iconModifier, iconTint, composer, 432, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 8f), composer)
                    if (!(1.0f > 0.0)) {
                        val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero").toString()
                        throw IllegalArgumentException(message)
                    }
                    // The weight is clamped to Float.MAX_VALUE; the literal 1.0 stays 1.0. Because
                    // fill is true, the text column takes the width left over by the icon, spacer
                    // and button.
                    val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                    val element = LayoutWeightElement(weight, true)
                    // Column for title and message inside the weighted slot. It follows the same
                    // node sequence as the row and reuses the row's node factory and setters.
                    val columnMeasurePolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = G0.a_2.c(element, composer)
                    composer.U()
                    if (composer.O) composer.l(nodeFactory) else composer.d0()
                    u0.d_2.T(columnMeasurePolicy, setMeasurePolicy, composer)
                    u0.d_2.T(columnLocalMap, setLocalMap, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    u0.d_2.T(columnModifier, setModifier, composer)
                    val typographyLocal = f4_2.a
                    val titleStyle = (composer.k(typographyLocal) as e4_2).o
                    val titleColor = (composer.k(colorSchemeLocal) as r0.c0_2).s
                    // Only text, color and style differ between the two X3_2.b calls. The title
                    // uses style o with color s, and the message uses style k with color q.
                    X3_2.b(this.fourthCapture as String, null, titleColor, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 0, 0, 65530)
                    val messageStyle = (composer.k(typographyLocal) as e4_2).k
                    val messageColor = (composer.k(colorSchemeLocal) as r0.c0_2).q
                    X3_2.b(this.thirdCapture as String, null, messageColor, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, messageStyle, composer, 0, 0, 65530)
                    // Matches the column's U(). The later p(true) after the button matches the
                    // row's U(), so the button is placed in the row rather than in the column.
                    composer.p(true)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 32f)
                    val buttonIcon = C2.b_2.e
                    // The dismiss callback from the second slot is passed on unchanged, together
                    // with a 32 by 32 modifier and the C2.b_2.e icon.
                    E2_2.g(this.secondCapture as () -> Unit, buttonModifier, false, null, buttonIcon, composer,
                        196656, 28)
                    composer.p(true)
                }
                Unit
            }
            // Blocked user card
            2 -> {
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // This row is padded through b_2.i with a single 12, unlike the 16 and 12 pair
                    // used by the card in variant 1.
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 12f)
                    val verticalAlignment = G0.b_2.U
                    val rowMeasurePolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(rowModifier, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) composer.l(nodeFactory) else composer.d0()
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(rowMeasurePolicy, setMeasurePolicy, composer)
                    val setLocalMap = f1.j_2.e
                    u0.d_2.T(localMap, setLocalMap, composer)
                    val setCompositeKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != compositeKeyHash) {
                        A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(materialized, setModifier, composer)
                    // The icon comes from V2_2.a(), is 20 by 20 and is tinted with scheme color w.
                    // The gap before the text column is 10 here instead of 8.
                    val userIcon = V2_2.a()
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 20f)
                    val colorSchemeLocal = r0.e0_2.a
                    Y0_2.a(userIcon, null, iconModifier, (composer.k(colorSchemeLocal) as r0.c0_2).w, composer,
                        432, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 10f), composer)
                    if (!(1.0f > 0.0)) {
                        val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero").toString()
                        throw IllegalArgumentException(message)
                    }
                    val weight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                    val element = LayoutWeightElement(weight, true)
                    val columnMeasurePolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = G0.a_2.c(element, composer)
                    composer.U()
                    if (composer.O) composer.l(nodeFactory) else composer.d0()
                    u0.d_2.T(columnMeasurePolicy, setMeasurePolicy, composer)
                    u0.d_2.T(columnLocalMap, setLocalMap, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    u0.d_2.T(columnModifier, setModifier, composer)
                    val user = this.firstCapture as BlockedUser
                    val nickname = user.nickname
                    // The name falls back to safeId when nickname is empty. A user with nickname
                    // "" and safeId "abc" therefore shows "abc" on both lines, while a non-empty
                    // nickname is shown above the id.
                    val displayName = if (nickname.isEmpty()) user.safeId else nickname
                    val typographyLocal = f4_2.a
                    val nameStyle = (composer.k(typographyLocal) as e4_2).j
                    // The name line passes t1.k_2.O with flag 196608 and style j. The id line
                    // below uses color s with style l.
                    X3_2.b(displayName, null, 0L, 0L, t1.k_2.O, null, 0L, null, null, 0L, 0, false, 0, 0,
                        nameStyle, composer, 196608, 0, 65502)
                    val safeId = user.safeId
                    val idStyle = (composer.k(typographyLocal) as e4_2).l
                    X3_2.b(safeId, null, (composer.k(colorSchemeLocal) as r0.c0_2).s, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, idStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    // The button is disabled while the user's id is in the tracked set
                    val pendingIds = this.secondCapture as u0.V_2<Any?>
                    // The pending set is read on each pass. For example, with the set {"abc"} and
                    // this user's safeId "abc" the button is disabled, and once the set no longer
                    // holds the id it is enabled again.
                    val enabled = !(pendingIds.value as Set<*>).contains(user.safeId)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 36f)
                    val scope = this.thirdCapture as H5.e_2
                    val userState = this.fourthCapture as u0.V_2<Any?>
                    // The click lambda A_2 receives the user, the scope, the pending-set state and
                    // the user state. The content lambda D_2 receives the user and the same
                    // pending state, so both follow one set.
                    E2_2.i(A_2(user, scope, pendingIds, userState, 4), buttonModifier, enabled, null, null, null,
                        null, C0.b_2.b(-1908274797, D_2(user, 7, pendingIds), composer), composer, 805306416, 504)
                    composer.p(true)
                }
                Unit
            }
            // Blocked users list: loading, empty or filled
            3 -> {
                // Here p1 is the padding for the screen, and it is applied to the outer modifier
                // of each of the three branches.
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                // When bits 1 to 3 of changed are clear, the padding's own bit is added: 4 if
                // composer.f(paddingValues) is true, 2 otherwise. Example: changed 16 with f false
                // gives 18, and 18 masked with 0x5b stays 18, so the body can be bypassed. With f
                // true the value is 20, masked to 16, and the body runs.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if (!composer.f(paddingValues)) 2 else 4)
                } else {
                    changed
                }
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // Loading is checked first, so the list state is not read while it is true.
                    // The empty placeholder appears only after loading turns false.
                    val isLoading = (this.firstCapture as u0.V_2<Any?>).value as Boolean
                    val centerAlignment = G0.b_2.O
                    if (isLoading) {
                        // Each of the three branches opens its own R key and ends with p(false),
                        // so the loading, empty and list content are kept under distinct keys.
                        composer.R(1486619110)
                        val boxModifier = androidx.compose.foundation.layout.b_2.h(
                            androidx.compose.foundation.layout.c_2.c, paddingValues)
                        val boxMeasurePolicy = b0.o_2.e(centerAlignment, false)
                        val compositeKeyHash = composer.P
                        val localMap = composer.m()
                        val materialized = G0.a_2.c(boxModifier, composer)
                        val nodeFactory = f1.j_2.b
                        composer.U()
                        if (composer.O) composer.l(nodeFactory) else composer.d0()
                        u0.d_2.T(boxMeasurePolicy, f1.j_2.f, composer)
                        u0.d_2.T(localMap, f1.j_2.e, composer)
                        val setCompositeKeyHash = f1.j_2.g
                        if (composer.O || composer.G() != compositeKeyHash) {
                            A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        u0.d_2.T(materialized, f1.j_2.d, composer)
                        // The loading box holds only this C2_2.b call and is centered by G0.b_2.O.
                        // The following p(true) matches the box's U(), and the p(false) matches
                        // the R above.
                        C2_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        val users = this.secondCapture as u0.V_2<Any?>
                        // The emptiness test reads the users state during composition. The same
                        // state object is also handed to the item builder in the list branch.
                        if ((users.value as List<*>).isEmpty()) {
                            composer.R(1486619456)
                            val boxModifier = androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.c_2.c, paddingValues)
                            val boxMeasurePolicy = b0.o_2.e(centerAlignment, false)
                            val compositeKeyHash = composer.P
                            val localMap = composer.m()
                            val materialized = G0.a_2.c(boxModifier, composer)
                            val nodeFactory = f1.j_2.b
                            composer.U()
                            if (composer.O) composer.l(nodeFactory) else composer.d0()
                            val setMeasurePolicy = f1.j_2.f
                            u0.d_2.T(boxMeasurePolicy, setMeasurePolicy, composer)
                            val setLocalMap = f1.j_2.e
                            u0.d_2.T(localMap, setLocalMap, composer)
                            val setCompositeKeyHash = f1.j_2.g
                            if (composer.O || composer.G() != compositeKeyHash) {
                                A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                            }
                            val setModifier = f1.j_2.d
                            u0.d_2.T(materialized, setModifier, composer)
                            val horizontalAlignment = G0.b_2.X
                            val columnMeasurePolicy = b0.u_2.a(b0.k_2.c, horizontalAlignment, composer, 48)
                            val columnKeyHash = composer.P
                            val columnLocalMap = composer.m()
                            val columnModifier = G0.a_2.c(modifierCompanion, composer)
                            composer.U()
                            if (composer.O) composer.l(nodeFactory) else composer.d0()
                            u0.d_2.T(columnMeasurePolicy, setMeasurePolicy, composer)
                            u0.d_2.T(columnLocalMap, setLocalMap, composer)
                            if (composer.O || composer.G() != columnKeyHash) {
                                A.e_2.u(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                            }
                            u0.d_2.T(columnModifier, setModifier, composer)
                            val emptyIcon = c3_2.a()
                            val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 64f)
                            val colorSchemeLocal = r0.e0_2.a
                            // The icon is 64 by 64 and tinted with color s at alpha 0.3 through
                            // N0.u_2.b, the same treatment the logs placeholder uses.
                            Y0_2.a(emptyIcon, null, iconModifier,
                                N0.u_2.b((composer.k(colorSchemeLocal) as r0.c0_2).s, 0.3f), composer, 432, 0)
                            // r2.m_2.c receives the base modifier, 12 and the composer along with
                            // the literal, and its return value becomes the text argument of
                            // X3_2.b.
                            val text = r2.m_2.c(modifierCompanion, 12f, composer, "No blocked users", composer)
                            val textStyle = (composer.k(f4_2.a) as e4_2).h
                            X3_2.b(text, null, (composer.k(colorSchemeLocal) as r0.c0_2).s, 0L, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530)
                            // The two p(true) calls match the column's U() and then the box's U(),
                            // in reverse order of opening; the p(false) matches the R above.
                            composer.p(true)
                            composer.p(true)
                            composer.p(false)
                        } else {
                            composer.R(1486620496)
                            // The padded fill modifier is passed through b_2.k with 16, 0 and mask
                            // 2.
                            val listModifier = androidx.compose.foundation.layout.b_2.k(
                                androidx.compose.foundation.layout.b_2.h(
                                    androidx.compose.foundation.layout.c_2.c, paddingValues), 16f, 0.0f, 2)
                            val spacing = 8f
                            // The single value 8 sets both the item arrangement through b0.h_2 and
                            // the content padding through b_2.a, so changing it moves both.
                            val itemArrangement = b0.h_2(spacing)
                            val contentPadding = androidx.compose.foundation.layout.b_2.a(0.0f, spacing, 1)
                            val scope = this.fourthCapture as H5.e_2
                            val extraState = this.thirdCapture as u0.V_2<Any?>
                            // D2.F_2 receives the users state, the state from the third slot and
                            // the scope from the fourth slot. Here they are only passed on and not
                            // read.
                            S6.a(24960, 234, null, listModifier, null, itemArrangement, contentPadding, null,
                                D2.F_2(users, extraState, scope, 0), composer, false)
                            composer.p(false)
                        }
                    }
                }
                Unit
            }
            // Logs list: empty placeholder or entries
            4 -> {
                // This is the same padding check as in variant 3, with the condition written the
                // other way round; the resulting bits are identical.
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if (composer.f(paddingValues)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else if (((this.firstCapture as u0.V_2<Any?>).value as List<*>).isEmpty()) {
                    composer.R(-812859674)
                    val boxModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.c_2.c, paddingValues)
                    val boxMeasurePolicy = b0.o_2.e(G0.b_2.O, false)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(boxModifier, composer)
                    val nodeFactory = f1.j_2.b
                    composer.U()
                    if (composer.O) composer.l(nodeFactory) else composer.d0()
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(boxMeasurePolicy, setMeasurePolicy, composer)
                    val setLocalMap = f1.j_2.e
                    u0.d_2.T(localMap, setLocalMap, composer)
                    val setCompositeKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != compositeKeyHash) {
                        A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(materialized, setModifier, composer)
                    val horizontalAlignment = G0.b_2.X
                    val columnMeasurePolicy = b0.u_2.a(b0.k_2.c, horizontalAlignment, composer, 48)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = G0.a_2.c(modifierCompanion, composer)
                    composer.U()
                    if (composer.O) composer.l(nodeFactory) else composer.d0()
                    u0.d_2.T(columnMeasurePolicy, setMeasurePolicy, composer)
                    u0.d_2.T(columnLocalMap, setLocalMap, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    u0.d_2.T(columnModifier, setModifier, composer)
                    // The article icon is built once and cached
                    var articleIcon = t3.C2_2.a
                    // The cache is the static t3.C2_2.a. The first pass that reaches this line
                    // builds the vector, and every later pass, from any instance, reuses it.
                    if (articleIcon == null) {
                        // The builder is named "AutoMirrored.Filled.Article" with 24 for its
                        // sizes. The path commands below are handed to it as path.a, together with
                        // the fill, through T0.e_2.b.
                        val builder = T0.e_2("AutoMirrored.Filled.Article", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                            true, 96)
                        val fill = N0.S_2(N0.u_2.b)
                        val path = x0_2()
                        path.j(19.0f, 3.0f)
                        path.h(5.0f, 3.0f)
                        path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.o(14.0f)
                        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.g(14.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.h(21.0f, 5.0f)
                        path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.j(14.0f, 17.0f)
                        path.h(7.0f, 17.0f)
                        path.o(-2.0f)
                        path.g(7.0f)
                        path.o(2.0f)
                        path.a()
                        path.j(17.0f, 13.0f)
                        path.h(7.0f, 13.0f)
                        path.o(-2.0f)
                        path.g(10.0f)
                        path.o(2.0f)
                        path.a()
                        path.j(17.0f, 9.0f)
                        path.h(7.0f, 9.0f)
                        path.h(7.0f, 7.0f)
                        path.g(10.0f)
                        path.o(2.0f)
                        path.a()
                        T0.e_2.b(builder, path.a, 0, fill, 14336)
                        // The built vector is written back to the cache before it is drawn, so
                        // later passes skip the whole build.
                        articleIcon = builder.c()
                        t3.C2_2.a = articleIcon
                    }
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 64f)
                    val colorSchemeLocal = r0.e0_2.a
                    // Uses the same 64 size and 0.3 alpha tint as the blocked users placeholder,
                    // with text style j instead of h.
                    Y0_2.a(articleIcon, null, iconModifier,
                        N0.u_2.b((composer.k(colorSchemeLocal) as r0.c0_2).s, 0.3f), composer, 432, 0)
                    val text = r2.m_2.c(modifierCompanion, 12f, composer, "No logs yet", composer)
                    val textStyle = (composer.k(f4_2.a) as e4_2).j
                    X3_2.b(text, null, (composer.k(colorSchemeLocal) as r0.c0_2).s, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    composer.p(true)
                    composer.p(false)
                } else {
                    // The entries branch pads by 4 on all four sides through b0.g0_2. Its item
                    // builder p0 with selector 3 receives the logs list, the g1.j0_2 value and the
                    // Android Context from the fourth slot.
                    composer.R(-812858704)
                    val listModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.c_2.c, paddingValues)
                    val padding = 4f
                    val contentPadding = b0.g0_2(padding, padding, padding, padding)
                    val logs = this.secondCapture as List<*>
                    val platformManager = this.thirdCapture as g1.j0_2
                    val context = this.fourthCapture as Context
                    // S6.a receives 384 and 250 here, against 24960 and 234 for the blocked users
                    // list. The remaining arguments are the padded modifier, the content padding
                    // and the item builder.
                    S6.a(384, 250, null, listModifier, null, null, contentPadding, null,
                        p0(3, logs, platformManager, context, false), composer, false)
                    composer.p(false)
                }
                Unit
            }
            // Top app bar action of the editor
            5 -> {
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The click lambda B2.u_2 with selector 11 bundles the scope, the editor view
                    // model and navController.
                    val scope = this.secondCapture as H5.e_2
                    val viewModel = this.firstCapture as EditorViewModel
                    val navController = this.thirdCapture as j2.E_2
                    val onClick = B2.u_2(11, scope, viewModel, navController, false)
                    val actionEnabled = viewModel.isActionEnabled()
                    val busy = this.fourthCapture as u0.V_2<Any?>
                    // The action is enabled only when isActionEnabled() is true and the busy flag
                    // is false, so isActionEnabled() true with busy true still disables it. x_2
                    // receives the same busy state, which lets the button content follow the flag
                    // that disables it.
                    E2_2.g(onClick, null, actionEnabled && !(busy.value as Boolean), null,
                        C0.b_2.b(1790307924, x_2(busy, 16), composer), composer, 196608, 26)
                }
                Unit
            }
            // Exposed dropdown menu box content
            6 -> {
                // p1 is the dropdown box scope. Its fields a to h are read into the anchor
                // modifier below, and its a method receives the menu content at the end.
                val boxScope = p1 as r0.D0_2
                val composer = p2 as u0.o_2
                var changed = (p3 as Number).toInt()
                if ((changed and 0xe) == 0) {
                    // The scope's bit is added only when bits 1 to 3 of changed are clear: 4 if
                    // composer.f(boxScope) is true, 2 otherwise. The updated value is later
                    // shifted into the last argument of boxScope.a.
                    changed = changed or (if (composer.f(boxScope)) 4 else 2)
                }
                if ((changed and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The anchor modifier is built in three layers: full width wrapped with
                    // boxScope.a, then a pointer modifier around expandToggle, then m1.l_2.a with
                    // g1.Z. The pointer and g1.Z layers share the same expandToggle.
                    val focusModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), boxScope.a)
                    val expandedState = boxScope.g
                    val onExpandedChange = boxScope.h
                    val menuEnabled = boxScope.b
                    val expandToggle = G2.b_2(expandedState, onExpandedChange, menuEnabled, 3)
                    val pointerModifier = Z0.y_2.a(modifierCompanion, expandToggle, G0_2(expandToggle, null))
                    val expandedLabel = boxScope.c
                    val collapsedLabel = boxScope.d
                    val toggleLabel = boxScope.e
                    val keyboardController = boxScope.f
                    val anchorModifier = focusModifier.j(m1.l_2.a(pointerModifier, false,
                        g1.Z(menuEnabled, expandedLabel, collapsedLabel, toggleLabel, expandToggle,
                            keyboardController)))
                    // Rounded shape of 12 from h0.e_2.b, the same value used by the variant 8
                    // button and by the delete screen's error banner.
                    val shape = h0.e_2.b(12f)
                    val focusedTextColor = r0.e0_2.d(t0.u_2.t, composer)
                    val unfocusedTextColor = r0.e0_2.d(t0.u_2.y, composer)
                    // Every disabled color is built the same way: a scheme color from r0.e0_2.d,
                    // combined with a second t0.u_2 value through N0.u_2.b. N0.u_2.b is the call
                    // used elsewhere with 0.3 as alpha.
                    val disabledTextColor = N0.u_2.b(r0.e0_2.d(t0.u_2.h, composer), t0.u_2.a)
                    val errorTextColor = r0.e0_2.d(t0.u_2.o, composer)
                    // N0.u_2.h fills the four slots that follow the text colors, so those four
                    // slots get one value in every state.
                    val transparent = N0.u_2.h
                    val cursorColor = r0.e0_2.d(t0.u_2.g, composer)
                    val errorCursorColor = r0.e0_2.d(t0.u_2.n, composer)
                    val selectionColors = composer.k(m0.o0.a) as m0.n0
                    val focusedBorderColor = r0.e0_2.d(t0.u_2.w, composer)
                    val unfocusedBorderColor = r0.e0_2.d(t0.u_2.B, composer)
                    val disabledBorderColor = N0.u_2.b(r0.e0_2.d(t0.u_2.k, composer), t0.u_2.d)
                    val errorBorderColor = r0.e0_2.d(t0.u_2.r, composer)
                    val focusedLeadingIconColor = r0.e0_2.d(t0.u_2.v, composer)
                    val unfocusedLeadingIconColor = r0.e0_2.d(t0.u_2.A, composer)
                    val disabledLeadingIconColor = N0.u_2.b(r0.e0_2.d(t0.u_2.j, composer), t0.u_2.c)
                    val errorLeadingIconColor = r0.e0_2.d(t0.u_2.q, composer)
                    val focusedTrailingIconColor = r0.e0_2.d(t0.u_2.x, composer)
                    val unfocusedTrailingIconColor = r0.e0_2.d(t0.u_2.D, composer)
                    val disabledTrailingIconColor = N0.u_2.b(r0.e0_2.d(t0.u_2.m, composer), t0.u_2.f)
                    val errorTrailingIconColor = r0.e0_2.d(t0.u_2.s, composer)
                    val focusedLabelColor = r0.e0_2.d(t0.u_2.u, composer)
                    val unfocusedLabelColor = r0.e0_2.d(t0.u_2.z, composer)
                    val disabledLabelColor = N0.u_2.b(r0.e0_2.d(t0.u_2.i, composer), t0.u_2.b)
                    val errorLabelColor = r0.e0_2.d(t0.u_2.p, composer)
                    // Placeholder, supporting and prefix colors all come from inputToken, except
                    // in the disabled case, which uses disabledToken with disabledAlpha.
                    val inputToken = t0.u_2.C
                    val focusedPlaceholderColor = r0.e0_2.d(inputToken, composer)
                    val unfocusedPlaceholderColor = r0.e0_2.d(inputToken, composer)
                    val disabledToken = t0.u_2.l
                    val disabledPlaceholderBase = r0.e0_2.d(disabledToken, composer)
                    val disabledAlpha = t0.u_2.e
                    val disabledPlaceholderColor = N0.u_2.b(disabledPlaceholderBase, disabledAlpha)
                    val errorPlaceholderColor = r0.e0_2.d(inputToken, composer)
                    val focusedSupportingColor = r0.e0_2.d(inputToken, composer)
                    val unfocusedSupportingColor = r0.e0_2.d(inputToken, composer)
                    val disabledSupportingColor = N0.u_2.b(r0.e0_2.d(disabledToken, composer), disabledAlpha)
                    val errorSupportingColor = r0.e0_2.d(inputToken, composer)
                    val focusedPrefixColor = r0.e0_2.d(inputToken, composer)
                    val unfocusedPrefixColor = r0.e0_2.d(inputToken, composer)
                    val disabledPrefixColor = N0.u_2.b(r0.e0_2.d(disabledToken, composer), disabledAlpha)
                    val errorPrefixColor = r0.e0_2.d(inputToken, composer)
                    // The arguments are positional and follow the order declared above. Swapping
                    // two of the same kind would still compile, so keep the order exactly as
                    // written.
                    val textFieldColors = h2_2.c(focusedTextColor, unfocusedTextColor, disabledTextColor,
                        errorTextColor, transparent, transparent, transparent, transparent, cursorColor,
                        errorCursorColor, selectionColors, focusedBorderColor, unfocusedBorderColor,
                        disabledBorderColor, errorBorderColor, focusedLeadingIconColor, unfocusedLeadingIconColor,
                        disabledLeadingIconColor, errorLeadingIconColor, focusedTrailingIconColor,
                        unfocusedTrailingIconColor, disabledTrailingIconColor, errorTrailingIconColor,
                        focusedLabelColor, unfocusedLabelColor, disabledLabelColor, errorLabelColor,
                        focusedPlaceholderColor, unfocusedPlaceholderColor, disabledPlaceholderColor,
                        errorPlaceholderColor, focusedSupportingColor, unfocusedSupportingColor,
                        disabledSupportingColor, errorSupportingColor, focusedPrefixColor, unfocusedPrefixColor,
                        disabledPrefixColor, errorPrefixColor, composer, 3072, 0, 15)
                    val onValueChange = D2.a_2.T
                    val label = D2.l0_2.e
                    val expanded = this.firstCapture as u0.V_2<Any?>
                    val trailingIcon = C0.b_2.b(-1860949873, x_2(expanded, 17), composer)
                    // The field shows the selected text from the fourth slot, with D2.a_2.T as the
                    // value-change handler and D2.l0_2.e as the label. The anchor modifier, shape
                    // and colors are passed positionally with the fixed flags.
                    o2_2.a(this.fourthCapture as String, onValueChange, anchorModifier, false, true, null, label,
                        null, null, trailingIcon, null, false, null, null, null, false, 0, 0, shape,
                        textFieldColors, composer, 806903856, 0, 2096552)
                    val isExpanded = expanded.value as Boolean
                    composer.R(-133479254)
                    // The dismiss lambda is kept across passes. It is rebuilt only when
                    // composer.f(expanded) reports a change or the stored value equals u0.l_2.a,
                    // and the R and p(false) around it bracket just this lookup.
                    val expandedChanged = composer.f(expanded)
                    var dismissAction = composer.G()
                    if (expandedChanged || dismissAction == u0.l_2.a) {
                        dismissAction = r1_2(expanded, 6)
                        composer.a0(dismissAction)
                    }
                    val onDismiss = dismissAction as () -> Unit
                    composer.p(false)
                    val options = this.secondCapture as List<*>
                    val selectionHandler = this.thirdCapture as d2_2
                    // Worked value of the last argument: changed 4 shifted left by 3 is 32, masked
                    // with 0x70 stays 32, and ored with 6 gives 38. The menu items come from s0_2
                    // with the options, the selection handler and the expanded state.
                    boxScope.a(isExpanded, onDismiss, null, null, false, null, 0L, 0.0f, 0.0f,
                        C0.b_2.b(-986023448, s0_2(options, selectionHandler, expanded), composer), composer, 0,
                        6 or ((changed shl 3) and 0x70))
                }
                Unit
            }
            // Screen of the delete-user flow; its layout is built in buildDeleteScreenContent.
            7 -> buildDeleteScreenContent(p1, p2, p3)
            // Action button item of a list
            8 -> {
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Spacers sized through c_2.e with 8 before the button and 16 after it are
                    // both placed with b0.c_2.b.
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 8f), composer)
                    val viewModel = this.firstCapture as ListActionViewModel
                    val onClick = E2.k_2(viewModel, 3)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 48f)
                    // The button is enabled only when the list in the second slot is non-empty and
                    // both flags in the third and fourth slots are false. For example, three items
                    // with the third slot false and the fourth true leaves it disabled.
                    val isEmpty = ((this.secondCapture as u0.V_2<Any?>).value as List<*>).isEmpty()
                    val isBusy = this.thirdCapture as u0.V_2<Any?>
                    // The click is E2.k_2 with selector 3 around the list action view model. The
                    // content lambda B2.t_2 receives the third-slot flag with 14.
                    E2_2.b(onClick, buttonModifier,
                        !isEmpty && !(isBusy.value as Boolean) && !((this.fourthCapture as u0.V_2<Any?>).value as Boolean),
                        h0.e_2.b(12f), null, null, null, null, C0.b_2.b(1684637857, B2.t_2(isBusy, 14), composer),
                        composer, 805306416, 496)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 16f), composer)
                }
                Unit
            }
            // Animated visibility content
            9 -> {
                // p1 is the visibility scope. When bits 1 and 2 of changed are clear, bit 3
                // chooses between composer.f and composer.h for the change test, which adds 4 on a
                // change and 2 otherwise.
                val visibilityScope = p1 as U.r_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    val scopeChanged = if ((changed and 8) == 0) {
                        composer.f(visibilityScope)
                    } else {
                        composer.h(visibilityScope)
                    }
                    changed or (if (scopeChanged) 4 else 2)
                } else {
                    changed
                }
                // Mask 0x13 keeps bits 0, 1 and 4, so the bypass needs bits 4 and 1 set with bit 0
                // clear. For example, dirty 18 qualifies and 19 does not.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val stateHolder = this.firstCapture as E0.w
                    // The effect from p0 with selector 8 is rebuilt when the state holder, the
                    // second-slot value or the transition scope reports a change, or when nothing
                    // has been stored yet.
                    val keysChanged = composer.f(stateHolder) or composer.h(this.secondCapture)
                    val transitionScope = this.thirdCapture as U.k_2
                    val shouldUpdate = keysChanged or composer.h(transitionScope)
                    var effect = composer.G()
                    val empty = u0.l_2.a
                    if (shouldUpdate || effect == empty) {
                        effect = p0(stateHolder, this.secondCapture, transitionScope, 8)
                        composer.a0(effect)
                    }
                    // On every pass that is not bypassed, the visibility scope and the stored
                    // effect are passed to u0.d_2.d.
                    u0.d_2.d(visibilityScope, effect as (Any?) -> Any?, composer)
                    val sharedState = transitionScope.d
                    // This write through sharedState.i runs on every pass that is not bypassed,
                    // with the second-slot value and the scope's field a; it is not remembered.
                    sharedState.i(this.secondCapture, (visibilityScope as U.s_2).a)
                    var remembered = composer.G()
                    // Unlike the effect, U.g_2 has no change check. It is created from the first
                    // scope seen and then reused even if a later pass brings a different scope.
                    if (remembered == empty) {
                        remembered = U.g_2(visibilityScope)
                        composer.a0(remembered)
                    }
                    // The content lambda from the fourth slot is called with this stored scope,
                    // the second-slot value and the composer.
                    val contentScope = remembered as U.g_2
                    (this.fourthCapture as C0.a_2).e(contentScope, this.secondCapture, composer, 0)
                }
                Unit
            }
            // Variant 10 returns the modifier built by buildDrawModifier instead of Unit.
            10 -> buildDrawModifier(p1, p2, p3)
            else -> {
                // Handles variant 11 and any other unmatched number, using the same padding check
                // as variant 3.
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if (composer.f(paddingValues)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val contentModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.c_2.c, paddingValues)
                    val secondState = this.secondCapture as u0.V_2<Any?>
                    val navController = this.thirdCapture as j2.E_2
                    val firstState = this.firstCapture as u0.V_2<Any?>
                    // l2_2 receives the controller and both state holders. t3.C_2.b then receives
                    // the controller, the fourth-slot string, the padded modifier and this
                    // content.
                    val content = l2_2(navController, firstState, secondState)
                    t3.C_2.b(navController, this.fourthCapture as String, contentModifier, null, null, null, null,
                        null, content, composer, 56, 1016)
                }
                Unit
            }
        }
    }

    // region Helper functions

    private fun buildDeleteScreenContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Shows one screen chosen by the step, with an optional error banner, inside a box aligned
        // by G0.b_2.K. The slots hold the view model, the error text state, the step state and the
        // busy state, in that order.
        val paddingValues = p1 as b0.f0_2
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        // Same padding change check as the other padded bodies: 4 when composer.f reports a change
        // in the padding, 2 otherwise.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.f(paddingValues)) 4 else 2)
        } else {
            changed
        }
        if ((dirty and 0x5b) == 18 && composer.x()) {
            composer.K()
        } else {
            val modifierCompanion = G0.m_2.a
            val boxModifier = androidx.compose.foundation.layout.b_2.h(
                androidx.compose.foundation.layout.c_2.c, paddingValues)
            val boxMeasurePolicy = b0.o_2.e(G0.b_2.K, false)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = G0.a_2.c(boxModifier, composer)
            val nodeFactory = f1.j_2.b
            composer.U()
            if (composer.O) composer.l(nodeFactory) else composer.d0()
            u0.d_2.T(boxMeasurePolicy, f1.j_2.f, composer)
            u0.d_2.T(localMap, f1.j_2.e, composer)
            val setCompositeKeyHash = f1.j_2.g
            if (composer.O || composer.G() != compositeKeyHash) {
                A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            u0.d_2.T(materialized, f1.j_2.d, composer)
            val boxScope = androidx.compose.foundation.layout.a_2.a
            // The error is read from the second slot. It is set to null below on the verification
            // step, which hides the banner there but leaves the state itself unchanged.
            var errorMessage = (this.secondCapture as u0.V_2<Any?>).value as String?
            val step = this.thirdCapture as u0.V_2<Any?>
            // No error banner during the verification step
            if (errorMessage == null || step.value as DeleteUserStep? == DeleteUserStep.VERIFICATION) {
                errorMessage = null
            }
            // The banner sits between this R key and the p(false) below; both calls run whether or
            // not the banner is shown.
            composer.R(-577002941)
            if (errorMessage != null) {
                // The banner is placed in the box at G0.b_2.L with full width and 16 and 8
                // padding. It uses the 12 rounded shape and scheme color y, and B2.O_2 receives
                // the message with selector 4.
                E2_2.c(boxScope.a(androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 16f, 8f), G0.b_2.L),
                    h0.e_2.b(12f), E2_2.k((composer.k(r0.e0_2.a) as r0.c0_2).y, composer), null, null,
                    C0.b_2.b(1186559227, B2.O_2(errorMessage, 4), composer), composer, 196608, 24)
            }
            composer.p(false)
            // Unlike the nullable read above, this cast requires a non-null step. The branches go
            // by ordinal, so they follow the declaration order of DeleteUserStep, and reordering
            // its constants changes which screen each step gets.
            val ordinal = (step.value as DeleteUserStep).ordinal
            val empty = u0.l_2.a
            val viewModel = this.firstCapture as DeleteUserViewModel
            val busy = this.fourthCapture as u0.V_2<Any?>
            when (ordinal) {
                0 -> {
                    composer.R(-577001548)
                    val isBusy = busy.value as Boolean
                    composer.R(1004962237)
                    // The proceed reference is stored and is rebuilt only when
                    // composer.f(viewModel) reports a change or nothing is stored yet. This keeps
                    // D0_2.e on the same callback across passes.
                    val viewModelChanged = composer.f(viewModel)
                    var proceedAction = composer.G()
                    if (viewModelChanged || proceedAction == empty) {
                        proceedAction = viewModel::launchProceed
                        composer.a0(proceedAction)
                    }
                    val onProceed = proceedAction as () -> Unit
                    composer.p(false)
                    app.evbefen.ui6.D0_2.e(isBusy, onProceed, composer, 0)
                    composer.p(false)
                }
                1 -> {
                    composer.R(-577001381)
                    // The title comes from I2.a_2.b. D2.d_2.a receives the view model, the title
                    // and viewModel::handleCodeComplete, and that reference is created fresh on
                    // each pass, unlike the proceed and retry references.
                    val title = I2.a_2.b("Confirm Delete User", composer)
                    D2.d_2.a(viewModel, title, viewModel::handleCodeComplete, null, composer, 0, 8)
                    composer.p(false)
                }
                2 -> {
                    composer.R(-577001268)
                    // Ordinals 2 and 3 pass only constants: D0_2.f receives 0, and D0_2.c receives
                    // true with 6.
                    app.evbefen.ui6.D0_2.f(0, composer)
                    composer.p(false)
                }
                3 -> {
                    composer.R(-577001216)
                    app.evbefen.ui6.D0_2.c(true, composer, 6)
                    composer.p(false)
                }
                4 -> {
                    composer.R(-577001140)
                    val isBusy = busy.value as Boolean
                    composer.R(1004962685)
                    val viewModelChanged = composer.f(viewModel)
                    var retryAction = composer.G()
                    if (viewModelChanged || retryAction == empty) {
                        // Same stored-reference pattern as ordinal 0, here for
                        // launchRetryLocalFinish. D0_2.d receives true, the busy flag and this
                        // callback.
                        retryAction = viewModel::launchRetryLocalFinish
                        composer.a0(retryAction)
                    }
                    val onRetry = retryAction as () -> Unit
                    composer.p(false)
                    app.evbefen.ui6.D0_2.d(true, isBusy, onRetry, composer, 6)
                    composer.p(false)
                }
                else -> {
                    // Any other ordinal emits nothing but still opens its own key and matches it,
                    // so the pairs stay balanced.
                    composer.R(-577000948)
                    composer.p(false)
                }
            }
            // Matches the box's U() after the step branch, so the banner and the step screen are
            // both children of the box.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Returns p1 with a draw helper layered on when every condition below holds, and the plain
     * G0.m_2.a otherwise. The slots hold the color, the selection state, the text field value and
     * the text layout.
     */
    private fun buildDrawModifier(p1: Any?, p2: Any?, p3: Any?): G0.p_2 {
        val modifier = p1 as G0.p_2
        val composer = p2 as u0.o_2
        (p3 as Number).toInt()
        // This Q key is matched by the final p(false). Each inner path adds its own Q and p(false)
        // pair: 808320157 for the drawing path and 809534830 for all three fallbacks.
        composer.Q(-84507373)
        var remembered = composer.G()
        val empty = u0.l_2.a
        // Created on the first pass and reused with no change check, so the same k0.n_2 serves
        // every later call at this position.
        if (remembered == empty) {
            remembered = k0.n_2()
            composer.a0(remembered)
        }
        val interactionHolder = remembered as k0.n_2
        val color = this.firstCapture as N0.S_2?
        // 16L is the unspecified color value
        val colorSpecified = !(color != null && color.a == 16L)
        val result: G0.p_2
        // Four conditions must all hold: a() on the a1_2 read through g1.n0.r, selectionState.b(),
        // o1.G_2.b(selection), and colorSpecified. If any one fails, the result is G0.m_2.a.
        if ((composer.k(g1.n0.r) as a1_2).a()) {
            val selectionState = this.secondCapture as i0.d0_2
            if (selectionState.b()) {
                val textFieldValue = this.thirdCapture as u1.z_2
                val selection = textFieldValue.b
                if (o1.G_2.b(selection) && colorSpecified) {
                    composer.Q(808320157)
                    val selectionRange = o1.G_2(selection)
                    val holderChanged = composer.h(interactionHolder)
                    var effect = composer.G()
                    // The i0.q0_2 lambda is rebuilt only when composer.h(interactionHolder)
                    // reports a change. u0.d_2.f receives textFieldValue.a and the selection range
                    // as its first two arguments.
                    if (holderChanged || effect == empty) {
                        effect = i0.q0_2(interactionHolder, null)
                        composer.a0(effect)
                    }
                    val effectBlock = effect as Function2<Any?, Any?, Any?>
                    u0.d_2.f(textFieldValue.a, selectionRange, effectBlock, composer)
                    val holderChangedAgain = composer.h(interactionHolder)
                    val textLayout = this.fourthCapture as u1.s_2
                    val inputsChanged = holderChangedAgain or composer.h(textLayout) or
                        composer.f(textFieldValue) or composer.h(selectionState)
                    // The draw block is rebuilt when any of the holder, layout, text value,
                    // selection state or color reports a change. A new selection range alone
                    // counts through composer.f(textFieldValue), since the selection is read from
                    // that value.
                    val shouldUpdate = composer.f(color) or inputsChanged
                    var drawBlock = composer.G()
                    if (shouldUpdate || drawBlock == empty) {
                        // E1.f_2 receives all five inputs with selector 3, and the stored block is
                        // applied to p1 through androidx.compose.ui.draw.a_2.c.
                        drawBlock = E1.f_2(interactionHolder, textLayout, textFieldValue, selectionState, color, 3)
                        composer.a0(drawBlock)
                    }
                    result = androidx.compose.ui.draw.a_2.c(modifier, drawBlock as (Any?) -> Any?)
                    composer.p(false)
                } else {
                    // This fallback returns G0.m_2.a rather than p1, so the incoming modifier is
                    // not included in the result.
                    composer.Q(809534830)
                    composer.p(false)
                    result = G0.m_2.a
                }
            } else {
                // Same fallback key and result as the other two non-drawing paths, here because
                // selectionState.b() was false.
                composer.Q(809534830)
                composer.p(false)
                result = G0.m_2.a
            }
        } else {
            // Same fallback key and result, here because the a1_2 check returned false.
            composer.Q(809534830)
            composer.p(false)
            result = G0.m_2.a
        }
        // Matches the outer Q(-84507373) and runs on every path after result has been set.
        composer.p(false)
        return result
    }
    // endregion
}
