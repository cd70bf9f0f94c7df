/*
 * Gson TypeToken for List<LocalFile?>?, so the element type survives erasure.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import com.google.gson.reflect.TypeToken

internal class ClearAllDataFilesType : TypeToken<List<LocalFile?>?>()
