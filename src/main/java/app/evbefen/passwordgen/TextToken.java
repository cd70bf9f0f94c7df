/*
 * Token carrying a run of text with a raw flag and a depth; the constructor takes depth before
 * position.
 */
package app.evbefen.passwordgen;

/**
 * Parsed token with position information
 */
public final class TextToken extends Token {
    public final String text;
    public final boolean isRaw;
    public final int depth;

    public TextToken(int depth, int position, String text, boolean isRaw) {
        super(position);
        this.text = text;
        this.isRaw = isRaw;
        this.depth = depth;
    }
}
