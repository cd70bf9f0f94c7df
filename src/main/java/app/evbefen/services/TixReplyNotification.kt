/*
 * Turns ticket-reply push data into a system notification, and turns a tap on it back into a
 * pending request to open that ticket. receive marks the ticket as notified and stops with a
 * warning when the check on the manager fails. Otherwise it registers the channel on API 26 and
 * later and posts a notification tagged with the ticket uuid, whose tap intent carries the action
 * and ticket extras. open checks those extras, publishes a TixOpenRequest through pending, strips
 * the extras and cancels the matching notification. clear resets pending to null.
 */
package app.evbefen.services

import F5.D_2
import F5.I_2
import F5.U_2
import F5.W_2

import H1.i
import H1.s_2
import H1.t_2
import H1.y_2
import H1.a


import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import app.evbefen.MainActivity
import app.evbefen.R

import I2.a_2


import screens.T4_2
import F5.*

object TixReplyNotification {
    const val ACTION = "ticket_replied"
    private const val CHANNEL = "evbefen_ticket_replies_v1"
    // Prefixed to the ticket uuid to form the notification tag; open cancels using that tag with
    // id 0.
    private const val TAG = "evbefen-ticket-"
    private val _pending = I_2.b<TixOpenRequest?>(null)
    val pending: U_2<TixOpenRequest?> = D_2(_pending)

    fun clear() { (_pending as W_2).i(null) }
    fun open(context: Context, intent: Intent?) {
        if (intent == null || intent.getStringExtra("action") != ACTION) return
        val uuid = tixPushUUID(intent.getStringExtra("app"), intent.getStringExtra("ticket_uuid")) ?: return
        // With the action extra gone, a later call with the same intent fails the check above and
        // returns early.
        intent.removeExtra("action"); intent.removeExtra("ticket_uuid")
        (_pending as W_2).j(null, TixOpenRequest(uuid))
        (context.getSystemService(NotificationManager::class.java))
            ?.cancel(TAG + uuid, 0)
    }

    fun receive(context: Context, data: Map<String, String>) {
        val uuid = tixPushUUID(data["app"], data["ticket_uuid"]) ?: return
        // Marked before the permission check, so unread state is updated even when no notification
        // can be shown.
        TixUnread.shared.notified(uuid)
        val notifications = y_2(context)
        val manager = notifications.b
        if (!s_2.a(manager)) {
            Logger.warning(
                "Notification permission missing; feedback replies remain available in the list",
                "TixReplyNotification"
            )
            return
        }
        // Register the reply channel on Android O and later.
        if (Build.VERSION.SDK_INT >= 26) {
            // R8 left two calls here, appstate.d_2.c() and N0.x_2.n(channel), whose targets are not settled.
            val channelContext = T4_2.a
            val channel = android.app.NotificationChannel(CHANNEL, if (channelContext != null) a_2.a(channelContext, "Feedback") else "Feedback", NotificationManager.IMPORTANCE_DEFAULT)
            t_2.a(manager, channel)
        }
        val tapIntent = Intent(context, MainActivity::class.java).apply {
            // If MainActivity is already on top of its task, it receives this as a new intent
            // instead of being recreated.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // A per-ticket data URI makes intents for different tickets unequal, so
            // FLAG_UPDATE_CURRENT with request code 0 does not overwrite another ticket's extras.
            this.data = Uri.Builder().scheme("evbefen-tix").authority("reply").appendPath(uuid).build()
            putExtra("action", ACTION); putExtra("app", "evbefen"); putExtra("ticket_uuid", uuid)
        }
        val pendingIntent = PendingIntent.getActivity(
            context, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        try {
            val tag = TAG + uuid
            val builder = i(context, CHANNEL)
            builder.setSmallIcon(R.drawable.ic_notification)
            val titleContext = T4_2.a
            builder.setContentTitle(if (titleContext != null) a_2.a(titleContext, "Feedback reply") else "Feedback reply")
            val textContext = T4_2.a
            builder.setContentText(
                if (textContext != null) a_2.a(textContext, "Your feedback has a new reply.")
                else "Your feedback has a new reply."
            )
            builder.setContentIntent(pendingIntent)
            // Auto-cancel when tapped.
            builder.setAutoCancel(true)
            // VISIBILITY_PRIVATE hides the reply text on a secure lock screen.
            builder.setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PRIVATE)
            notifications.a(tag, builder.a())
        } catch (e: SecurityException) {
            Logger.error("System rejected feedback reply notification", "TixReplyNotification", e)
        }
    }
}
