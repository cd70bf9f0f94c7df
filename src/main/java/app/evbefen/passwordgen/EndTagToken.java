/*
 * Token for a closing tag, storing only its name and position.
 */
package app.evbefen.passwordgen;

public final class EndTagToken extends Token {
    public final String name;
    public EndTagToken(String name, int position) {
        super(position);
        this.name = name;
    }
}
