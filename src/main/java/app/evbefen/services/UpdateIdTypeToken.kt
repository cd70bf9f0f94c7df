/*
 * Gson type token that keeps the generic List<LocalFile> type for serialization.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import com.google.gson.reflect.TypeToken

class UpdateIdTypeToken : TypeToken<List<LocalFile>>()
