package app.evbefen

import android.app.Application
import android.content.Context

/** The application: holds the application context for the services that read `KlApp.context`. */
open class KlApp : Application() {
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        lateinit var context: Context
            private set
    }
}
