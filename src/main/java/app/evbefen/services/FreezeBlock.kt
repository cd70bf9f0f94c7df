/*
 * Freezing only delegates to DecReqMgr's _discardStaleAutoApprove.
 */
package app.evbefen.services

import app.evbefen.services.DecReqMgr._discardStaleAutoApprove

internal fun freezeBlock() { _discardStaleAutoApprove() }
