/*
 * With kind 0 it adds the tag in the accent color and returns Unit; any other kind returns a
 * TagValue.
 */
package app.evbefen.ui3

import app.evbefen.services.TagsMgr

class TagAction(val tag: String, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> TagsMgr.addTag(tag = tag, colorHex = ThemeColors.accentColor)
            else -> return TagValue(tag = tag)
        }
        return Unit
    }
}
