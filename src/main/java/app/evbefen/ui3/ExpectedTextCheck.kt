/*
 * Records the alias, step and optional code that a request started with. When invoked, it reports
 * whether submitting is still enabled and the live Compose states still hold those same values.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** 請求守衛：仍可提交，且別名、步驟與（驗證時的）驗證碼都未改變時為真。 */
internal class ExpectedTextCheck(
    private val expectedText: String,
    private val expectedLevel: Int,
    private val checkSecond: Boolean,
    private val expectedSecond: String,
    private val enabledState: MutableState<Boolean>,
    private val textState: MutableState<String>,
    private val levelState: MutableIntState,
    private val secondState: MutableState<String>,
) : () -> Boolean {
    /**
     * When checkSecond is false, the code state is not compared, so typing a code never
     * invalidates a send-code request.
     */
    override fun invoke(): Boolean =
        enabledState.value &&
            textState.value == expectedText &&
            levelState.intValue == expectedLevel &&
            (!checkSecond || secondState.value == expectedSecond)
}
