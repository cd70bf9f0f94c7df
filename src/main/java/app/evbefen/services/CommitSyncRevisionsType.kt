/*
 * Exposes the full List<LocalRevision?>? type to Gson through a TypeToken subclass.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision

import com.google.gson.reflect.TypeToken

internal class CommitSyncRevisionsType : TypeToken<List<LocalRevision?>?>()
