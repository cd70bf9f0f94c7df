/*
 * Value holder for a run of inline text and whether it is code. The text must be non-null, because
 * equals and hashCode call methods on it.
 */
package app.evbefen.passwordgen;

public final class MdInlineSegment {
    public final String text;
    public final boolean isCode;

    public MdInlineSegment(String text, boolean isCode) {
        this.text = text;
        this.isCode = isCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MdInlineSegment) {
                MdInlineSegment that = (MdInlineSegment) other;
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
        // Example: text "a" hashes to 97 and Boolean.hashCode(true) is 1231, so the result is 97 *
        // 31 + 1231 = 4238.
        return Boolean.hashCode(this.isCode) + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MdInlineSegment(text=" + this.text + ", isCode=" + this.isCode + ')';
    }
}
