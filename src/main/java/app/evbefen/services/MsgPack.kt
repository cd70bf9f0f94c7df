/*
 * Converts between Kotlin values and MessagePack bytes along two encoding paths. pack and unpack
 * use the msgpack-java packer and unpacker, walking nulls, booleans, numbers, strings, byte
 * arrays, lists and string-keyed maps recursively. Decoded integers come back as Long, floats as
 * Double, arrays as mutable lists and maps as mutable maps. packSortedManual writes the same
 * format byte by byte through the private _pack helpers, with _packValManual choosing a helper for
 * each value and recursing into lists and maps. Both encoders write map keys in sorted order, and
 * failures are logged and turned into null or nil instead of being thrown.
 */
package app.evbefen.services

import org.msgpack.core.MessagePack
import org.msgpack.core.MessagePacker
import org.msgpack.core.MessageUnpacker
import java.io.ByteArrayOutputStream

/**
 * 輕量型 MessagePack 編解碼器
 */
object MsgPack {
    /**
     * Returns the encoded bytes, or null if any step throws. Closing the packer flushes its buffer
     * into out, so the bytes are read only after close.
     */
    fun pack(value: Any?): ByteArray? {
        return try {
            val out = ByteArrayOutputStream()
            val packer = MessagePack.newDefaultPacker(out)
            _packVal(packer, value)
            packer.close()
            out.toByteArray()
        } catch (e: Exception) {
            Logger.error("[MsgPack] 無法封裝值：${e.message}")
            null
        }
    }

    /**
     * Decodes one top-level value and does not look at any bytes after it. Malformed input, a
     * non-string map key, a declared size larger than the input or nesting past
     * MAX_CONTAINER_DEPTH each end as an exception that is logged and returned as null.
     * StackOverflowError is caught separately because it is an Error, not an Exception.
     */
    fun unpack(data: ByteArray): Any? {
        return try {
            val unpacker = MessagePack.newDefaultUnpacker(data)
            unpacker.use { _unpackVal(it, 0, data.size.toLong()) }
        } catch (e: Exception) {
            Logger.error("[MsgPack] 解碼錯誤：${e.message}")
            null
        } catch (e: StackOverflowError) {
            Logger.error("[MsgPack] 解碼超出堆疊限制")
            null
        }
    }

    /**
     * The top-level value is depth 0, so arrays and maps may nest 32 levels deep; a container
     * found at depth 32 throws.
     */
    private const val MAX_CONTAINER_DEPTH = 32

    /**
     * Peeks the next value's format, then consumes exactly that one value. depth counts the
     * enclosing containers, and totalLength is the whole input size, used to bound declared
     * lengths.
     */
    private fun _unpackVal(u: MessageUnpacker, depth: Int, totalLength: Long): Any? {
        val format = u.nextFormat
        // This check runs before the header is read, so an over-deep container fails before
        // anything is allocated for it.
        if ((format.valueType == org.msgpack.value.ValueType.ARRAY || format.valueType == org.msgpack.value.ValueType.MAP) && depth >= MAX_CONTAINER_DEPTH) {
            throw IllegalArgumentException("MessagePack 容器巢狀超限")
        }
        return when (format.valueType) {
            org.msgpack.value.ValueType.NIL -> {
                u.unpackNil()
                null
            }
            org.msgpack.value.ValueType.BOOLEAN -> u.unpackBoolean()
            org.msgpack.value.ValueType.INTEGER -> {
                val formatName = format.name
                if (formatName.startsWith("UINT")) {
                    u.unpackLong()
                } else {
                    u.unpackLong()
                }
            }
            // Both float32 and float64 come back as Double.
            org.msgpack.value.ValueType.FLOAT -> {
                u.unpackDouble()
            }
            org.msgpack.value.ValueType.STRING -> u.unpackString()
            org.msgpack.value.ValueType.BINARY -> {
                val len = u.unpackBinaryHeader()
                // A bin length counts bytes, so it may not exceed the bytes left after the header.
                _requireWithinRemaining(u, totalLength, len.toLong(), 1, "bin")
                u.readPayload(len)
            }
            org.msgpack.value.ValueType.ARRAY -> {
                val size = u.unpackArrayHeader()
                // Each element takes at least one byte, so a header claiming more elements than
                // there are bytes left is rejected before the loop runs.
                _requireWithinRemaining(u, totalLength, size.toLong(), 1, "array")
                val list = mutableListOf<Any?>()
                for (i in 0 until size) {
                    list.add(_unpackVal(u, depth + 1, totalLength))
                }
                list
            }
            org.msgpack.value.ValueType.MAP -> {
                val size = u.unpackMapHeader()
                // Each entry needs at least one key byte and one value byte, hence the element
                // size of 2.
                _requireWithinRemaining(u, totalLength, size.toLong(), 2, "map")
                val map = mutableMapOf<String, Any?>()
                for (i in 0 until size) {
                    // Keys must be strings; any other key type makes unpackString throw, and the
                    // whole unpack returns null. If a key repeats, the last value wins.
                    val key = u.unpackString()
                    val value = _unpackVal(u, depth + 1, totalLength)
                    map[key] = value
                }
                map
            }
            org.msgpack.value.ValueType.EXTENSION -> {
                Logger.error("[MsgPack] 不支援擴充型別")
                // The extension payload is skipped so that decoding carries on with the next
                // value; the extension itself decodes as null.
                u.skipValue()
                null
            }
            else -> null
        }
    }

    // 宣告的元素數量不得超過剩餘輸入可容納的數量
    private fun _requireWithinRemaining(u: MessageUnpacker, totalLength: Long, declared: Long, elemSize: Long, kind: String) {
        // remaining is the part of the input after the header just read. Example: a 20-byte input
        // whose map header ends at byte 9 leaves 11 bytes; 11 / 2 = 5, so 6 declared entries throw
        // and 5 pass.
        val remaining = totalLength - u.totalReadBytes
        if (declared < 0 || declared > remaining / elemSize) {
            throw IllegalArgumentException("MessagePack $kind 宣告長度 $declared 超過剩餘輸入 $remaining")
        }
    }

    private fun _packVal(p: MessagePacker, value: Any?) {
        when (value) {
            null -> p.packNil()
            is Boolean -> p.packBoolean(value)
            is Byte -> p.packByte(value)
            is Short -> p.packShort(value)
            is Int -> p.packInt(value)
            is Long -> p.packLong(value)
            is Float -> p.packFloat(value)
            is Double -> p.packDouble(value)
            is String -> p.packString(value)
            is ByteArray -> {
                p.packBinaryHeader(value.size)
                p.writePayload(value)
            }
            is List<*> -> {
                p.packArrayHeader(value.size)
                for (elem in value) {
                    _packVal(p, elem)
                }
            }
            is Map<*, *> -> {
                // The cast is unchecked, so a non-String key makes sorting or packString throw,
                // and pack then returns null.
                @Suppress("UNCHECKED_CAST")
                val mapVal = value as Map<String, Any?>
                // Sorting the keys makes the bytes independent of the map's iteration order. Null
                // values are still written, as nil.
                val keys = mapVal.keys.sorted()
                p.packMapHeader(mapVal.size)
                for (k in keys) {
                    p.packString(k)
                    _packVal(p, mapVal[k])
                }
            }
            else -> {
                // An unsupported value is logged and written as nil, so the enclosing container
                // still holds the element count its header declared.
                Logger.error("[MsgPack] 不支援的型別：${value::class.java.name}")
                p.packNil()
            }
        }
    }

    // 依鍵排序並略過值為 null 的項目
    fun packSortedManual(dict: Map<String, Any?>): ByteArray {
        val out = ByteArrayOutputStream()
        // The count is taken after filtering, so the header matches the number of pairs written.
        // Example: {"b": 1, "a": null, "c": "x"} keeps ["b", "c"] and starts with 0x82.
        val keys = dict.keys.sorted().filter { dict[it] != null }
        val count = keys.size

        // The header form depends on the count: fixmap for 0 to 15 entries, map16 with a two-byte
        // big-endian count up to 65535, and map32 above that.
        if (count <= 15) {
            out.write(0x80 or count)
        } else if (count <= 65535) {
            out.write(0xDE)
            out.write((count shr 8) and 0xFF)
            out.write(count and 0xFF)
        } else {
            out.write(0xDF)
            out.write((count shr 24) and 0xFF)
            out.write((count shr 16) and 0xFF)
            out.write((count shr 8) and 0xFF)
            out.write(count and 0xFF)
        }

        for (k in keys) {
            val v = dict[k]
            _packString(k)?.let { out.write(it) }
            _packValManual(v)?.let { out.write(it) }
        }
        return out.toByteArray()
    }

    /**
     * Narrows any Number to Int. A Long outside the Int range keeps only its low 32 bits
     * (4294967297L gives 1), a Double is truncated toward zero, and anything that is not a number
     * gives null.
     */
    fun toInt(v: Any?): Int? {
        return when (v) {
            is Int -> v
            is Long -> v.toInt()
            is Short -> v.toInt()
            is Byte -> v.toInt()
            is Number -> v.toInt()
            else -> null
        }
    }

    /**
     * Works like toInt but widens to Long. A Double is truncated toward zero, and anything that is
     * not a number gives null.
     */
    fun toInt64(v: Any?): Long? {
        return when (v) {
            is Long -> v
            is Int -> v.toLong()
            is Short -> v.toLong()
            is Byte -> v.toLong()
            is Number -> v.toLong()
            else -> null
        }
    }

    /**
     * Unlike toInt and toInt64, this never returns null: null and any non-numeric input become
     * 0.0.
     */
    fun toDouble(v: Any?): Double {
        return when (v) {
            is Double -> v
            is Float -> v.toDouble()
            is Long -> v.toDouble()
            is Int -> v.toDouble()
            is Short -> v.toDouble()
            is Byte -> v.toDouble()
            is Number -> v.toDouble()
            else -> 0.0
        }
    }

    /**
     * Treats v as seconds since the Unix epoch, fractions allowed, so 1.5 becomes 1500 ms. Zero,
     * negative and non-numeric input all give the epoch itself.
     */
    fun toDate(v: Any?): java.util.Date {
        val sec = toDouble(v)
        if (sec <= 0) return java.util.Date(0)
        return java.util.Date((sec * 1_000).toLong())
    }

    private fun _packNil(): ByteArray = byteArrayOf(0xC0.toByte())

    private fun _packBool(v: Boolean): ByteArray = byteArrayOf(if (v) 0xC3.toByte() else 0xC2.toByte())

    /**
     * Picks the shortest MessagePack integer form for v and writes multi-byte values big-endian.
     * Example: 200 becomes CC C8, 300 becomes CD 01 2C, and -5 becomes the single byte FB.
     */
    private fun _packInt(v: Long): ByteArray {
        val out = ByteArrayOutputStream()
        if (v >= 0) {
            if (v <= 0x7F) {
                out.write(v.toInt())
            } else if (v <= 0xFF) {
                out.write(0xCC)
                out.write(v.toInt())
            } else if (v <= 0xFFFF) {
                out.write(0xCD)
                out.write((v shr 8).toInt() and 0xFF)
                out.write(v.toInt() and 0xFF)
            } else if (v <= 0xFFFFFFFFL) {
                out.write(0xCE)
                out.write((v shr 24).toInt() and 0xFF)
                out.write((v shr 16).toInt() and 0xFF)
                out.write((v shr 8).toInt() and 0xFF)
                out.write(v.toInt() and 0xFF)
            } else {
                out.write(0xCF)
                out.write((v shr 56).toInt() and 0xFF)
                out.write((v shr 48).toInt() and 0xFF)
                out.write((v shr 40).toInt() and 0xFF)
                out.write((v shr 32).toInt() and 0xFF)
                out.write((v shr 24).toInt() and 0xFF)
                out.write((v shr 16).toInt() and 0xFF)
                out.write((v shr 8).toInt() and 0xFF)
                out.write(v.toInt() and 0xFF)
            }
        } else {
            if (v >= -32) {
                // Negative fixint puts the low five bits under the E0 prefix, which covers -32 to
                // -1.
                out.write(0xE0 or (v.toInt() and 0x1F))
            } else if (v >= -128) {
                out.write(0xD0)
                out.write(v.toInt() and 0xFF)
            } else if (v >= -32768) {
                out.write(0xD1)
                out.write((v shr 8).toInt() and 0xFF)
                out.write(v.toInt() and 0xFF)
            } else if (v >= -2147483648L) {
                out.write(0xD2)
                out.write((v shr 24).toInt() and 0xFF)
                out.write((v shr 16).toInt() and 0xFF)
                out.write((v shr 8).toInt() and 0xFF)
                out.write(v.toInt() and 0xFF)
            } else {
                out.write(0xD3)
                out.write((v shr 56).toInt() and 0xFF)
                out.write((v shr 48).toInt() and 0xFF)
                out.write((v shr 40).toInt() and 0xFF)
                out.write((v shr 32).toInt() and 0xFF)
                out.write((v shr 24).toInt() and 0xFF)
                out.write((v shr 16).toInt() and 0xFF)
                out.write((v shr 8).toInt() and 0xFF)
                out.write(v.toInt() and 0xFF)
            }
        }
        return out.toByteArray()
    }

    private fun _packFloat(v: Float): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0xCA)
        // The float's IEEE 754 bits are written big-endian after the float32 marker.
        val bits = java.lang.Float.floatToIntBits(v)
        out.write((bits shr 24) and 0xFF)
        out.write((bits shr 16) and 0xFF)
        out.write((bits shr 8) and 0xFF)
        out.write(bits and 0xFF)
        return out.toByteArray()
    }

    private fun _packDouble(v: Double): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0xCB)
        // Writes eight big-endian bytes after the float64 marker. doubleToLongBits maps every NaN
        // to one canonical bit pattern.
        val bits = java.lang.Double.doubleToLongBits(v)
        out.write(((bits shr 56) and 0xFF).toInt())
        out.write(((bits shr 48) and 0xFF).toInt())
        out.write(((bits shr 40) and 0xFF).toInt())
        out.write(((bits shr 32) and 0xFF).toInt())
        out.write(((bits shr 24) and 0xFF).toInt())
        out.write(((bits shr 16) and 0xFF).toInt())
        out.write(((bits shr 8) and 0xFF).toInt())
        out.write((bits and 0xFF).toInt())
        return out.toByteArray()
    }

    /**
     * Length prefixes count UTF-8 bytes, not characters. So "é", which is two bytes, gets A2, and
     * a 40-byte string takes the str8 form D9 28.
     */
    private fun _packString(v: String): ByteArray {
        val data = v.toByteArray(Charsets.UTF_8)
        val out = ByteArrayOutputStream()
        val len = data.size
        when {
            len <= 31 -> out.write(0xA0 or len)
            len <= 0xFF -> {
                out.write(0xD9)
                out.write(len)
            }
            len <= 0xFFFF -> {
                out.write(0xDA)
                out.write((len shr 8) and 0xFF)
                out.write(len and 0xFF)
            }
            else -> {
                out.write(0xDB)
                out.write((len shr 24) and 0xFF)
                out.write((len shr 16) and 0xFF)
                out.write((len shr 8) and 0xFF)
                out.write(len and 0xFF)
            }
        }
        out.write(data)
        return out.toByteArray()
    }

    private fun _packArr(v: List<*>): ByteArray {
        val out = ByteArrayOutputStream()
        val count = v.size
        // The array header uses the same thresholds as the map header: fixarray up to 15, array16
        // up to 65535, and array32 above that.
        if (count <= 15) {
            out.write(0x90 or count)
        } else if (count <= 65535) {
            out.write(0xDC)
            out.write((count shr 8) and 0xFF)
            out.write(count and 0xFF)
        } else {
            out.write(0xDD)
            out.write((count shr 24) and 0xFF)
            out.write((count shr 16) and 0xFF)
            out.write((count shr 8) and 0xFF)
            out.write(count and 0xFF)
        }
        for (e in v) {
            // Elements go through _packValManual, so a null element is written as nil while a
            // nested map loses its null entries.
            _packValManual(e)?.let { out.write(it) }
        }
        return out.toByteArray()
    }

    private fun _packBinary(v: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        val len = v.size
        // Binary has no fixed-size form, so even an empty array takes two bytes, C4 00.
        if (len <= 0xFF) {
            out.write(0xC4)
            out.write(len)
        } else if (len <= 0xFFFF) {
            out.write(0xC5)
            out.write((len shr 8) and 0xFF)
            out.write(len and 0xFF)
        } else {
            out.write(0xC6)
            out.write((len shr 24) and 0xFF)
            out.write((len shr 16) and 0xFF)
            out.write((len shr 8) and 0xFF)
            out.write(len and 0xFF)
        }
        out.write(v)
        return out.toByteArray()
    }

    /**
     * Every integer type is widened to Long so that _packInt alone decides the width. Maps recurse
     * through packSortedManual, which applies its null filtering.
     */
    private fun _packValManual(v: Any?): ByteArray? {
        return when (v) {
            null -> _packNil()
            is Boolean -> _packBool(v)
            is Byte -> _packInt(v.toLong())
            is Short -> _packInt(v.toLong())
            is Int -> _packInt(v.toLong())
            is Long -> _packInt(v)
            is Float -> _packFloat(v)
            is Double -> _packDouble(v)
            is String -> _packString(v)
            is ByteArray -> _packBinary(v)
            is List<*> -> _packArr(v)
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val map = v as Map<String, Any?>
                packSortedManual(map)
            }
            else -> {
                // As in _packVal, an unsupported value becomes nil after logging, so container
                // counts stay correct.
                Logger.error("[MsgPack] 不支援的型別：${v::class.java.name}")
                _packNil()
            }
        }
    }
}
