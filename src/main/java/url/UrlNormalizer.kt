package url

import java.net.URI

object UrlNormalizer {

    // Matches a leading scheme followed by "://", such as "ftp://"
    val SCHEME_PATTERN = Regex("^[A-Za-z][A-Za-z0-9+.-]*://")

    // Scheme name only: follows the same character rules as SCHEME_PATTERN but without "://"
    val SCHEME_NAME_PATTERN = Regex("^[A-Za-z][A-Za-z0-9+.-]*$")

    // Valid TCP port range
    val PORT_RANGE = 1..65535

    // Host names made only of letters, digits, '_', '.' and '-'
    val HOST_PATTERN = Regex("^[A-Za-z0-9_.-]+\$")

    /**
     * Extracts the lowercased hostname (without www. prefix) from a URL or bare domain string.
     * Returns the trimmed input if no host can be extracted.
     */
    fun extractDomain(input: String): String {
        val trimmed = input.trim()
        val uriStr = if (SCHEME_PATTERN.containsMatchIn(trimmed)) trimmed else "https://$trimmed"
        // A URISyntaxException or any other parse failure becomes a null host, so the trimmed
        // input is returned.
        val host = try {
            URI(uriStr).extractHost()
        } catch (e: Exception) {
            null
        }
        val domain = host?.lowercase()?.removePrefix("www.")
        // Blank input trims to "" and is returned as "".
        return if (!domain.isNullOrEmpty()) domain else trimmed
    }

    /**
     * Returns the host of a parsed URI.
     * If URI could not parse a host, the host is taken from rawAuthority with userinfo stripped;
     * it must then match HOST_PATTERN and any port must be digits only and at most 65535.
     */
    fun URI.extractHost(): String? {
        // URI leaves host null when the authority is not a valid server name, for example one
        // containing '_'.
        if (host != null) {
            // URI parsed the host directly.
            return host
        }
        // Fallback: read rawAuthority and strip userinfo ourselves.
        val rawAuth = rawAuthority ?: return null
        if (rawAuth.isEmpty()) return null
        // Everything up to the last '@' is treated as userinfo.
        val authority = rawAuth.substringAfterLast('@')
        val colonIdx = authority.lastIndexOf(':')
        val hostCandidate = if (colonIdx >= 0) authority.substring(0, colonIdx) else authority
        if (colonIdx >= 0) {
            val portStr = authority.substring(colonIdx + 1)
            // More than five characters would risk an Int overflow in toInt, so such ports are
            // rejected before parsing.
            if (portStr.length > 5) return null
            for (c in portStr) if (c !in '0'..'9') return null
            // An empty port, as in "host:", is accepted here.
            if (portStr.isNotEmpty() && portStr.toInt() > 65535) return null
        }
        // Brackets fail this pattern, so bracketed IPv6 literals give null on this path.
        if (!HOST_PATTERN.matches(hostCandidate)) return null
        return hostCandidate
    }

    /**
     * Normalizes a URL or domain input to an http(s) URL.
     *
     * - Returns "" for blank input.
     * - Returns null for input containing control, format or separator characters or backslashes,
     *   for input starting with "/", for schemes other than http and https,
     *   and for hosts or ports that fail validation.
     * - Adds "https://" when the input does not start with "http://" or "https://".
     */
    fun normalizeUrl(input: String): String? {
        val trimmed = input.trim()

        // Blank input gives "" rather than null, which keeps empty input separate from invalid
        // input.
        if (trimmed.isEmpty()) return ""

        // Reject control, format and separator characters and backslashes
        var i = 0
        while (i < trimmed.length) {
            // Stepping by charCount treats a surrogate pair as one code point. SPACE_SEPARATOR
            // rejects ordinary spaces, and 0x5C is the backslash.
            val codePoint = trimmed.codePointAt(i)
            val type = Character.getType(codePoint)
            if (type == Character.LINE_SEPARATOR.toInt()
                || type == Character.PARAGRAPH_SEPARATOR.toInt()
                || type == Character.CONTROL.toInt()
                || type == Character.FORMAT.toInt()
                || type == Character.SPACE_SEPARATOR.toInt()
                || codePoint == 0x5C
            ) return null
            i += Character.charCount(codePoint)
        }

        // A leading "/" leaves no authority to parse
        if (trimmed.startsWith("/")) return null

        // Determine the URI string to pass to java.net.URI
        val colonIdx = trimmed.indexOf(':')
        val uriStr: String? = if (colonIdx < 0) {
            "https://$trimmed"
        } else {
            val schemePart = trimmed.substring(0, colonIdx)
            val afterColon = trimmed.substring(colonIdx + 1)
            if (!SCHEME_NAME_PATTERN.matches(schemePart)) {
                // Text before ':' is not a scheme name; treat the input as a bare domain
                "https://$trimmed"
            } else if (afterColon.startsWith("//")) {
                trimmed
            } else {
                // "example.com:8080" also matches the scheme rule, so a dot or "localhost" before
                // ':' marks it as host:port.
                val lowerScheme = schemePart.lowercase()
                if (lowerScheme.contains('.') || lowerScheme == "localhost") {
                    // "host:port" form: the text up to the first / ? # must be a valid port
                    val end = afterColon.indexOfFirst { it == '/' || it == '?' || it == '#' }
                    val portStr = if (end >= 0) afterColon.substring(0, end) else afterColon
                    // The length limit guards toInt against overflow. Unlike extractHost, this
                    // check rejects empty ports and port 0.
                    if (portStr.isNotEmpty() && portStr.length <= 5 &&
                        portStr.all { it in '0'..'9' } && portStr.toInt() in PORT_RANGE
                    ) {
                        "https://$trimmed"
                    } else {
                        null
                    }
                } else {
                    // Other schemes without "//", such as "mailto:x", give null.
                    null
                }
            }
        }

        // Parse and validate via URI
        uriStr ?: return null

        val uri: URI = try {
            URI(uriStr)
        } catch (e: Exception) {
            return null
        }

        // Only http and https schemes are accepted.
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") return null

        // Reject missing hosts
        val host = uri.extractHost()
        if (host.isNullOrEmpty()) return null

        // Reject ports outside the valid range
        val port = if (uri.host != null) {
            // uri.port is -1 when no port is given.
            uri.port
        } else {
            val rawAuth = uri.rawAuthority
            if (rawAuth != null) {
                val authority = rawAuth.substringAfterLast('@')
                val colonIdx = authority.lastIndexOf(':')
                if (colonIdx >= 0) {
                    val portStr = authority.substring(colonIdx + 1)
                    // An empty port, as in "host:", becomes -1 and is treated as absent.
                    portStr.toIntOrNull() ?: -1
                } else {
                    -1
                }
            } else {
                -1
            }
        }
        if (port != -1 && port !in PORT_RANGE) return null

        // Keep the input as is when it already starts with an http(s) scheme.
        val lowerTrimmed = trimmed.lowercase()
        return if (lowerTrimmed.startsWith("http://") || lowerTrimmed.startsWith("https://")) {
            trimmed
        } else {
            "https://$trimmed"
        }
    }
}
