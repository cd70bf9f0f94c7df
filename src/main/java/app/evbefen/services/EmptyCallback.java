/*
 * Implements C3.b_2 with an empty body and adds no members of its own.
 */
package app.evbefen.services;

public final class EmptyCallback implements C3.b_2 {
}
