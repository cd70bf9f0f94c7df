/*
 * Gson TypeToken for the List<LocalFile?>? snapshot that UpdateContentAction saves.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import com.google.gson.reflect.TypeToken

internal class UpdateContentFilesType : TypeToken<List<LocalFile?>?>()
