package app.evbefen

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B1, B3, B5: a new user asks for a code, verifies it, picks a Safe ID and lands on the vault. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun newUserSignsUp() {
        UiDriver(rule).signUp()
        assertTrue(AppState.loggedInFlow.value)
        assertEquals(8, CryptoMgr.getSafeId()?.length)
    }
}
