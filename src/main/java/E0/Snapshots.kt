// Joins the obfuscated names of androidx.compose.runtime.snapshots (package E0) to Compose 1.7.6.
package E0

typealias w = androidx.compose.runtime.snapshots.SnapshotStateList<Any?>
