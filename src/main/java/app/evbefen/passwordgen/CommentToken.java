/*
 * Token holding a comment's content along with the position stored by Token.
 */
package app.evbefen.passwordgen;

public final class CommentToken extends Token {
    public final String content;
    public CommentToken(String content, int position) {
        super(position);
        this.content = content;
    }
}
