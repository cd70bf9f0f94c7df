/*
 * Gson type token that keeps the generic List<LocalRevision> type for serialization.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision
import com.google.gson.reflect.TypeToken

class SaveRevisionTypeToken : TypeToken<List<LocalRevision>>()
