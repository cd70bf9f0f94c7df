package app.evbefen.viewmodels

/**
 * Parsed item from an import.
 */
data class ImportItem(
  val name: String,
  val issuer: String?,
  val secret: String,
  val algorithm: String,
  val digits: Int,
  val period: Int
)
