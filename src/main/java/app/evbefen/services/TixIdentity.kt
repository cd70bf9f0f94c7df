/*
 * Holds an account together with a login value of unrestricted type.
 */
package app.evbefen.services

class TixIdentity internal constructor(val account: TixAccount, val login: Any)
