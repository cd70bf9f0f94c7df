/*
 * Captures List<LocalRevision?>? for Gson, so elements deserialize as LocalRevision.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision

import com.google.gson.reflect.TypeToken

internal class LoadRevisionsType : TypeToken<List<LocalRevision?>?>()
