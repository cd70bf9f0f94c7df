/*
 * Composes a horizontal row of up to four icon buttons, each shown only when its own flag is set
 * and its data check passes. The first two buttons run the supplied callbacks directly. The third
 * and fourth wrap the shared text, Context and dialog state in action lambdas built during
 * composition. The fifth flag only reaches the first button's icon content.
 */
package app.evbefen.ui

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import g1.c0_2
import kotlin.jvm.internal.Lambda

/** Row of icon buttons; each button shows only when its flag is set and its action is available. */
class ButtonRowLambda(
    private val showFirst: Boolean,
    private val first: (() -> Unit)?,
    private val showSecond: Boolean,
    private val second: (() -> Unit)?,
    private val showThird: Boolean,
    private val thirdText: String,
    private val showFourth: Boolean,
    private val fourthVisible: (String) -> Boolean,
    private val showFifth: Boolean,
    private val dialogContent: Context,
    private val dialogState: c0_2,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        Row {
            if (showFirst && first != null) {
                IconButton(
                    onClick = first,
                    content = rememberComposableLambda(-1216336936, true, FlagContentLambda(showFifth, 2, 0)),
                )
            }
            if (showSecond && second != null) {
                IconButton(onClick = second, content = ButtonRowSingletons.secondButtonContent)
            }
            // Both the third and fourth buttons need a non-empty thirdText, but the fourth does
            // not depend on showThird.
            if (showThird && thirdText.length > 0) {
                IconButton(
                    onClick = ContextActionLambda(1, dialogContent, thirdText),
                    content = ButtonRowSingletons.thirdButtonContent,
                )
            }
            // fourthVisible runs on every recomposition here, and the same function is also passed
            // into the click action.
            if (showFourth && thirdText.length > 0 && (fourthVisible(thirdText))) {
                IconButton(
                    onClick = CheckedActionLambda(fourthVisible, thirdText, dialogContent, dialogState),
                    content = ButtonRowSingletons.fourthButtonContent,
                )
            }
        }
    }
}
