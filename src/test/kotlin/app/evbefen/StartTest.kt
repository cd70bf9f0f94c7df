/*
 * Starts MainActivity under Robolectric with native graphics and waits for it to settle. It then
 * prints the whole unmerged semantics tree and draws the window into target/start.png. Last, it
 * checks that some node's text contains "Continue", ignoring case; the dump and the picture come
 * first, so both exist even when that check fails.
 */
package app.evbefen

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start: MainActivity comes up on the welcome screen; prints its text and saves target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheWelcomeScreen() {
        rule.waitForIdle()
        val text = rule.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)
        println("=== first screen ===\n$text")
        val view = rule.activity.window.decorView
        // The bitmap takes the decor view's laid-out size, which is why it follows waitForIdle; a
        // width or height of zero makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // mkdirs creates the target folder when it is missing, so that opening the output stream
        // for start.png does not fail.
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(rule.onAllNodesWithText("Continue", substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty())
    }
}
