package common

/** The point that app/layout/LayoutUtils.kt's newOffset makes and sets (x, y). */
typealias PointBuilder = android.graphics.PointF
