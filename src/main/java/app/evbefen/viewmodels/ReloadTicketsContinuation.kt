package app.evbefen.viewmodels

/**
 * Reloads the devices with a forced sync.
 */
suspend fun reloadDevices(syncController: ApsViewModel) {
    // Always passes forceSync = true; callers cannot choose otherwise.
    syncController.loadDevices(forceSync = true)
}
