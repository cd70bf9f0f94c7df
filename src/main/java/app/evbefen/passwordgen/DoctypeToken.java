/*
 * Token holding a doctype declaration's content plus its position from Token.
 */
package app.evbefen.passwordgen;

public final class DoctypeToken extends Token {
    public final String content;
    public DoctypeToken(String content, int position) {
        super(position);
        this.content = content;
    }
}
