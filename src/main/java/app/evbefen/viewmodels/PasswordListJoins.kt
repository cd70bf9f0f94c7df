package app.evbefen.viewmodels

/** A root domain's group of passwords in the list. */
typealias GroupedPasswords = PswdGroup

/** Kind 0 reloads the items on a sync reload, kind 1 re-filters on a tag filter change. */
typealias FilterCollector = PasswordListCollector

/** The list's WebSocket job: applies password change events to the items. */
suspend fun InitCollector(model: PasswordListViewModel) = wsEventsJob(model)
