/*
 * Turns SVG icon text into an SvgIcon of Compose path nodes, accepting only a narrow subset and
 * returning null for anything else. parse scans the text into tag tokens, checking every element
 * and attribute against SvgWhitelist. It then requires an svg root with a usable viewBox and
 * builds one SvgPathData per filled path. Both successful and null results are memoised in a
 * shared map, guarded by synchronized blocks and keyed by kind plus source.
 */
package svg

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathParser
import app.evbefen.services.Logger

object SvgIconParser {
    /**
     * Insertion-ordered map capped at 64 entries; lookups do not reorder it, so eviction removes
     * the earliest inserted key rather than the least recently read one.
     */
    val cache = LinkedHashMap<String, SvgIcon?>()

    fun parse(source: String, kind: SvgKind): SvgIcon? {
        // The kind is part of the key because its maxBytes decides acceptance, so identical text
        // under two kinds is cached separately.
        val cacheKey = "${kind.name}\n$source"
        synchronized(cache) {
            // containsKey is used rather than a null check, so a cached rejection returns null
            // without parsing again.
            if (cache.containsKey(cacheKey)) return cache[cacheKey]
        }

        // The lock is not held while parsing, so two threads with the same key may both parse, and
        // the later store wins.
        val parsed = run {
            // The limit counts encoded bytes, not characters, so a multi-byte character such as a
            // CJK glyph uses several bytes of the budget.
            if (source.toByteArray().size > kind.maxBytes) {
                Logger.warning("[SvgIcon] 超過 ${kind.maxBytes} bytes 上限，忽略", "SvgIcon")
                return@run null
            }

            val tokens = mutableListOf<SvgToken>()
            var index = 0
            // Text between tags is never examined; each pass jumps to the next '<' and stops when
            // none is left.
            while (index < source.length) {
                val start = source.indexOf('<', index)
                if (start < 0) break
                if (source.startsWith("<!--", start)) {
                    val end = source.indexOf("-->", start + 4)
                    if (end < 0) {
                        Logger.warning("[SvgIcon] 註解未閉合，忽略", "SvgIcon")
                        return@run null
                    }
                    // Resume after the three characters of the comment end; comments produce no
                    // token.
                    index = end + 3
                    continue
                }
                val end = source.indexOf('>', start)
                if (end < 0) {
                    Logger.warning("[SvgIcon] 標籤未閉合，忽略", "SvgIcon")
                    return@run null
                }
                val body = source.substring(start + 1, end)
                index = end + 1
                when {
                    // Processing instructions such as the XML declaration are skipped, while any
                    // construct starting with '!' rejects the whole icon.
                    body.startsWith("?") -> Unit
                    body.startsWith("!") -> {
                        Logger.warning("[SvgIcon] 出現 DOCTYPE／ENTITY 宣告，忽略", "SvgIcon")
                        return@run null
                    }
                    else -> {
                        val closing = body.startsWith("/")
                        val normalized = if (closing) body.substring(1) else body
                        // A self-closing tag such as <path/> loses its trailing slash and becomes
                        // an ordinary opening token; no matching closing token is added.
                        val tagBody = if (normalized.endsWith("/")) normalized.dropLast(1) else normalized
                        // The name runs to the first whitespace or the end, and is lowercased so
                        // the whitelist and later name checks ignore case.
                        val nameEnd = tagBody.indexOfFirst { it.isWhitespace() }.takeIf { it >= 0 } ?: tagBody.length
                        val name = tagBody.substring(0, nameEnd).lowercase()
                        if (name !in SvgWhitelist.tags) {
                            Logger.warning("[SvgIcon] 不允許的元素 <$name>，忽略", "SvgIcon")
                            return@run null
                        }
                        if (closing) {
                            // Closing tags keep no attributes; anything after their name is
                            // ignored.
                            tokens.add(SvgToken(emptyMap(), name, true))
                        } else {
                            // The root svg element and all other elements use separate attribute
                            // whitelists.
                            val allowedAttrs = if (name == "svg") SvgWhitelist.svgAttributes else SvgWhitelist.otherAttributes
                            val attrs = LinkedHashMap<String, String>()
                            var i = nameEnd
                            while (i < tagBody.length) {
                                while (i < tagBody.length && tagBody[i].isWhitespace()) i++
                                if (i >= tagBody.length) break
                                // Each attribute must be a key, '=', then a quoted value; for fill
                                // = "#fff" the key trims to fill and the value is #fff.
                                val eq = tagBody.indexOf('=', i)
                                if (eq < 0) {
                                    Logger.warning("[SvgIcon] 屬性缺少值，忽略", "SvgIcon")
                                    return@run null
                                }
                                val key = tagBody.substring(i, eq).trim().lowercase()
                                var q = eq + 1
                                while (q < tagBody.length && tagBody[q].isWhitespace()) q++
                                if (q >= tagBody.length) {
                                    Logger.warning("[SvgIcon] 屬性值不完整，忽略", "SvgIcon")
                                    return@run null
                                }
                                val quote = tagBody[q]
                                if (quote != '"' && quote != '\'') {
                                    Logger.warning("[SvgIcon] 屬性值未加引號，忽略", "SvgIcon")
                                    return@run null
                                }
                                // The value ends at the next matching quote, so a single-quoted
                                // value may contain double quotes and vice versa.
                                val valueEnd = tagBody.indexOf(quote, q + 1)
                                if (valueEnd < 0) {
                                    Logger.warning("[SvgIcon] 屬性值引號未閉合，忽略", "SvgIcon")
                                    return@run null
                                }
                                val value = tagBody.substring(q + 1, valueEnd)
                                i = valueEnd + 1
                                if (key !in allowedAttrs) {
                                    Logger.warning("[SvgIcon] <$name> 不允許的屬性 $key，忽略", "SvgIcon")
                                    return@run null
                                }
                                // The lowercased value is rejected if it contains any externalRefs
                                // entry anywhere as a substring.
                                if (SvgWhitelist.externalRefs.any { value.lowercase().contains(it) }) {
                                    Logger.warning("[SvgIcon] 屬性 $key 含外部參照，忽略", "SvgIcon")
                                    return@run null
                                }
                                // Keys are lowercased, so viewBox is stored as viewbox; a repeated
                                // key overwrites the earlier value.
                                attrs[key] = value
                            }
                            tokens.add(SvgToken(attrs, name, false))
                        }
                    }
                }
            }

            // The first token must be an opening svg; a whitelisted element before it, or a
            // leading closing tag, rejects the icon.
            val root = tokens.firstOrNull()
            if (root == null || root.name != "svg" || root.closing) {
                Logger.warning("[SvgIcon] 根元素不是 <svg>，忽略", "SvgIcon")
                return@run null
            }

            // Trimming first keeps leading spaces from producing an empty first field. For "0 0 24
            // 24" the result is [0, 0, 24, 24]; "0,0 24" has three fields, and a non-numeric field
            // is dropped by mapNotNull and then fails the second size check.
            val viewBox = root.attrs["viewbox"]?.trim()?.split(Regex("[\\s,]+"))?.takeIf { it.size == 4 }
                ?.mapNotNull { it.toFloatOrNull() }
                ?.takeIf { values ->
                    values.size == 4 && values.all { it.isFinite() } && values[2] > 0 && values[3] > 0
                }
                ?.toFloatArray()
            if (viewBox == null) {
                Logger.warning("[SvgIcon] 缺少可用的 viewBox，無法縮放，忽略", "SvgIcon")
                return@run null
            }

            // Only opening svg tags after the root count; closing svg tags are accepted anywhere.
            if (tokens.drop(1).any { it.name == "svg" && !it.closing }) {
                Logger.warning("[SvgIcon] 出現巢狀 <svg>，超出受限子集，忽略", "SvgIcon")
                return@run null
            }

            val paths = buildList {
                for (token in tokens) {
                    if (token.name != "path" || token.closing) continue
                    // A path with no d, with d yielding no nodes, or whose d throws while parsing
                    // rejects the whole icon, not just that path.
                    val nodes = token.attrs["d"]?.let { data ->
                        try {
                            PathParser().parsePathString(data).toNodes().takeIf { it.isNotEmpty() }
                        } catch (e: Exception) {
                            Logger.warning("[SvgIcon] path data 解析失敗: ${e.javaClass.simpleName}", "SvgIcon")
                            null
                        }
                    }
                    if (nodes == null) {
                        Logger.warning("[SvgIcon] path 資料無法解析，忽略整份圖示", "SvgIcon")
                        return@run null
                    }
                    val fillRaw = token.attrs["fill"]
                    // Paths with fill none are still validated above but are not drawn.
                    if (fillRaw?.lowercase() == "none") continue
                    // Only hex colours are read; named or functional colours and an absent fill
                    // give a null fill.
                    val fillColor = fillRaw?.trim()?.takeIf { it.startsWith("#") }?.let { value ->
                        val hex = value.substring(1)
                        // Three-digit shorthand doubles each digit, so #abc becomes aabbcc; the OR
                        // then forces full alpha, giving 0xFFAABBCC, passed to Color as a packed
                        // ARGB Int.
                        val expanded = if (hex.length == 3) hex.map { "$it$it" }.joinToString("") else hex
                        // Any length other than six after expansion, or a non-hex digit, leaves
                        // the fill null.
                        expanded.takeIf { it.length == 6 }?.toLongOrNull(16)
                            ?.let { Color((it or 0xFF000000).toInt()) }
                    }
                    // Any other fill-rule value, or none at all, leaves evenOdd false.
                    val evenOdd = token.attrs["fill-rule"]?.lowercase() == "evenodd"
                    add(SvgPathData(nodes, fillColor, evenOdd))
                }
            }
            // Also reached when the document has no path elements or every path has fill none.
            if (paths.isEmpty()) {
                Logger.warning("[SvgIcon] 沒有可繪製的 path，忽略", "SvgIcon")
                null
            } else {
                // The four viewBox numbers are passed in their source order.
                SvgIcon(viewBox[0], viewBox[1], viewBox[2], viewBox[3], paths)
            }
        }

        synchronized(cache) {
            // Evict the oldest entry once the cache is full
            if (cache.size >= 64) cache.keys.firstOrNull()?.let { cache.remove(it) }
            cache[cacheKey] = parsed
        }
        return parsed
    }
}
