/*
 * Routes a one-argument callback to one of many behaviours chosen by the integer branch, with
 * target holding the object that behaviour acts on. invoke casts both the argument and target to
 * the types the chosen branch expects, so a mismatched pair fails with ClassCastException when it
 * is called, not when it is built. Most branches push the argument into a view model or another
 * callback and return Unit, while a few return a computed value. The border-drawing branch keeps a
 * path, image, canvas and draw scope in the target's Z holder, creating each on first use so later
 * calls reuse them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui
import u0.*
import N0.*
import P0.*
import W.*
import K0.*
import M0.*
import Q0.*
import w4.*
import Z0.*
import y.*

import A1.b
import A1.K
import A1.a
import N0.a
import M0.a
import M0.d
import M0.b
import M0.c
import Z0.a
import Z0.d
import P0.B
import P0.m
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.evbefen.ui3.TixDetailLambda
import app.evbefen.ui3.itemContent
import app.evbefen.ui3.TixDetailComposables
import app.evbefen.ui3.ListItemRenderer
import app.evbefen.ui3.DragDeltaHandler
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.viewmodels.TwoFAViewModel
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.TwoFAImportViewModel
import app.evbefen.viewmodels.PasswordListViewModel
import app.evbefen.viewmodels.BackupViewModel
import app.evbefen.models.TixDetail
import app.evbefen.services.BkupMgr
import app.evbefen.services.Logger
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import E0.b
import E0.c
import E0.d
import E0.f
import E0.h
import S.i
import T0.g
import T0.i
import K5.b
import S.e
import Y.o0
import Y.b0
import Y.a
import Y.g
import Y.h
import f1.a
import D0.a
import D0.c
import K0.a
import K0.b
import K0.c
import K0.d
import K0.e
import N0.b
import N0.c
import N0.e
import N0.i
import N0.j
import N0.k
import V.a
import V.b
import V.c
import V.d
import W.a
import W.d
import W.e
import W.d0
import W.e0
import f1.W
import c0.e
import X.a
import U.d

// Shared single-argument lambda: `branch` selects the behaviour, `target` is the captured value.
class DispatchLambda2(val branch: Int, val target: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds branch 3, which passes a key to onValidKey only when the key passes the length and
     * character check.
     */
    constructor(onValidKey: (String) -> Unit) : this(3, onValidKey)

    /**
     * The result type depends on the branch. Most return Unit, but 1 returns the callback's answer
     * or true, 18 a String, 20 an A1.j_2, 21 an N0.u_2, 24 a Float, and the else branch (any
     * branch value not listed, including negatives) an M0.c_2.
     */
    @Suppress("UNCHECKED_CAST", "SpellCheckingInspection")
    override fun invoke(p1: Any?): Any? = when (branch) {
            // The query is stored before applyFilter runs, so the filter works on the new text.
            0 -> { val query = p1 as String
        val viewModel = target as PasswordListViewModel
        viewModel.searchQuery.value = query
        viewModel.applyFilter()
        Unit
    }
    // Returns true when c is null or when its a call yields null.
    1 -> { val comment = target as D0.i
        comment.c?.a(p1) ?: true
    }
    2 -> { val density = p1 as A1.b_2
        (target as f1.E_2).W(density)
        Unit
    }
    // For example, "ab12" is passed on, while "abc123" (six characters) and "a-1" are dropped
    // without any signal.
    3 -> { val key = p1 as String
        // accepts at most five characters, all letters or digits
        val isNumeric = key.length <= 5 && key.all { it.isLetterOrDigit() }
        if (isNumeric) (target as (String) -> Unit).invoke(key)
        Unit
    }
    4 -> { val enabled = p1 as Boolean
        val viewModel = target as BackupViewModel
        // The setting goes to BkupMgr first, then the view model state is updated, then the change
        // is logged.
        BkupMgr.setAutoBkupEnabled(enabled)
        viewModel.autoBkup.value = enabled
        Logger.info("[BkupVM] 自動備份: $enabled", "BkupVM")
        Unit
    }
    5 -> { val secret = p1 as String
        (target as AccountViewModel)._inputText.value = secret
        Unit
    }
    // Emits one "tix_info" item, then a "comments_header" item only when there are comments, then
    // one item per comment keyed and typed by ItemKeyLambda 16 and 17. With no comments only the
    // info item is added.
    6 -> { val listScope = p1 as androidx.compose.foundation.lazy.LazyListScope
        val selectedItem = target as TixDetail
        c0.h_2.d(listScope, "tix_info", C0.a_2(TixDetailLambda(selectedItem, 0).itemContent(), true, 402925493), 2)
        if (selectedItem.comments.isNotEmpty()) {
            c0.h_2.d(listScope, "comments_header", TixDetailComposables.commentsHeader, 2)
        }
        val comments = selectedItem.comments
        listScope.e(comments.size, ItemKeyLambda(16, comments), ItemKeyLambda(17, comments), C0.a_2(ListItemRenderer(1, comments), true, -632812321))
        Unit
    }
    // newValue is passed along without a cast, so any type reaches valueAndBit.c.
    7 -> { val newValue = p1
        val stateFlowHolder = target as E0.A_2
        // All reads and writes of the holder happen under the lock on f. The !! calls throw if h
        // or its b is still null.
        synchronized(stateFlowHolder.f) {
            val valueAndBit = stateFlowHolder.h!!
            val delegate = valueAndBit.b!!
            val oldValue = valueAndBit.d
            var listeners = valueAndBit.c
            // The listeners container is created once, stored on c and registered with f.i. Later
            // calls reuse it and do not register it again.
            if (listeners == null) {
                listeners = S.A_2()
                valueAndBit.c = listeners
                valueAndBit.f.i(delegate, listeners)
            }
            valueAndBit.c(newValue, oldValue, delegate, listeners)
        }
        Unit
    }
    8 -> { val query = p1 as String
        (target as ShareViewModel).input.value = query
        Unit
    }
    9 -> { val num = p1 as String
        val vm = target as TwoFAImportViewModel
        vm.setUriInput(num)
        vm.clearError()
        Unit
    }
    10 -> { val value = p1 as String
        (target as TwoFAViewModel).filterState.value = value
        Unit
    }
    11 -> { val compactTags = p1 as List<String>
        (target as (List<String>) -> Unit).invoke(compactTags)
        Unit
    }
    12 -> { val result = p1 as f1.G_2
        (target as (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit).invoke(result)
        // a() is called on the result only after the target callback has finished drawing with it.
        result.a()
        Unit
    }
    13 -> { val entry = p1 as N0.N_2
        val snap = target as ShadowGraphicsLayerElement
        // Unlike the other setters, i takes the entry's current b() multiplied by snap.a. For
        // example, 2 × 0.5 gives 1.
        entry.i(entry.b() * snap.a)
        entry.j(snap.b)
        entry.e(snap.c)
        entry.c(snap.d)
        entry.k(snap.e)
        Unit
    }
    14 -> { (target as K5.h_2).b()
        Unit
    }
    15 -> { (target as y.s_2).j }
    16 -> { val entry = p1 as N0.N_2
        val snap = target as N0.Q_2
        entry.g(snap.X)
        entry.h(snap.Y)
        entry.a(snap.Z)
        entry.i(snap.a0)
        entry.f(snap.b0)
        val value = snap.c0
        // The 0x800 bit is set in K only when S actually changes. For example, K = 0x1 becomes
        // 0x801, while an unchanged value leaves K alone.
        if (entry.S != value) { entry.K = entry.K or 0x800; entry.S = value }
        entry.l(snap.d0)
        entry.j(snap.e0)
        entry.e(snap.f0)
        entry.c(snap.g0)
        entry.k(snap.h0)
        Unit
    }
    17 -> { val drawScope = p1 as P0.d_2
        val element = target as Q0.b_2
        val clipPath = element.l
        // The block runs inside a save through z().m() and a c(clipPath) call only when n and v
        // are both set and clipPath exists. Otherwise it runs directly with no save.
        if (element.n && element.v && clipPath != null) {
            val block = element.d
            val drawContext = drawScope.E()
            val previousSize = drawContext.D()
            drawContext.z().m()
            try {
                ((drawContext.L_3 as w4.c_2).K as A3.g_2).z().c(clipPath)
                (block as (P0.d_2) -> Unit).invoke(drawScope)
            } finally {
                // The finally block runs A.e_2.w even if the block throws, so the save made above
                // is always closed.
                A.e_2.w(drawContext, previousSize)
            }
        } else (element.d as (P0.d_2) -> Unit).invoke(drawScope)
        Unit
    }
    // An argument that is the very same object as target (compared by reference) is printed as
    // "(this)". Anything else uses its own toString.
    18 -> { if (p1 === (target as S.B_2)) "(this)" else p1.toString() }
    19 -> { val it = p1 as T0.C_2
        val remoteStoreResult = target as T0.c_2
        // g is always called with the argument. The remote callback i is also invoked only when it
        // is non-null.
        remoteStoreResult.g(it)
        val remote = remoteStoreResult.i
        if (remote != null) (remote as (T0.C_2) -> Unit).invoke(it)
        Unit
    }
    20 -> { val key = p1
        val node = (target as U.k_2).d.e(key) as u0.N0_2<Any?>?
        val nodeKey = if (node != null) (node.value as A1.j_2).a else 0L
        A1.j_2(nodeKey)
    }
    21 -> { val stop = p1 as V.p_2
        // m and a are clamped to 0..1, and l and h to -0.5..0.5. For example, b = 1.3 becomes 1
        // and c = -0.7 becomes -0.5. They are then passed as m, l, h, a.
        var m = stop.b; if (m < 0f) m = 0f; if (m > 1f) m = 1f
        var l = stop.c; if (l < -0.5f) l = -0.5f; if (l > 0.5f) l = 0.5f
        var h = stop.d; if (h < -0.5f) h = -0.5f; if (h > 0.5f) h = 0.5f
        var a = stop.a; if (a < 0f) a = 0f; if (a > 1f) a = 1f
        val mode = target as O0.c_2
        N0.u_2(N0.u_2.a(N0.L_2.b(m, l, h, a, O0.d_2.t), mode))
    }
    22 -> { val scope = p1 as K0.c_2
        val that = target as W.u_2
        val widthDp = that.a0
        // When the scaled width is negative or minDimension is not positive, the else branch at
        // the end adds W.r_2.L instead of a border.
        if (scope.b() * widthDp >= 0f && M0.f_2.c(scope.K.d()) > 0f) {
            // For example, b() = 2.5 and a0 = 1.5 give ceil(3.75) = 4. With minDimension 6 the cap
            // is ceil(3) = 3, so strokeWidth is 3 and halfStroke is 1.5.
            val stroke = if (A1.e_2.a(that.a0, 0f)) 1f else ceil(scope.b() * that.a0)
            val minDimension = M0.f_2.c(scope.K.d())
            val strokeWidth = minOf(stroke, ceil(minDimension / 2f))
            val halfStroke = strokeWidth / 2f
            val topLeft = s3.x5_2.a(halfStroke, halfStroke)
            val borderSize = app.evbefen.ui6.A5_2.a(M0.f_2.d(scope.K.d()) - strokeWidth, M0.f_2.b(scope.K.d()) - strokeWidth)
            val doubleStroke = strokeWidth * 2f
            // the stroke covers the whole shape, so it is filled instead
            val fillArea = doubleStroke > M0.f_2.c(scope.K.d())
            // The outline's type picks the drawing route: G_2 uses a cached path and image, I_2 a
            // rounded rectangle, and H_2 a plain rectangle.
            val outline = that.c0.n(scope.K.d(), scope.K.getLayoutDirection(), scope)
            if (outline is N0.G_2) {
                val brush = that.b0
                // In the filled case the whole outline goes to D1.b_2 with 13, and no image is
                // built.
                if (fillArea) {
                    scope.a(D1.b_2(outline, 13, brush))
                } else {
                    val config: Int
                    val colorFilter: N0.m_2?
                    if (brush is N0.S_2) {
                        val color = brush.a
                        colorFilter = N0.m_2(color, 5,
                                if (Build.VERSION.SDK_INT >= 29) N0.n_2.a.a(color, 5)
                                else PorterDuffColorFilter(N0.L_2.x(color), N0.L_2.B(5)))
                        config = 1
                    } else {
                        config = 0
                        colorFilter = null
                    }
                    val path = outline.a
                    val bounds = path.c()
                    if (that.Z == null) {
                        that.Z = W.q_2()
                    }
                    val cache = that.Z!!
                    var borderPath = cache.d
                    if (borderPath == null) {
                        borderPath = N0.L_2.h()
                        cache.d = borderPath
                    }
                    // The cached path is reset and rebuilt from bounds and the outline path on
                    // every call, so only the object is reused, not its contents.
                    borderPath.e()
                    N0.K_2.a(borderPath, bounds)
                    borderPath.d(borderPath, path, 0)
                    val imageRef = Ref.ObjectRef<N0.h_2>()
                    // Width and height are packed into one Long, width in the high 32 bits and
                    // height in the low 32. The unpacking below relies on this layout.
                    val bitmapSize = l3.a_2.a(ceil(bounds.e()).toInt(), ceil(bounds.d()).toInt())
                    val bitmapCache = that.Z!!
                    val cachedImage = bitmapCache.a
                    val cachedCanvas = bitmapCache.b
                    val currentConfig = if (cachedImage != null) N0.E_2(cachedImage.a()) else null
                    // When the cached image's config has a of 0, the match check passes whatever
                    // config is requested. Otherwise the values must be equal, and a missing image
                    // fails.
                    val configMatches = if (currentConfig == null || currentConfig.a != 0) {
                        val currentConfigAgain = if (cachedImage != null) N0.E_2(cachedImage.a()) else null
                        currentConfigAgain != null && config == currentConfigAgain.a
                    } else {
                        true
                    }
                    val image: N0.h_2
                    val imageCanvas: N0.d_2
                    // reuse the cached bitmap while it is big enough and of a compatible config
                    if (cachedImage != null && cachedCanvas != null
                            && !((bitmapSize shr 32).toInt() > cachedImage.a.width)
                            && !((bitmapSize and 0xffffffffL).toInt() > cachedImage.a.height)
                            && configMatches) {
                        image = cachedImage
                        imageCanvas = cachedCanvas
                    } else {
                        // A new image and canvas replace the cached pair, so the next call can
                        // reuse them if they are large enough.
                        image = N0.L_2.f((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
                        bitmapCache.a = image
                        imageCanvas = N0.L_2.a(image)
                        bitmapCache.b = imageCanvas
                    }
                    var drawScope = bitmapCache.c
                    if (drawScope == null) {
                        drawScope = P0.b_2()
                        bitmapCache.c = drawScope
                    }
                    val drawSize = l3.a_2.c(bitmapSize)
                    val layoutDirection = scope.K.getLayoutDirection()
                    val params = drawScope.K
                    // The draw scope's a–d parameters are swapped to point at the image canvas.
                    // They are restored after drawing so the cached scope is left as it was found.
                    val prevDensity = params.a
                    val prevLayoutDirection = params.b
                    val prevCanvas = params.c
                    val prevSize = params.d
                    params.a = scope
                    params.b = layoutDirection
                    params.c = imageCanvas
                    params.d = drawSize
                    imageCanvas.m()
                    P0.d_2.n(drawScope, N0.u_2.b, 0L, drawSize, 0f, 58)
                    // Drawing is shifted by minus the bounds' top-left so the outline lands at the
                    // image origin. The shift is undone in the outer finally even if drawing
                    // throws.
                    val dx = -bounds.a
                    val dy = -bounds.b
                    val drawContext = drawScope.L
                    (drawContext.L_3 as w4.c_2).w(dx, dy)
                    try {
                        P0.d_2.V(drawScope, outline.a, brush, 0f, P0.h_2(doubleStroke, 0f, 0, 0, 30), 52)
                        // The scale adds one unit to each side. For example, a width of 100 gives
                        // 101/100 = 1.01.
                        val scaleX = (M0.f_2.d(drawScope.d()) + 1f) / M0.f_2.d(drawScope.d())
                        val scaleY = (M0.f_2.b(drawScope.d()) + 1f) / M0.f_2.b(drawScope.d())
                        val pivot = drawScope.W()
                        val previousSize = drawContext.D()
                        drawContext.z().m()
                        try {
                            (drawContext.L_3 as w4.c_2).u(scaleX, scaleY, pivot)
                            P0.d_2.V(drawScope, borderPath, brush, 0f, null, 28)
                        } finally {
                            drawContext.z().j()
                            drawContext.T(previousSize)
                        }
                    } finally {
                        (drawContext.L_3 as w4.c_2).w(-dx, -dy)
                    }
                    // j() on the image canvas closes the m() call made before the first draw.
                    imageCanvas.j()
                    params.a = prevDensity
                    params.b = prevLayoutDirection
                    params.c = prevCanvas
                    params.d = prevSize
                    // imageRef is filled only after drawing ends. W.s_2 receives it with the
                    // bounds, size and colour filter.
                    image.a.prepareToDraw()
                    imageRef.element = image
                    scope.a(W.s_2(bounds, imageRef, bitmapSize, colorFilter))
                }
            } else if (outline is N0.I_2) {
                val brush = that.b0
                val roundRect = outline.a
                // When s3.z5_2.a accepts the rectangle, W.t_2 gets the corner radius e, the stroke
                // values and the style, and no path is built.
                if (s3.z5_2.a(roundRect)) {
                    val style = P0.h_2(strokeWidth, 0f, 0, 0, 30)
                    scope.a(W.t_2(fillArea, brush, roundRect.e, halfStroke, strokeWidth, topLeft, borderSize, style))
                } else {
                    if (that.Z == null) {
                        that.Z = W.q_2()
                    }
                    val cache = that.Z!!
                    var borderPath = cache.d
                    if (borderPath == null) {
                        borderPath = N0.L_2.h()
                        cache.d = borderPath
                    }
                    borderPath.e()
                    N0.K_2.b(borderPath, roundRect)
                    // Unless the border fills the area, an inner rectangle inset by strokeWidth is
                    // cut from the outer path. The radii come from e, f, h and g through s3.l6.b
                    // and are passed in top-left, top-right, bottom-right, bottom-left order.
                    if (!fillArea) {
                        val inner = N0.L_2.h()
                        val innerRight = roundRect.b() - strokeWidth
                        val innerBottom = roundRect.a() - strokeWidth
                        val topLeftRadius = s3.l6.b(roundRect.e, strokeWidth)
                        val topRightRadius = s3.l6.b(roundRect.f, strokeWidth)
                        val bottomLeftRadius = s3.l6.b(roundRect.h, strokeWidth)
                        val bottomRightRadius = s3.l6.b(roundRect.g, strokeWidth)
                        N0.K_2.b(inner, M0.e_2(strokeWidth, strokeWidth, innerRight, innerBottom,
                                topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                        borderPath.d(borderPath, inner, 0)
                    }
                    scope.a(D1.b_2(borderPath, 14, brush))
                }
            } else {
                // Any outline other than G_2, I_2 or H_2 raises B3.t_2.
                if (outline !is N0.H_2) {
                    throw B3.t_2()
                }
                val brush = that.b0
                // A filled rectangle covers the full size from offset 0 with P0.g_2.a. Otherwise
                // it starts at topLeft, uses borderSize and takes a stroke style.
                val offset = if (fillArea) 0L else topLeft
                val size = if (fillArea) scope.K.d() else borderSize
                val style: P0.e_2 = if (fillArea) P0.g_2.a else P0.h_2(strokeWidth, 0f, 0, 0, 30)
                scope.a(U.C_2(brush, offset, size, style, 1))
            }
        } else {
            scope.a(W.r_2.L)
        }
    }
    23 -> { val toggle = target as W.x_2
        // e0 runs only while d0 is true, so the callback does nothing otherwise.
        if (toggle.d0) toggle.e0.invoke()
        Unit
    }
    24 -> { val dragAmount = (p1 as Number).toFloat()
        val scroller = target as W.A0_2
        // accumulate the drag together with the sub-pixel carry
        val raw = scroller.a.f() + dragAmount + scroller.e
        // From here on, target names the local result of P4_2.b, not the captured field.
        val target = app.evbefen.ui6.P4_2.b(raw, 0f, scroller.d.f())
        val overScrolled = raw != target
        val applyVal = scroller.a
        // For example, with a current value of 10, a drag of 3.4 and a carry of 0.3, raw is 13.7.
        // If P4_2.b returns 13.7, then consumed is 3.7 and whole is 4. The value read by f()
        // becomes 14 through g(), and the carry becomes -0.3.
        val consumed = target - applyVal.f()
        val whole = Math.round(consumed)
        applyVal.g(applyVal.f() + whole)
        // keep the remainder for the next delta
        scroller.e = consumed - whole
        // When P4_2.b changes raw, the branch returns consumed. Otherwise it returns the drag
        // amount it was given.
        if (overScrolled) consumed else dragAmount
    }
    25 -> { val g = (p1 as M0.c_2).a
        val ref = X.j_2(g)
        (target as X.l_2).a.value = ref
        Unit
    }
    26 -> { (target as i0.k0_2).invoke()
        Unit
    }
    27 -> { val measurable = p1 as Z0.r_2
        // The handler gets the measurable together with the value derived through Z0.p_2.g. a() on
        // the measurable is called only afterwards.
        val provided = M0.c_2.e(Z0.p_2.g(measurable, false))
        (target as DragDeltaHandler).invoke(measurable, provided)
        measurable.a()
        Unit
    }
    28 -> { val lambdaWrapper = p1 as d1.p_2
        (target as Y.v0_2).o0.b0 = lambdaWrapper
        Unit
    }
    else -> { val kinstance = (p1 as M0.c_2).a
        val d0 = target as Y.D0_2
        M0.c_2(d0.a(d0.h, kinstance, d0.g))
    }
    }
}
