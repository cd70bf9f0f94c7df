/*
 * Turns raw SVG text into an SvgIcon of filled paths, or null, through a chain of checks: byte
 * limit, tokenizing, root and viewBox checks, then path parsing. tokenize cuts the text into tags,
 * parseTag checks element names and parseAttributes checks each attribute against SvgAllowlist.
 * The first failure logs through warn and rejects the whole input. Every outcome of parse, null
 * included, is stored in the cache.
 */
package app.evbefen.passwordgen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathParser
import app.evbefen.services.Logger

/**
 * 解析自訂 SVG：只接受受限子集，任何不合規之處只記錄警告並回傳 null。
 * 結果（含 null）以 kind 與原文為鍵快取，最多 64 筆。
 */
object SvgParser {
    /**
     * Insertion-ordered, so the first key is the oldest entry and the one evicted; parse touches
     * it only inside blocks synchronized on the map itself.
     */
    val cache = LinkedHashMap<String, SvgIcon?>()

    /** 失敗/被拒一律回傳 null。 */
    fun parse(raw: String, kind: SvgKind): SvgIcon? {
        // The kind name is part of the key, so the same text under two kinds is cached twice, each
        // judged against its own maxBytes.
        val key = kind.name + "\n" + raw
        synchronized(cache) {
            // containsKey is used, not a null check, because a cached null marks rejected input; a
            // repeat returns null at once without logging again.
            if (cache.containsKey(key)) return cache[key]
        }

        val parsed = run {
            // The limit counts UTF-8 bytes, not characters.
            if (raw.toByteArray(Charsets.UTF_8).size > kind.maxBytes) {
                warn("超過 ${kind.maxBytes} bytes 上限，忽略")
                return@run null
            }
            val tags = tokenize(raw) ?: return@run null
            val root = tags.firstOrNull()
            if (root == null || root.name != "svg" || root.isClosing) {
                warn("根元素不是 <svg>，忽略")
                return@run null
            }
            // Labelled, so return@run below leaves the outer run, as the other checks do.
            val (ox, oy, vbw, vbh) = parseViewBox(root.attrs["viewbox"]) ?: run viewBox@{
                warn("缺少可用的 viewBox，無法縮放，忽略")
                return@run null
            }
            val children = tags.drop(1)
            // 受限子集不允許巢狀 <svg>，整份拒絕
            if (children.any { it.name == "svg" && !it.isClosing }) {
                warn("出現巢狀 <svg>，超出受限子集，忽略")
                return@run null
            }
            val paths = ArrayList<SvgPathData>()
            // The root is in tags too but the name check skips it, and closing tags are skipped so
            // an end tag is not read as a second path.
            for (tag in tags) {
                if (tag.name != "path" || tag.isClosing) continue
                val nodes: List<PathNode>? = tag.attrs["d"]?.let {
                    try {
                        // An empty node list counts as failure, as does a path without a d
                        // attribute.
                        PathParser().parsePathString(it).toNodes().takeIf { parsedNodes -> parsedNodes.isNotEmpty() }
                    } catch (e: Exception) {
                        warn("path data 解析失敗: ${e.javaClass.simpleName}")
                        null
                    }
                }
                // 任一 path 無法解析就放棄整份圖示
                if (nodes == null) {
                    warn("path 資料無法解析，忽略整份圖示")
                    return@run null
                }
                val fill = tag.attrs["fill"]
                // A path with fill none is still validated but not drawn; a missing or unparsable
                // fill is kept with a null colour.
                if (fill?.lowercase() != "none") {
                    paths.add(
                        SvgPathData(
                            nodes = nodes,
                            fill = parseHexColor(fill),
                            evenOdd = tag.attrs["fill-rule"]?.lowercase() == "evenodd",
                        ),
                    )
                }
            }
            if (paths.isEmpty()) {
                warn("沒有可繪製的 path，忽略")
                return@run null
            }
            SvgIcon(ox, oy, vbw, vbh, paths)
        }

        synchronized(cache) {
            // Once 64 entries are held the oldest is removed first, so the map stays at 64 at
            // most.
            if (cache.size >= 64) cache.keys.firstOrNull()?.let { cache.remove(it) }
            cache[key] = parsed
        }
        return parsed
    }

    /** 依序切出所有標籤；註解與 `<?...?>` 略過，任何不合規則回傳 null。 */
    private fun tokenize(raw: String): List<SvgTag>? {
        val tags = ArrayList<SvgTag>()
        var pos = 0
        while (true) {
            val open = raw.indexOf('<', pos)
            if (open < 0) break
            if (raw.startsWith("<!--", open)) {
                val end = raw.indexOf("-->", open + 4)
                if (end < 0) {
                    warn("註解未閉合，忽略")
                    return null
                }
                // Resumes after the three characters of -->, so a < inside a comment is never read
                // as a tag.
                pos = end + 3
                continue
            }
            val close = raw.indexOf('>', open)
            if (close < 0) {
                warn("標籤未閉合，忽略")
                return null
            }
            val body = raw.substring(open + 1, close)
            pos = close + 1
            // <?...?> instructions are skipped, while any other <! form, such as a DOCTYPE,
            // rejects the whole input.
            if (body.startsWith("?")) continue
            if (body.startsWith("!")) {
                warn("出現 DOCTYPE／ENTITY 宣告，忽略")
                return null
            }
            tags.add(parseTag(body) ?: return null)
        }
        return tags
    }

    private fun parseTag(body: String): SvgTag? {
        val isClosing = body.startsWith("/")
        var content = if (isClosing) body.substring(1) else body
        // Drops the slash of a self-closing tag, so path d='M0 0'/ and path d='M0 0' parse alike.
        if (content.endsWith("/")) content = content.dropLast(1)
        // The name runs to the first whitespace or the end: for svg viewBox='0 0 24 24' it is svg,
        // and the rest goes to parseAttributes.
        val nameEnd = content.indexOfFirst { it.isWhitespace() }.takeIf { it >= 0 } ?: content.length
        val name = content.substring(0, nameEnd).lowercase()
        if (name !in SvgAllowlist.elements) {
            warn("不允許的元素 <$name>，忽略")
            return null
        }
        if (isClosing) return SvgTag(emptyMap<String, String>(), name, true)
        val attrs = parseAttributes(name, content.substring(nameEnd)) ?: return null
        return SvgTag(attrs, name, false)
    }

    private fun parseAttributes(tagName: String, text: String): Map<String, String>? {
        val allowed = if (tagName == "svg") SvgAllowlist.svgAttributes else SvgAllowlist.childAttributes
        val attrs = LinkedHashMap<String, String>()
        var pos = 0
        while (pos < text.length) {
            while (pos < text.length && text[pos].isWhitespace()) pos++
            if (pos >= text.length) break
            val eq = text.indexOf('=', pos)
            if (eq < 0) {
                warn("屬性缺少值，忽略")
                return null
            }
            val attrName = text.substring(pos, eq).trim().lowercase()
            var valueStart = eq
            do {
                valueStart++
            } while (valueStart < text.length && text[valueStart].isWhitespace())
            if (valueStart >= text.length) {
                warn("屬性值不完整，忽略")
                return null
            }
            val quote = text[valueStart]
            if (quote != '"' && quote != '\'') {
                warn("屬性值未加引號，忽略")
                return null
            }
            valueStart++
            pos = text.indexOf(quote, valueStart)
            if (pos < 0) {
                warn("屬性值引號未閉合，忽略")
                return null
            }
            val value = text.substring(valueStart, pos)
            pos++
            if (attrName !in allowed) {
                warn("<$tagName> 不允許的屬性 $attrName，忽略")
                return null
            }
            val lowered = value.lowercase()
            // The value is lowercased before it is checked against the markers.
            if (SvgAllowlist.externalReferenceMarkers.any { lowered.contains(it) }) {
                warn("屬性 $attrName 含外部參照，忽略")
                return null
            }
            attrs[attrName] = value
        }
        return attrs
    }

    /** 需要恰好 4 個有限數字，且寬高皆大於 0。 */
    private fun parseViewBox(value: String?): FloatArray? {
        if (value == null) return null
        // Numbers may be split by spaces, commas or both: 0,0 24 24 gives four parts, while 0 0 24
        // gives three and is rejected.
        val parts = value.trim().split(Regex("[\\s,]+"))
        if (parts.size != 4) return null
        val numbers = parts.map { it.toFloatOrNull() ?: return null }
        if (!numbers.all { it.isFinite() }) return null
        if (numbers[2] <= 0f || numbers[3] <= 0f) return null
        return floatArrayOf(numbers[0], numbers[1], numbers[2], numbers[3])
    }

    /** 只接受 `#rgb` 與 `#rrggbb`，其餘回傳 null。 */
    private fun parseHexColor(value: String?): Color? {
        if (value == null) return null
        val trimmed = value.trim()
        if (!trimmed.startsWith("#")) return null
        var hex = trimmed.substring(1)
        // Each short-form digit is doubled: #abc becomes aabbcc.
        if (hex.length == 3) hex = hex.map { "$it$it" }.joinToString("")
        if (hex.length != 6) return null
        val rgb = hex.toLongOrNull(16) ?: return null
        // Alpha is forced opaque: aabbcc becomes 0xFFAABBCC, which toInt turns into a negative
        // ARGB int.
        return Color((rgb or 0xFF000000L).toInt())
    }

    private fun warn(message: String) {
        Logger.warning("[SvgIcon] $message", "SvgIcon")
    }
}
