/*
 * Copies key/value pairs into a new Bundle, choosing the typed put call from each value's runtime
 * class. The when branches are tried top to bottom, so their order decides which put is used when
 * a value matches several types. An unsupported value or object-array element type throws
 * IllegalArgumentException, and no Bundle is returned.
 */
package app.evbefen.ui6

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

object BundleBuilder {
    fun buildBundle(vararg pairs: Pair<String, Any?>): Bundle {
        // The pair count is only an initial capacity; a repeated key keeps the value of its last
        // pair.
        val bundle = Bundle(pairs.size)
        for (pair in pairs) {
            val key = pair.first
            val obj = pair.second
            when {
                // A null value is stored through putString, so the key is present and maps to
                // null.
                obj == null -> bundle.putString(key, null)
                obj is Boolean -> bundle.putBoolean(key, obj)
                obj is Byte -> bundle.putByte(key, obj)
                obj is Char -> bundle.putChar(key, obj)
                obj is Double -> bundle.putDouble(key, obj)
                obj is Float -> bundle.putFloat(key, obj)
                obj is Int -> bundle.putInt(key, obj)
                obj is Long -> bundle.putLong(key, obj)
                obj is Short -> bundle.putShort(key, obj)
                // Must stay above the Parcelable branch: Bundle is Parcelable and would otherwise
                // be stored with putParcelable.
                obj is Bundle -> bundle.putBundle(key, obj)
                // String is a CharSequence, so plain strings land here and are stored with
                // putCharSequence rather than putString.
                obj is CharSequence -> bundle.putCharSequence(key, obj)
                obj is Parcelable -> bundle.putParcelable(key, obj)
                obj is BooleanArray -> bundle.putBooleanArray(key, obj)
                obj is ByteArray -> bundle.putByteArray(key, obj)
                obj is CharArray -> bundle.putCharArray(key, obj)
                obj is DoubleArray -> bundle.putDoubleArray(key, obj)
                obj is FloatArray -> bundle.putFloatArray(key, obj)
                obj is IntArray -> bundle.putIntArray(key, obj)
                obj is LongArray -> bundle.putLongArray(key, obj)
                obj is ShortArray -> bundle.putShortArray(key, obj)
                obj is Array<*> -> {
                    // Object arrays are routed by their runtime component class, not by their
                    // contents, so an empty Array<String> still takes the String branch. String is
                    // tested before CharSequence.
                    val elementClass = obj.javaClass.componentType!!
                    when {
                        Parcelable::class.java.isAssignableFrom(elementClass) -> bundle.putParcelableArray(key, obj as Array<out Parcelable?>)
                        String::class.java.isAssignableFrom(elementClass) -> bundle.putStringArray(key, obj as Array<out String?>)
                        CharSequence::class.java.isAssignableFrom(elementClass) -> bundle.putCharSequenceArray(key, obj as Array<out CharSequence?>)
                        // Any other array of Serializable elements, such as Array<Int> with
                        // component class Integer, is stored whole as one Serializable.
                        Serializable::class.java.isAssignableFrom(elementClass) -> bundle.putSerializable(key, obj as Serializable)
                        else -> {
                            val typeLabel = elementClass.canonicalName
                            throw IllegalArgumentException("Illegal value array type $typeLabel for key \"$key\"")
                        }
                    }
                }
                obj is Serializable -> bundle.putSerializable(key, obj)
                obj is IBinder -> bundle.putBinder(key, obj)
                obj is Size -> SizeBundles.putSize(bundle, key, obj)
                obj is SizeF -> SizeBundles.putSizeF(bundle, key, obj)
                else -> {
                    val typeLabel = obj.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $typeLabel for key \"$key\"")
                }
            }
        }
        return bundle
    }
}
