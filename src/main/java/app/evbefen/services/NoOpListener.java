/*
 * Listener that declares no members of its own and relies on what Listener provides.
 */
package app.evbefen.services;

import events.Listener;

public final class NoOpListener implements Listener {}
