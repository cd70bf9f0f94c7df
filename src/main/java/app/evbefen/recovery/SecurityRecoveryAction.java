/*
 * Coroutine body that checks for a pending account. When it is not the first run and
 * AccountHolder.account is null, it logs a warning, shows a warning banner and returns to the
 * start destination; otherwise it does nothing. invoke makes a fresh instance through create and
 * runs it once, so the account is checked a single time per launch.
 */
package app.evbefen.recovery;

import android.content.Context;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;
import app.evbefen.services.Logger;
import app.evbefen.ui6.AccountHolder;
import app.evbefen.ui6.AppContextHolder;
import url.StringResources;

import app.evbefen.ui6.R7;

public final class SecurityRecoveryAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean isFirstRun;
    public final androidx.navigation.NavController navController;

    public SecurityRecoveryAction(boolean isFirstRun, androidx.navigation.NavController controller, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.isFirstRun = isFirstRun;
        this.navController = controller;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a fresh instance that carries the same isFirstRun and navController.
        return new SecurityRecoveryAction(this.isFirstRun, this.navController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SecurityRecoveryAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R7.b(obj);
        // On a first run the account check is skipped entirely, so a null account passes then.
        if (!this.isFirstRun && AccountHolder.account == null) {
            // The pending login identity was lost when the process was recreated, so fall back to the login flow.
            Logger.INSTANCE.warning("[SecurityQRecovery] 待登入身分遺失（行程重建），退回登入流程", "SecurityQRecovery");
            Context context = AppContextHolder.getContext();
            // Without a Context the English text is shown as is; with one, the text is looked up
            // through StringResources.getString for that context.
            BannerManager.addMessage(context != null
                            ? StringResources.getString(context, "Login failed. Please try again.")
                            : "Login failed. Please try again.",
                    BannerType.WARNING);
            // Passing false keeps the start destination and pops only what is above it; the
            // boolean result is ignored.
            this.navController.popBackStack(this.navController.getGraph().getStartDestinationId(), false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
