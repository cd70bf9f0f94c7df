/*
 * Holds the detail entry, its body data, the markdown flag, the reader config and two callbacks,
 * and on each call passes them with p1 to DetailContent, without testing p2.
 */
package app.evbefen.ui
import u0.*

import app.evbefen.viewmodels.DetailBodyData
import app.evbefen.viewmodels.TrashEntry

/**
 * 以捕捉的明細資料重新呼叫 DetailContent 的合成 Lambda。
 */
class ContentRenderLambda(
    /** 明細項目 */
    val ___detail: TrashEntry,
    /** 明細本文資料 */
    val ___detailBodyData: DetailBodyData,
    /** Mark Down Enabled 狀態 */
    val ___markdownEnabled: Boolean,
    /** 文字閱讀器設定 */
    val ___textReaderConfig: TextReaderConfig,
    /** 事件回呼 */
    val ___onDismiss: () -> Unit,
    /** 事件回呼 */
    val ___onClick: () -> Unit,
    flags: Int
) : Function2<u0.p_2, Int, Unit> {
    /**
     * The captured values keep their order from the constructor; p2 is not read, so every call
     * renders with the same fixed trailing value.
     */
    override fun invoke(p1: u0.p_2, p2: Int) {
        DetailContent(
            ___detail,
            ___detailBodyData,
            ___markdownEnabled,
            ___textReaderConfig,
            ___onDismiss,
            ___onClick,
            p1,
            u0.d_2.X(65)
        )
    }
}
