package app.evbefen.passwordgen;

/** Base class for parser tokens; holds the source position. */
public abstract class Token {
    /**
     * The position is fixed at construction, and every subclass passes it through super.
     */
    public final int position;
    public Token(int position) {
        this.position = position;
    }
}
