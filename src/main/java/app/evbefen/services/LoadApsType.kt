/*
 * Lets Gson see the full List<LocalAp?>? type via a TypeToken subclass.
 */
package app.evbefen.services

import app.evbefen.models.LocalAp

import com.google.gson.reflect.TypeToken

internal class LoadApsType : TypeToken<List<LocalAp?>?>()
