package app.evbefen.recovery;

import android.net.Uri;

import app.evbefen.viewmodels.KeyRecoveryVM;

import app.evbefen.ui6.R7;

public final class FactoryResetAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String nickname;
    public final String maskedAlias;
    public final androidx.compose.runtime.MutableState confirmed;
    public final String safeId;
    public final androidx.navigation.NavController navController;
    public final KeyRecoveryVM resetState;
    public final androidx.compose.runtime.MutableState resetLink;

    public FactoryResetAction(String safeId, String nickname, androidx.navigation.NavController controller, String maskedAlias, KeyRecoveryVM keyRecoveryVM, androidx.compose.runtime.MutableState confirmedState, androidx.compose.runtime.MutableState linkState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.safeId = safeId;
        this.nickname = nickname;
        this.navController = controller;
        this.maskedAlias = maskedAlias;
        this.resetState = keyRecoveryVM;
        this.confirmed = confirmedState;
        this.resetLink = linkState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FactoryResetAction(this.safeId, this.nickname, this.navController, this.maskedAlias, this.resetState, this.confirmed, this.resetLink, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FactoryResetAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R7.b(obj);
        // While confirmed is false, the body returns at once and changes nothing.
        if (!((Boolean) this.confirmed.getValue()).booleanValue()) {
            return kotlin.Unit.INSTANCE;
        }
        // When the link is blank, navigation is skipped and both flags keep their values.
        if (!B5.p_2.i((String) this.resetLink.getValue())) {
            // Each part is URI-encoded, so a '/' or '?' inside a value cannot split the route.
            String encode = Uri.encode((String) this.resetLink.getValue());
            String encode2 = Uri.encode(this.safeId);
            String hint = this.nickname;
            // A blank hint would leave an empty path segment, so "-" stands in for it.
            String encode3 = Uri.encode(B5.p_2.i(hint) ? "-" : hint);
            String str = this.maskedAlias;
            // A null maskedAlias becomes an empty maskedAlias query value.
            if (str == null) {
                str = "";
            }
            // For example, link "A B", Safe ID "x", nickname "h" and a null maskedAlias give
            // "factory_reset/A%20B/x/h?maskedAlias=".
            this.navController.navigate("factory_reset/" + encode + "/" + encode2 + "/" + encode3 + "?maskedAlias=" + Uri.encode(str));
            // These flags are reset only after the navigation call, and only on this branch.
            this.resetState.confirmedFlag.setValue(Boolean.FALSE);
            this.resetState.resetLinkState.setValue("");
        }
        return kotlin.Unit.INSTANCE;
    }
}
