/*
 * Gson TypeToken carrying List<LocalRevision?>?, keeping the element type at runtime.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision

import com.google.gson.reflect.TypeToken

internal class ClearAllDataRevisionsType : TypeToken<List<LocalRevision?>?>()
