/*
 * Gson type token that keeps the generic List<LocalAp> type for serialization.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp
import com.google.gson.reflect.TypeToken

class SaveAllApsTypeToken : TypeToken<List<LocalAp>>()
