/*
 * Wraps one text-taking drawing function chosen by kind. Kinds 0 to 4 and any kind above 6 each
 * call a different widget function with the stored text, while kinds 5 and 6 both call
 * DecReqsKt.showDecReqs. The four-argument constructor keeps only changed, kind and text, so its
 * callerChanged argument has no effect on invoke.
 */
package screens
import u0.*

import widgets.AppListKt
import widgets.BiometricLoginScreenKt
import widgets.BulletsKt
import widgets.DecReqsKt
import widgets.NotesKt

class ScreenContentLambda : kotlin.jvm.internal.Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val text: String
    @JvmField val changed: Int

    constructor(callerChanged: Int, changed: Int, kind: Int, text: String) : super(2) {
        this.kind = kind
        this.text = text
        this.changed = changed
    }

    constructor(text: String, changed: Int, kind: Int) : super(2) {
        this.kind = kind
        this.text = text
        this.changed = changed
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as u0.o_2
        when (kind) {
            0 -> {
                AppListKt.ProcessingContent(text, composer, u0.d_2.X(this@ScreenContentLambda.changed or 1))
            }
            1 -> {
                BiometricLoginScreenKt.BulletRow(text, composer, u0.d_2.X(this@ScreenContentLambda.changed or 1))
            }
            2 -> {
                LabelsKt.LabelText(text, composer, u0.d_2.X(this@ScreenContentLambda.changed or 1))
            }
            3 -> {
                ChipsKt.TypeChip(text, composer, u0.d_2.X(this@ScreenContentLambda.changed or 1))
            }
            4 -> {
                BulletsKt.BulletItem(text, composer, u0.d_2.X(this@ScreenContentLambda.changed or 1))
            }
            5 -> {
                // Kinds 5 and 6 pass u0.d_2.X(1) and the raw changed value as separate arguments
                // instead of OR-ing changed with 1, so the two kinds behave identically.
                DecReqsKt.showDecReqs(text, composer, u0.d_2.X(1), changed)
            }
            6 -> {
                DecReqsKt.showDecReqs(text, composer, u0.d_2.X(1), changed)
            }
            else -> {
                NotesKt.NoteTitle(text, composer, u0.d_2.X(this@ScreenContentLambda.changed or 1))
            }
        }
        return Unit
    }
}
