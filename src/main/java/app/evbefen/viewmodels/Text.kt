package app.evbefen.viewmodels

import url.StringResources

// The app's text lookups as the view models call them (see [StringResources]).
internal fun localize(key: String): String = StringResources.localize(key)
