package app.evbefen.services

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The msgpack rules every server call rests on: the canonical form that seals sign, and the strict decoder. */
@RunWith(RobolectricTestRunner::class)
class MsgPackTest {
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun canonicalFormSortsKeysDropsNullsAndWritesBinAsBin() {
        val packed = MsgPack.packSortedManual(mapOf("b" to 1, "a" to "x", "n" to null, "c" to byteArrayOf(1, 2)))
        assertArrayEquals(bytes(0x83, 0xa1, 0x61, 0xa1, 0x78, 0xa1, 0x62, 0x01, 0xa1, 0x63, 0xc4, 0x02, 0x01, 0x02), packed)
        // A value of a type it cannot write still takes its place, as nil, so the entry count holds.
        assertArrayEquals(bytes(0x81, 0xa1, 0x61, 0xc0), MsgPack.packSortedManual(mapOf("a" to java.util.Date(0))))
    }

    @Test
    fun decoderKeepsBinAndStrApartAndRefusesNonStringKeys() {
        val map = MsgPack.unpack(MsgPack.pack(mapOf("id" to "tmp.7", "n" to byteArrayOf(9), "ts" to 5))!!) as Map<*, *>
        assertEquals("tmp.7", map["id"])
        assertArrayEquals(byteArrayOf(9), map["n"] as ByteArray)
        assertEquals(5L, map["ts"])
        assertNull(MsgPack.unpack(bytes(0x81, 0x01, 0x02)))
        // An extension value (here a fixext 1) inside an array is skipped whole, as nil.
        assertEquals(listOf(null, 5L), MsgPack.unpack(bytes(0x92, 0xd4, 0x01, 0x00, 0x05)))
    }
}
