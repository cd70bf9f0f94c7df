/*
 * Gson TypeToken for List<LocalFile?>?, preserving the generic type through erasure.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import com.google.gson.reflect.TypeToken

internal class InsertNewFilesType : TypeToken<List<LocalFile?>?>()
