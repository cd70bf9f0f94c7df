package layout

import app.evbefen.services.Logger

/** Logging of texts that carry an id. */
object LogHelper {
    /** Logs [prefix] followed by [id] as a warning of [tag]. */
    fun logWithId(prefix: String, id: String, logger: Logger, tag: String) {
        logger.warning(prefix + id, tag)
    }
}
