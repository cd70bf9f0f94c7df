/*
 * Gson type token for a list of LocalAp, used by DelApAction.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp
import com.google.gson.reflect.TypeToken

class DelApTypeToken : TypeToken<List<LocalAp>>()
