/*
 * Token for one attribute: its name, its value and an int quote code, plus the position kept by
 * Token.
 */
package app.evbefen.passwordgen;

public final class AttributeToken extends Token {
    public final String name;
    public final String value;
    public final int quote;

    public AttributeToken(String name, String value, int quote, int position) {
        super(position);
        this.name = name;
        this.value = value;
        this.quote = quote;
    }
}
