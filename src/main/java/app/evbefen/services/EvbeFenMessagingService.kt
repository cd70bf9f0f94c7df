package app.evbefen.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class EvbeFenMessagingService : FirebaseMessagingService() {

    /**
     * Ticket replies return before reaching PushMgr, so they never get the generic push handling.
     */
    override fun onMessageReceived(msg: RemoteMessage) {
        val data = msg.data

        // Ticket replies have their own notification path.
        when (data["action"]) {
            "ticket_replied" -> {
                TixReplyNotification.receive(this, data); return
            }
        }

        // Only messages delivered with high priority are handled as high priority.
        val isHigh = msg.priority == RemoteMessage.PRIORITY_HIGH
        PushMgr.receiveData(this, data, isHigh)
    }

    override fun onNewToken(token: String) {
        // Called whenever the messaging token is issued or rotated; each new token is passed on.
        PushMgr.regDeviceToken(token)
    }
}
