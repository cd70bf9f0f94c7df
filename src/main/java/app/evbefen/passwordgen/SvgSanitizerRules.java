/*
 * Constant allowlists for SVG tags, for svg attributes and for path attributes, plus a list of
 * prefixes treated as blocked. All entries are written in lowercase, such as viewbox and
 * preserveaspectratio.
 */
package app.evbefen.passwordgen;

import java.util.List;
import java.util.Set;

// Whitelists and blocked patterns
 public abstract class SvgSanitizerRules {

    public static final Set allowedTags = h5.z_2.d(new String[]{
            "svg", "path" });

    public static final Set allowedAttributes = h5.z_2.d(new String[]{
            "xmlns", "viewbox", "width", "height", "fill", "class", "role",
            "aria-hidden", "focusable", "version", "preserveaspectratio" });

    public static final Set allowedPathAttributes = h5.z_2.d(new String[]{
            "d", "fill", "fill-rule", "clip-rule" });

    public static final List blockedUrlPrefixes = h5.m_2.f(new String[]{
            "url(", "javascript:", "data:" });
}
