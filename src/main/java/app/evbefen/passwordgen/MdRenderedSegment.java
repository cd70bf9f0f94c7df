/*
 * Value holder pairing styled text with a code flag; equality, hashing and the text form are built
 * from both fields.
 */
package app.evbefen.passwordgen;

import androidx.compose.ui.text.AnnotatedString;

/**
 * Rendered form of an inline segment. Equality depends on AnnotatedString.equals plus the isCode flag.
 */
public final class MdRenderedSegment {
    /**
     * Must be non-null, since equals and hashCode call methods on it.
     */
    public final AnnotatedString text;
    public final boolean isCode;

    public MdRenderedSegment(AnnotatedString text, boolean isCode) {
        this.text = text;
        this.isCode = isCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MdRenderedSegment) {
                MdRenderedSegment that = (MdRenderedSegment) other;
                if (this.text.equals(that.text) && this.isCode == that.isCode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is text.hashCode() * 31 plus Boolean.hashCode(isCode), which is 1231 for true
        // and 1237 for false. Two segments with the same text therefore differ in hash by exactly
        // 6.
        return Boolean.hashCode(this.isCode) + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MdRenderedSegment(text=" + this.text + ", isCode=" + this.isCode + ')';
    }
}
