/*
 * The loaded variant of DecryptState holds app and device names, an optional access object, an
 * optional expiry, the request source and flags, with value equality over all seven fields.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API

data class LoadedState internal constructor(
          val appName: String
        , val deviceName: String
        , val appData: Boolean
        , val apAccess: API.APAccess?
        , val expiresAt: Long?
        , val reqSource: API.SSOReqSource
        , val showWebLoginWarning: Boolean
) : app.evbefen.viewmodels.DecryptState() {
    override fun toString(): String {
        return "Loaded(appName=" + this . appName + ", deviceName=" + this . deviceName + ", appData=" + this . appData + ", apAccess=" + this . apAccess + ", expiresAt=" + this . expiresAt + ", reqSource=" + this . reqSource + ", showWebLoginWarning=" + this . showWebLoginWarning + ")"
    }

    override fun hashCode(): Int {
        // Folds the seven fields in declaration order with multiplier 31, starting from appName,
        // and a null apAccess or expiresAt contributes 0; a field added later must join both this
        // and equals.
        return (  (  (  (  ( this . appName . hashCode(    ) * 31 + this . deviceName . hashCode(    ) ) * 31 + this . appData . hashCode(    ) ) * 31 + ( this . apAccess ?. hashCode(    ) ?: 0 ) ) * 31 + ( this . expiresAt ?. hashCode(    ) ?: 0 ) ) * 31 + this . reqSource . hashCode(    ) ) * 31 + this . showWebLoginWarning . hashCode(    )
    }

    override fun equals(  other: Any?  ) : Boolean {
        // Compares exactly the fields hashCode uses, so two states equal here always produce the
        // same hash.
        return this === other || ( other is app.evbefen.viewmodels.LoadedState && ( this . appName == other . appName && ( this . deviceName == other . deviceName && ( this . appData == other . appData && ( this . apAccess == other . apAccess && ( this . expiresAt == other . expiresAt && ( this . reqSource == other . reqSource && this . showWebLoginWarning == other . showWebLoginWarning ) ) ) ) ) ) )
    }
}
