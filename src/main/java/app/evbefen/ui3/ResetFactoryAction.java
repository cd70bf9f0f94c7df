/*
 * Shows a factory reset message and pops the navigation back stack when a boolean Compose state is
 * true, as a coroutine body that finishes without suspending. create copies the context,
 * NavController and state into a new instance for each continuation, and invoke chains create and
 * invokeSuspend. When the state is false nothing happens, so the body has an effect only if it
 * runs after the flag is set.
 */
package app.evbefen.ui3;

import android.content.Context;
import android.widget.Toast;

import app.evbefen.ui6.AppContextHolder;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.evbefen.ui6.R7;
import androidx.compose.runtime.MutableState;
import url.StringResources;

public final class ResetFactoryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final NavController listener;
    public final MutableState resetFlag;

    public ResetFactoryAction(Context context, NavController navController, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.listener = navController;
        this.resetFlag = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.resetFlag;
        return new ResetFactoryAction(this.context, this.listener, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFactoryAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        R7.b(result);
        if (((Boolean) this.resetFlag.getValue()).booleanValue()) {
            Context appContext = AppContextHolder.getContext();
            // The message goes through StringResources.getString with the app context from
            // AppContextHolder; if that context is null, the English literal is shown unchanged.
            String message = appContext != null ? StringResources.getString(appContext, "Factory reset complete") : "Factory reset complete";
            // The captured context, not the app context, hosts the Toast, and a duration of 0 is
            // Toast.LENGTH_SHORT. The toast is shown before popBackStack, so the message is queued
            // before the screen is left.
            Toast.makeText(this.context, message, 0).show();
            this.listener.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
