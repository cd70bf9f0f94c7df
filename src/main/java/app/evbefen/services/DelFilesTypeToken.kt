/*
 * Gson type token for a list of LocalFile, used by DelFilesAction.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import com.google.gson.reflect.TypeToken

class DelFilesTypeToken : TypeToken<List<LocalFile>>()
