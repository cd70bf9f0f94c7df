/*
 * Bundles small implementations for several interfaces: weighted typeface lookup, message-digest
 * creation, version selection and no-op group callbacks. It also provides two static text helpers.
 * The family overload of createTypeface tries a font name with a weight suffix first, then falls
 * back to the static createTypeface, which returns Typeface.DEFAULT only for an unnamed, normal,
 * unstyled request. deleteSpansAroundCursor measures a deletion range around a collapsed cursor,
 * widens it over overlapping GlyphSpans, and deletes only when such spans exist. findDomainRule
 * binary-searches a sorted, newline-separated byte list for an entry equal to the dotted domain
 * labels.
 */
package app.text

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import app.font.FontWeight
import app.font.NamedFontFamily
import app.font.TypefaceFactory
import callbacks.GroupCallback
import callbacks.ItemGroup
import components.ComponentDependency
import components.ComponentProvider
import core.ComponentLookup
import crypto.EngineFactory
import emoji.GlyphSpan
import fontstyle.StyleResolver
import functions.Transform
import input.EditorConnection
import modules.SelectionResult
import modules.VersionLookup
import modules.VersionPolicy
import registry.InstanceFactory
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

class FontTextHelper : Transform, EngineFactory, GroupCallback, VersionPolicy, TypefaceFactory, InstanceFactory {

    /**
     * Passing a null name routes the call to the static overload. A normal, unstyled request then
     * yields Typeface.DEFAULT, and any other request yields the system default face in the
     * resolved style.
     */
    override fun createSystemTypeface(
        weight: FontWeight,
        style: Int,
    ): Typeface =
        createTypeface(
            name = null,
            weight = weight,
            style = style,
        )

    /**
     * Close events are ignored, and onOpened below always reports false.
     */
    override fun onClosed(provider: ItemGroup, enabled: Boolean) {
    }

    /**
     * This is an identity transform, so the input comes back unchanged, including null.
     */
    override fun apply(item: Any?): Any? {
        return item
    }

    /**
     * A remote version is preferred: if it is nonzero, the selection becomes 1 and the local
     * version is never queried. Otherwise a nonzero local version gives -1. If both are zero, the
     * selection keeps its initial value. For example, remote 0 and local 12 yield selection -1
     * with both versions recorded.
     */
    override fun select(
        context: Context,
        packageName: String,
        helper: VersionLookup,
    ): SelectionResult {
        val result = SelectionResult()
        result.remoteVersion = helper.getRemoteVersion(context, packageName, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
            return result
        }
        result.localVersion = helper.getLocalVersion(context, packageName)
        if (result.localVersion != 0) {
            result.selection = -1
        }
        return result
    }

    override fun onOpened(provider: ItemGroup): Boolean {
        return false
    }

    /**
     * Returns a new ComponentProvider on every call.
     */
    override fun create(owner: ComponentLookup): Any {
        val factory: ComponentDependency = owner.get(ComponentDependency::class.java)
        return ComponentProvider(0)
    }

    /**
     * Uses the given provider when one is supplied, otherwise the preferred installed provider. An
     * unknown algorithm name raises NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun newInstance(type: String, provider: Provider?): Any {
        return if (provider == null){
            MessageDigest.getInstance(type)
        } else{
            MessageDigest.getInstance(type,provider)
        }

    }

    /**
     * Tries a variant of the family name with a weight suffix first, and falls back to the bare
     * family name.
     */
    override fun createTypeface(
        family: NamedFontFamily,
        weight: FontWeight,
        style: Int,
    ): Typeface {
        var name = family.name
        // 依字重附加字型名稱後綴；4、6、7 不附加
        when(weight.weight/100){
            in 0..1 -> name += "-thin"
            2,3 -> name += "-light"
            5 -> name += "-medium"
            8,9,10 -> name += "-black"
        }
        var typeface: Typeface? = null
        if (!name.isEmpty()) {
            typeface = createTypeface(name, weight, style)
            // A result equal to the default face for this style, or to the unnamed lookup, is
            // treated as not matching a distinct font, so the suffixed attempt is discarded.
            if (typeface == Typeface.create(Typeface.DEFAULT, StyleResolver.resolve(weight, style)) ||
                typeface == createTypeface(null, weight, style)
            ) {
                typeface = null
            }
        }

        // The fallback asks for the plain family name. For unsuffixed weights such as 400, this
        // repeats the lookup made above.
        return typeface ?: createTypeface(family.name, weight, style)
    }

    companion object {
        /**
         * Only the unnamed, normal-weight, unstyled case short-circuits to Typeface.DEFAULT. Any
         * request with a name goes through Typeface.create with the resolved style.
         */
        @JvmStatic
        fun createTypeface(
            name: String?,
            weight: FontWeight,
            style: Int,
        ): Typeface =
            if (style == 0 &&
                weight == FontWeight.Normal &&
                (name == null || name.isEmpty())
            ) {
                Typeface.DEFAULT
            } else {
                val typefaceStyle = StyleResolver.resolve(weight, style)
                if (!name.isNullOrEmpty()) {
                    Typeface.create(name, typefaceStyle)
                } else {
                    Typeface.defaultFromStyle(typefaceStyle)
                }
            }

        /**
         * 刪除游標周圍的文字，並將刪除範圍擴展到與其重疊的 [GlyphSpan]
         *
         * @param io 用於批次編輯的輸入連線
         * @param editable 編輯器
         * @param beforeLength 要刪除當前游標前方的文字長度
         * @param afterLength 要刪除當前游標後方的文字長度
         * @param inCodePoints 長度是否以碼位計算
         * @return 是否有刪除文字
         */
        @JvmStatic
        fun deleteSpansAroundCursor(io: EditorConnection, editable: Editable?, beforeLength: Int, afterLength: Int, inCodePoints: Boolean): Boolean {

            // Negative lengths or a missing editable are rejected before the selection is read.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }

            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            if (start == -1 || end == -1) {
                // The current selection is undefined.
                return false
            }

            if (start != end) {
                // Only a collapsed selection is handled.
                return false
            }

            // In code-point mode, a surrogate pair counts as one unit, and the range never ends
            // inside a pair.
            if (inCodePoints) {
                // 向前以碼位尋找刪除起點，遇到不完整的代理對時為 -1
                var codePointRemainingBeforeCursor = Math.max(beforeLength, 0)
                val lengthBefore = editable.length
                if (start >= 0 && lengthBefore >= start && codePointRemainingBeforeCursor >= 0) {
                    var waitingHighSurrogate = false
                    while (true) {
                        if (codePointRemainingBeforeCursor == 0) {
                            break
                        }
                        if (--start < 0) {
                            // Running off the start with count still left clamps the range to 0,
                            // unless a lone low surrogate was the last char seen, which
                            // invalidates the range.
                            start = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        // For example, with "a" followed by one surrogate pair, the cursor at 3
                        // and beforeLength 1: index 2 is a low surrogate that sets
                        // waitingHighSurrogate, index 1 supplies the high half, and start ends at
                        // 1.
                        val c = editable[start]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                start = -1
                                break
                            }
                            waitingHighSurrogate = false
                            codePointRemainingBeforeCursor--
                            continue
                        }

                        if (!Character.isSurrogate(c)) {
                            codePointRemainingBeforeCursor--
                            continue
                        }

                        if (Character.isHighSurrogate(c)) {
                            // Low surrogate is missing.(only high surrogate is present)
                            start = -1
                            break
                        }

                        waitingHighSurrogate = true
                    }
                } else {
                    start = -1
                }

                // 向後以碼位尋找刪除終點，遇到不完整的代理對時為 -1
                var codePointRemainingAfterCursor = Math.max(afterLength, 0)
                val lengthAfter = editable.length
                if (end >= 0 && lengthAfter >= end && codePointRemainingAfterCursor >= 0) {
                    var waitingLowSurrogate = false
                    while (true) {
                        if (codePointRemainingAfterCursor == 0) {
                            break
                        }
                        // Reaching the end of the text stops the scan with the range as far as it
                        // got, unless the scan is in the middle of a pair.
                        if (end >= lengthAfter) {
                            if (waitingLowSurrogate) {
                                end = -1
                            }
                            break
                        }
                        val c = editable[end]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                end = -1
                                break
                            }
                            waitingLowSurrogate = false
                            codePointRemainingAfterCursor--
                            ++end
                            continue
                        }

                        if (!Character.isSurrogate(c)) {
                            codePointRemainingAfterCursor--
                            ++end
                            continue
                        }

                        if (Character.isLowSurrogate(c)) {
                            end = -1
                            break
                        }

                        // The high half is consumed now. Its low half is checked on the next
                        // iteration before the count drops.
                        ++end
                        waitingLowSurrogate = true
                    }
                } else {
                    end = -1
                }

                if (start == -1 || end == -1) {
                    // Edge case: One of preexisting surrogate pairs are corrupted. Bail out.
                    return false
                }
            } else {
                // Plain mode counts UTF-16 chars and clamps the range to the text bounds without
                // checking surrogate pairs.
                start = Math.max(start - beforeLength, 0)
                end = Math.min(end + afterLength, editable.length)
            }

            // Nothing is deleted unless at least one GlyphSpan overlaps the range. Otherwise the
            // method returns false without editing.
            val spans = editable.getSpans(start, end, GlyphSpan::class.java) ?: return false
            if (spans.size <=0) return false

            var minStart = start
            var maxEnd = end

            // Widens the range to cover every overlapping span fully. For example, range 4..5 with
            // a span at 2..6 becomes 2..6.
            for (span in spans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                minStart = Math.min(spanStart, minStart)
                maxEnd = Math.max(spanEnd, maxEnd)
            }

            start = Math.max(minStart, 0)
            end = Math.min(maxEnd, editable.length)

            io.beginBatchEdit()
            editable.delete(start, end)
            io.endBatchEdit()

            return true
        }

        /**
         * 在以換行分隔的公共後綴清單中二分搜尋與網域標籤完全相符的規則
         */
        @JvmStatic
        fun findDomainRule(publicSuffixListBytes: ByteArray, domain: Array<ByteArray>, domainLabelOffset: Int): String? {
            val lineSeparator = '\n'.code.toByte()

            // The list must be sorted bytewise and end with a newline, because the forward scan
            // stops only at a separator.
            var start = 0
            var end = publicSuffixListBytes.size
            while (start < end) {
                // The midpoint usually lands inside an entry. The scans below move back to the
                // previous newline, or to -1 at the top, and forward to the next newline.
                var search = (start + end) / 2

                while (search > -1 && publicSuffixListBytes[search] != lineSeparator) {
                    search-- // Scan backwards to find an entry separator or the top of the file.
                }
                val entryStart = search + 1

                // Starting at 1 assumes that every entry has at least one byte.
                var offset = 1
                while (publicSuffixListBytes[entryStart + offset] != lineSeparator) {
                    offset++ // Scan forwards to find an entry separator.
                }
                val entryEnd = entryStart + offset
                val entryLength = entryEnd - entryStart

                // Labels from domainLabelOffset onward are compared as if joined by dots, and
                // expectDot supplies a synthetic '.' between labels.
                var labelIndex = domainLabelOffset
                var expectDot = false
                var labelByteIndex = 0
                var entryByteIndex = 0
                var comparisonResult: Int
                while (true) {
                    // Compare each character in the current domain label against the current entry.
                    val byte0: Int
                    if (expectDot) {
                        byte0 = '.'.code
                        expectDot = false
                    } else {
                        // Both bytes are masked with 0xff so that the comparison is unsigned.
                        byte0 = domain[labelIndex][labelByteIndex].toInt() and 0xff
                    }
                    val byte1 = publicSuffixListBytes[entryStart + entryByteIndex].toInt() and 0xff

                    // A positive result means the domain byte is larger, and a negative result
                    // means the entry byte is larger.
                    comparisonResult = byte0 - byte1
                    if (comparisonResult != 0) break

                    entryByteIndex++
                    labelByteIndex++
                    if (entryByteIndex == entryLength) break

                    if (domain[labelIndex].size != labelByteIndex) continue

                    // Stops once the last label is consumed. Any unmatched entry bytes are left
                    // for the length check below.
                    if (labelIndex == domain.size - 1) break

                    // Advance to the next domain label.
                    labelIndex++
                    expectDot = true
                    // Set to -1 because the dot comparison increments it to 0 before the first
                    // byte of the next label.
                    labelByteIndex = -1
                }

                if (comparisonResult >= 0) {
                    // A larger domain byte means the domain sorts after this entry, so the search
                    // moves past it.
                    if (comparisonResult > 0) {
                        start = entryEnd + 1 // Entry is greater than domain.
                        continue
                    }

                    // With all compared bytes equal, the remaining lengths decide the outcome.
                    // Equal lengths mean a match, extra domain bytes sort the domain after the
                    // entry, and fewer sort it before.
                    val entryBytesLeft = entryLength - entryByteIndex
                    var labelBytesLeft = domain[labelIndex].size - labelByteIndex
                    for (i in labelIndex + 1 until domain.size) {
                        labelBytesLeft += domain[i].size
                    }

                    if (labelBytesLeft >= entryBytesLeft) {
                        // For example, labels "co" and "uk" against the entry "co.uk" match the
                        // inserted dot, both remaining counts reach zero, and "co.uk" is returned.
                        if (labelBytesLeft <= entryBytesLeft) {
                            // Entry matches domain.
                            return String(publicSuffixListBytes, entryStart, entryLength, StandardCharsets.UTF_8)
                        }
                        start = entryEnd + 1
                        continue
                    }
                }
                // Reached for a negative comparison or when the domain runs out first. The upper
                // bound moves to the newline before this entry.
                end = search // Entry is less than domain.
            }

            // Returns null once the search range is empty and no entry matched exactly.
            return null
        }
    }
}
