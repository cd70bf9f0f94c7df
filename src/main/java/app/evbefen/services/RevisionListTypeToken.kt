/*
 * Gson type token describing a List of LocalRevision.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision
import com.google.gson.reflect.TypeToken

class RevisionListTypeToken : TypeToken<List<LocalRevision>>()
