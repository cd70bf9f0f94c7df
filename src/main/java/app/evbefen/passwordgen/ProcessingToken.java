/*
 * Token that stores one content string together with the position from Token.
 */
package app.evbefen.passwordgen;

public final class ProcessingToken extends Token {

    public final String content;

    public ProcessingToken(String content, int position) {
        super(position);
        this.content = content;
    }
}
