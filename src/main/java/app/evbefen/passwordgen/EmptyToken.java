/*
 * Token with no payload beyond the source position held by Token.
 */
package app.evbefen.passwordgen;

public final class EmptyToken extends Token { public EmptyToken(int position) { super(position); } }
