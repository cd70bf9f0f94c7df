/*
 * Calls PswdGenerator.generate with a length and four character-class flags. It checks the
 * output's length and characters, the lengths refused on either side of 8..64, and the output when
 * no class is chosen.
 */
package app.evbefen.services

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PswdGeneratorTest {
    @Test
    fun generatesFromTheChosenClassesOnly() {
        val pswd = PswdGenerator.generate(20, upper = false, lower = false, digits = true, symbols = false)
        assertEquals(20, pswd.length)
        assertTrue(pswd.all { it.isDigit() })
    }

    @Test
    fun lengthOutsideEightToSixtyFourIsRefusedAndNoClassGivesEmpty() {
        // 7 and 65 are the nearest lengths outside 8..64 on each side.
        assertThrows(IllegalArgumentException::class.java) { PswdGenerator.generate(7, true, true, true, true) }
        assertThrows(IllegalArgumentException::class.java) { PswdGenerator.generate(65, true, true, true, true) }
        assertEquals("", PswdGenerator.generate(8, false, false, false, false))
    }
}
