/*
 * Captures List<LocalAp?>? as a Gson TypeToken, keeping the generic type past erasure.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp

import com.google.gson.reflect.TypeToken

internal class ClearAllDataApsType : TypeToken<List<LocalAp?>?>()
