/*
 * Exposes List<LocalFile?>? to Gson through a TypeToken, surviving generic erasure.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import com.google.gson.reflect.TypeToken

internal class SaveFilesType : TypeToken<List<LocalFile?>?>()
