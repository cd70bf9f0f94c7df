/*
 * Two-argument function object that reads selectedTagId.value on each call and compares it with
 * tag.id. Variant 0 passes the result to TagOption, while any other variant draws through Y0_2.a
 * only on a match.
 */
package app.evbefen.passwordgen
import u0.*

import app.evbefen.services.Tag
import kotlin.jvm.internal.Lambda
import r0.Y0_2
import t3.f3_2

/** 標籤選項的內容：variant 0 繪製選項本身，其他值只在選中時顯示 20dp 圖示。 */
class TagLambda(
    val tag: Tag,
    val selectedTagId: u0.V_2<*>,
    val variant: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (variant) {
            0 -> {
                val composer = p1 as u0.o_2
                // With p2 equal to 2 or 6, the masked value is 2. If composer.x() is also true, K
                // is called and nothing is drawn.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val selected = (selectedTagId.value as String?) == tag.id
                    TagOption(0, 4, tag, composer, selected, false)
                }
                return Unit
            }
            else -> {
                val composer = p1 as u0.o_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) {
                    composer.K()
                } else if ((selectedTagId.value as String?) == tag.id) {
                    Y0_2.a(f3_2.a(), null, androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 20f), 0L, composer, 432, 8)
                }
                return Unit
            }
        }
    }
}
