/*
 * Token holding the content of a CDATA section and its position.
 */
package app.evbefen.passwordgen;

public final class CdataToken extends Token {
    public final String content;
    public CdataToken(String content, int position) {
        super(position);
        this.content = content;
    }
}
