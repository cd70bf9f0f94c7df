/*
 * Coroutine body that acts only when showRecovery holds true and recoveryData holds a
 * RecoveryData. It encodes that record into a key_recovery route, navigates there and then clears
 * the view model's prompts. Byte arrays become URL-safe Base64 path segments, the nickname and
 * masked alias are percent-encoded with Uri.encode, and the safe ID is appended as it is. If
 * either condition fails, nothing is navigated or cleared. create copies the captured fields into
 * each new instance, and invoke runs that instance once.
 */
package app.evbefen.ui7;

import android.net.Uri;
import android.util.Base64;

import androidx.navigation.NavController;

import app.evbefen.ui6.R7;

import text.StringBuilders;

import androidx.compose.runtime.MutableState;

import app.evbefen.viewmodels.RecoveryData;
import app.evbefen.viewmodels.VerifyCodeViewModel;

public final class KeyRecoveryNavigation extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final NavController navController;

    public final String maskedAlias;

    public final VerifyCodeViewModel viewModel;

    public final MutableState showRecovery;

    public final MutableState recoveryData;

    public KeyRecoveryNavigation(NavController navController, String maskedAlias, VerifyCodeViewModel viewModel, MutableState showRecovery, MutableState recoveryData, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.navController = navController;
        this.maskedAlias = maskedAlias;
        this.viewModel = viewModel;
        this.showRecovery = showRecovery;
        this.recoveryData = recoveryData;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        KeyRecoveryNavigation navigation = new KeyRecoveryNavigation(this.navController, this.maskedAlias, this.viewModel, this.showRecovery, this.recoveryData, continuation);
        return navigation;
    }

    @Override
    public final Object invoke(Object element, Object continuation) {
        kotlin.coroutines.Continuation continuation2 = (kotlin.coroutines.Continuation) continuation;
        KeyRecoveryNavigation navigation = (KeyRecoveryNavigation) create((kotlinx.coroutines.CoroutineScope) element, continuation2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        navigation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        R7.b(value);
        boolean booleanValue = ((Boolean) this.showRecovery.getValue()).booleanValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (booleanValue) {
            RecoveryData data = (RecoveryData) this.recoveryData.getValue();
            // A true flag with no data yet is ignored, and the prompts stay in place until a run
            // finds both the flag and the data set.
            if (data != null) {
                // 10 = Base64.URL_SAFE | Base64.NO_WRAP
                String encodedPrimary = Base64.encodeToString(data.getEncPk(), 10);
                // The URL-safe alphabet with no line breaks keeps '/', '+' and newlines out of the
                // encoded keys, so each array fills exactly one path segment.
                byte[] secondary = data.getRecoveryMeta();
                String encodedSecondary;
                if (secondary != null) {
                    encodedSecondary = Base64.encodeToString(secondary, 10);
                } else {
                    encodedSecondary = null;
                }
                // "-" stands in for a missing path segment
                String secondarySegment = encodedSecondary == null ? "-" : encodedSecondary;
                String encodedName = Uri.encode(data.getNickname());
                String maskedAlias = this.maskedAlias;
                // A null masked alias is encoded as an empty string, which gives an empty
                // maskedAlias query value.
                String encodedMaskedAlias = Uri.encode(maskedAlias == null ? "" : maskedAlias);
                StringBuilder builder = new StringBuilder("key_recovery/");
                StringBuilders.appendAll(builder, data.getSafeId(), "/", encodedName, "/");
                StringBuilders.appendAll(builder, encodedPrimary, "/", secondarySegment, "?maskedAlias=");
                // Example: safe ID s1, nickname Ann Lee, encPk bytes 0xFB 0xFF, no recovery meta
                // and a null masked alias give key_recovery/s1/Ann%20Lee/-_8=/-?maskedAlias=.
                String route = builder.append(encodedMaskedAlias).toString();
                this.navController.navigate(route, WelcomeNavLambda.navigateWelcomeSixth);
                // Prompts are cleared only after navigate returns, so a run that builds no route
                // leaves them untouched.
                this.viewModel.clearPrompts();
            }
        }
        return unit;
    }
}
