/*
 * Access state holding the loaded app, device and request details. Access and expiry may be null.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API

data class Loaded(
    val appName: String,
    val deviceName: String,
    val appData: Boolean,
    val apAccess: API.APAccess?,
    val expiresAt: Long?,
    val reqSource: API.SSOReqSource,
) : AccessState()
