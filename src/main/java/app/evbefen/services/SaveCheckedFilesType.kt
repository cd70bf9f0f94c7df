/*
 * Gson TypeToken for List<LocalFile?>?, so the list element type is kept.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import com.google.gson.reflect.TypeToken

internal class SaveCheckedFilesType : TypeToken<List<LocalFile?>?>()
