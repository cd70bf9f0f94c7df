package app.evbefen.screens

import app.evbefen.models.DecReq
import app.evbefen.models.Plugin

/** The active plugin kept in [AppState.cachedKey] (shown as the plugin tab). */
typealias AppKey = Plugin

/** The decryption request held by [AppState.unlockState]. */
typealias DecReqData = DecReq
