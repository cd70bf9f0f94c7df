/*
 * Subclassing TypeToken keeps List<LocalFile?>? visible to Gson despite erasure.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import com.google.gson.reflect.TypeToken

internal class CommitSyncFilesType : TypeToken<List<LocalFile?>?>()
