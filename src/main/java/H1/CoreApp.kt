package H1

// R8's names in androidx.core.app. j_2 holds creation extras where it is read (the value is a
// view model owner's default CreationExtras or CreationExtras.Empty).

/** CreationExtras. */
typealias j_2 = androidx.lifecycle.viewmodel.CreationExtras

/** NotificationCompat.Builder(context, channelId). */
typealias i = androidx.core.app.NotificationCompat.Builder

/** Builder.build(). */
fun androidx.core.app.NotificationCompat.Builder.a(): android.app.Notification = build()

/**
 * NotificationManagerCompat.from(context): b = its NotificationManager, a(tag, notification) =
 * notify(tag, 0, notification) (the id R8 dropped is the 0 that TixReplyNotification.open cancels).
 */
class y_2(context: android.content.Context) {
    private val compat = androidx.core.app.NotificationManagerCompat.from(context)
    val b: android.app.NotificationManager =
        context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

    fun a(tag: String, notification: android.app.Notification) = compat.notify(tag, 0, notification)
}

/** NotificationManagerCompat.Api24Impl: a = areNotificationsEnabled(manager). */
object s_2 {
    @JvmStatic
    fun a(manager: android.app.NotificationManager): Boolean = manager.areNotificationsEnabled()
}

/** NotificationManagerCompat.Api26Impl: a = createNotificationChannel(manager, channel). */
object t_2 {
    @JvmStatic
    fun a(manager: android.app.NotificationManager, channel: android.app.NotificationChannel) =
        manager.createNotificationChannel(channel)
}
