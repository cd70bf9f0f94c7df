package app.evbefen.navigation

/** A plugin card's click: i0.ActionLambda with a kind above 20 opens "plugin_detail/<id>" of the plugin. */
typealias PluginCardAction = i0.ActionLambda
