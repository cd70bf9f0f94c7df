/*
 * TypeToken subclass handing Gson the complete List<LocalAp?>? type at runtime.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp

import com.google.gson.reflect.TypeToken

internal class SaveApsType : TypeToken<List<LocalAp?>?>()
