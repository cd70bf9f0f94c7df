/*
 * Restarts the app by starting MainActivity in a new cleared task, finishing every activity in
 * this affinity, then killing the current process.
 */
package app.evbefen.services

import android.app.Activity
import android.content.Intent
import app.evbefen.MainActivity

/**
 * Android implementation of ProcessRestarter using Activity context.
 */
class AndroidProcessRestarter(private val activity: Activity) : ProcessRestarter {
    override fun restart() {
        val intent = Intent(activity, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
        activity.finishAffinity()
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
