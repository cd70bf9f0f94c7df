/*
 * Gson TypeToken giving List<LocalFile?>?, whose element type erasure would otherwise drop.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import com.google.gson.reflect.TypeToken

internal class LoadFilesType : TypeToken<List<LocalFile?>?>()
