/*
 * Delegates entirely to DecReqMgr._discardStaleAutoApprove, with no arguments or result.
 */
package app.evbefen.services

private fun clearUserData() {
    DecReqMgr._discardStaleAutoApprove()
}
