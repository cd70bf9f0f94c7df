/*
 * Stateless helpers that can be called in any order. They cover length sums built on an externally
 * computed value, message strings assembled with builders and composer wrappers that store a
 * holder or close a group. They also include null-parameter checks that throw NullPointerException
 * with trimmed stack traces, and name tables for layout and crossing states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.layout

import android.os.Bundle
import app.evbefen.services.Logger
import bundles.BundleSource
import common.PointBuilder
import kotlin.jvm.internal.Intrinsics
import lambdas.ComposableBlock
import runtime.ComposeContext
import runtime.ScopeHolder
import runtime.*
import scopes.ScopeContext
import state.Subject
import util.Helpers

fun Int.addTaggedLength(size: Int, value: Int): Int =
    com.google.android.gms.internal.mlkit_vision_barcode_bundled.T_2.a(this) + size + value

fun Int.addTaggedLengths(size: Int, value: Int, extra: Int): Int =
    com.google.android.gms.internal.mlkit_vision_barcode_bundled.T_2.a(this) + size + value + extra

/**
 * The hash of varName and the receiver are added before multiplying. For example, receiver 1,
 * varName "a" (hash 97) and multiplier 31 give (97 + 1) * 31 = 3038.
 */
fun Int.times(multiplier: Int, varName: String): Int = (varName.hashCode() + this) * multiplier

fun newOffset(x0: Float, y0: Float): PointBuilder {
    val point = PointBuilder()
    point.set(x0, y0)
    return point
}

/**
 * The Bundle comes from values.toBundle(); a null values argument throws NullPointerException
 * through the !! operator.
 */
fun requireBundle(value: Number, data: Subject?, dataName: String, values: BundleSource?, valuesName: String): Bundle {
    value.toInt()
    Intrinsics.areEqual(dataName, data)
    Intrinsics.areEqual(valuesName, values)
    return values!!.toBundle()
}

/**
 * Returns null when the receiver bundle itself is null, otherwise the value stored under key.
 */
fun Bundle?.getBundleValue(selection: String, target: String, values: String, key: String): Any? {
    Intrinsics.areEqual(selection, this)
    Intrinsics.areEqual(values, target)
    return this?.get(key)
}

fun concatInt(value: Int, base: String) = buildString {
    append(base)
    append(value)
}

fun concatFloat(base: String, value: Float, unit: String) = buildString {
    append(base)
    append(value)
    append(unit)
}

/**
 * The parts are joined in the order base, multiplier, index, count. For example, "w", "x", 3 and 4
 * give "w3x4".
 */
fun concatInts(base: String, index: String, multiplier: Int, count: Int) = buildString {
    append(base)
    append(multiplier)
    append(index)
    append(count)
}

/**
 * The returned string includes whatever the builder already held before these appends.
 */
fun StringBuilder.appendIntChar(index: Int, letter: Char): String {
    append(index)
    append(letter)
    return toString()
}

fun StringBuilder.appendStrings(base: String, index: String): String {
    append(base)
    append(index)
    return toString()
}

fun buildIntString(value: Int, base: String, suffix: String): StringBuilder =
    StringBuilder(base).append(value).append(suffix)

fun buildStrings(base: String, varName: String, time: String): StringBuilder =
    StringBuilder(base).append(varName).append(time)

/**
 * The holder is stored in the parent composer before it is returned, so the caller and the
 * composer share the same instance.
 */
fun createAndAttach(item: ScopeContext, parent: ComposeContext): ScopeHolder {
    val holder = ScopeHolder(item)
    parent.storeValue(holder)
    return holder
}

/**
 * The trace is cut to start just after the last Intrinsics frame. With no such frame, indexOfLast
 * returns -1 and the whole trace is kept.
 */
fun throwNpeIfZero(flag: Int) {
    if (flag == 0) {
        val e = NullPointerException()
        e.stackTrace = e.stackTrace.let { it.copyOfRange(it.indexOfLast { f -> f.className == Intrinsics::class.java.name } + 1, it.size) }
        throw e
    }
}

/**
 * The content runs with the given flags before the group is closed, and last is passed straight to
 * endGroup.
 */
fun invokeAndUpdate(flags: Int, content: ComposableBlock, composer: ComposeContext, last: Boolean) {
    content.invoke(composer, flags)
    composer.endGroup(last)
}

fun throwNullParameter(flag: Int, name: String) {
    if (flag == 0) {
        // The scan looks for frames of the checking class on the stack; when there are none, the
        // caller of this function is named instead.
        val stackTrace = Thread.currentThread().stackTrace
        val className = Intrinsics::class.java.name
        var index = 0
        // Skip to the first frame outside the checking class.
        while (index < stackTrace.size && stackTrace[index].className != className) index++
        if (index == stackTrace.size) index = stackTrace.indexOfFirst { it.methodName == "throwNullParameter" } + 1
        while (index < stackTrace.size && stackTrace[index].className == className) index++
        val element = stackTrace[index.coerceAtMost(stackTrace.size - 1)]
        val message = Helpers.builderOf(
            "Parameter specified as non-null is null: method ", element.className, ".",
            element.methodName, ", parameter "
        ).append(name).toString()
        val e = NullPointerException(message)
        e.stackTrace = e.stackTrace.let { it.copyOfRange(it.indexOfLast { f -> f.className == Intrinsics::class.java.name } + 1, it.size) }
        throw e
    }
}

/**
 * The level and high strings are joined with no separator; target goes to the logger as the second
 * argument.
 */
fun logWarning(level: String, high: String, logger: Logger, target: String) {
    logger.warning(buildString {
        append(level)
        append(high)
    }, target)
}

inline fun Int.addProtoTag(size: Int, value: Int): Int =
    com.google.crypto.tink.shaded.protobuf.m_2.h(this) + size + value

inline fun Int.addProtoTags(size: Int, value: Int, extra: Int): Int =
    com.google.crypto.tink.shaded.protobuf.m_2.i(this) + size + value + extra

/**
 * Kinds 1 to 5 have names. Any other kind, including 0, yields the string "null" rather than a
 * null reference.
 */
fun layoutStateName(kind: Int) = when (kind) {
    1 -> "Measuring"
    2 -> "LookaheadMeasuring"
    3 -> "LayingOut"
    4 -> "LookaheadLayingOut"
    5 -> "Idle"
    else -> "null"
}

/**
 * States outside 1 to 3 also give the string "null".
 */
fun crossingStateName(state: Int) = when (state) {
    1 -> "CROSSED"
    2 -> "NOT_CROSSED"
    3 -> "COLLAPSED"
    else -> "null"
}
