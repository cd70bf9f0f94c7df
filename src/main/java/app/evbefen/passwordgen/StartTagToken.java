/*
 * Token for an opening tag, holding its name, an attribute count and the inherited position.
 */
package app.evbefen.passwordgen;

public final class StartTagToken extends Token {
    public final String name;
    public final int attrCount;

    public StartTagToken(String name, int attrCount, int position) {
        super(position);
        this.name = name;
        this.attrCount = attrCount;
    }
}
