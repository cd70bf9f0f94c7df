package app.evbefen.util

/** The application ([app.evbefen.KlApp]) context. */
fun getApp(): android.content.Context = app.evbefen.KlApp.context
