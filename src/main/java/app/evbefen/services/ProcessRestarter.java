/*
 * Contract for one action that restarts the process.
 */
package app.evbefen.services;

public interface ProcessRestarter {
    void restart();
}
