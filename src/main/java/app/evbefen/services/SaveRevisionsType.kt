/*
 * Gson TypeToken carrying List<LocalRevision?>? so the element type stays known.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision

import com.google.gson.reflect.TypeToken

internal class SaveRevisionsType : TypeToken<List<LocalRevision?>?>()
