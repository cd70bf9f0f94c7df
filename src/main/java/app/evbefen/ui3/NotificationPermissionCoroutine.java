/*
 * Asks for the POST_NOTIFICATIONS runtime permission at most once while a stored flag in the
 * tix_metadata SharedPreferences survives. invokeSuspend() checks three conditions, then records
 * the flag and starts the request through the captured ManagedActivityResultLauncher; create() and
 * invoke() build a fresh instance sharing the same context and launcher.
 */
package app.evbefen.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class NotificationPermissionCoroutine extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public final androidx.activity.compose.ManagedActivityResultLauncher $permissionLauncher;

    public NotificationPermissionCoroutine(Context context, androidx.activity.compose.ManagedActivityResultLauncher launcher, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$permissionLauncher = launcher;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new NotificationPermissionCoroutine(this.$context, this.$permissionLauncher, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NotificationPermissionCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.evbefen.ui6.R7.b(obj);
        Context context = this.$context;
        androidx.activity.compose.ManagedActivityResultLauncher launcher = this.$permissionLauncher;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("tix_metadata", 0);
        // All three must hold: API level 33 or later, where POST_NOTIFICATIONS is a runtime
        // permission, the flag not yet set, and the permission not granted (0 is
        // PackageManager.PERMISSION_GRANTED). On API 32 nothing happens whatever the flag holds.
        if (Build.VERSION.SDK_INT >= 33 && !sharedPreferences.getBoolean("notification_permission_asked", false) && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            // The flag is written before launching, so a dismissed or denied request is not
            // repeated on later runs; apply() saves it asynchronously.
            sharedPreferences.edit().putBoolean("notification_permission_asked", true).apply();
            launcher.launch("android.permission.POST_NOTIFICATIONS");
        }
        return kotlin.Unit.INSTANCE;
    }
}
