/*
 * Mutation that sets only the file's share permission to the given value.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

private class UpdateSharePermMutation(val newPerm: String) : (LocalFile) -> Unit {
    override fun invoke(file: LocalFile) {
        file.sharePerm = newPerm
    }
}
