/*
 * Token holding a raw List of children, stored as passed, plus its position.
 */
package app.evbefen.passwordgen;

import java.util.List;

public final class ListToken extends Token {

    public final List children;
    public ListToken(int position, List children) {
        super(position);
        this.children = children;
    }
}
