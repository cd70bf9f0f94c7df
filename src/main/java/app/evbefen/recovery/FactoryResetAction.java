package app.evbefen.recovery;

import android.net.Uri;

import app.evbefen.viewmodels.KeyRecoveryVM;

import app.evbefen.ui6.R7;

public final class FactoryResetAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String aliasHint;
    public final String deviceId;
    public final androidx.compose.runtime.MutableState isEnabled;
    public final String maskedAlias;
    public final androidx.navigation.NavController loginStore;
    public final KeyRecoveryVM resetState;
    public final androidx.compose.runtime.MutableState resetCode;

    public FactoryResetAction(String str, String str2, androidx.navigation.NavController controller, String str3, KeyRecoveryVM keyRecoveryVM, androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableState codeState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.maskedAlias = str;
        this.aliasHint = str2;
        this.loginStore = controller;
        this.deviceId = str3;
        this.resetState = keyRecoveryVM;
        this.isEnabled = enabledState;
        this.resetCode = codeState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FactoryResetAction(this.maskedAlias, this.aliasHint, this.loginStore, this.deviceId, this.resetState, this.isEnabled, this.resetCode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FactoryResetAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R7.b(obj);
        // While isEnabled is false, the body returns at once and changes nothing.
        if (!((Boolean) this.isEnabled.getValue()).booleanValue()) {
            return kotlin.Unit.INSTANCE;
        }
        // When B5.p_2.i accepts the code, navigation is skipped and both flags keep their values.
        if (!B5.p_2.i((String) this.resetCode.getValue())) {
            // Each part is URI-encoded, so a '/' or '?' inside a value cannot split the route.
            String encode = Uri.encode((String) this.resetCode.getValue());
            String encode2 = Uri.encode(this.maskedAlias);
            String hint = this.aliasHint;
            // A blank hint would leave an empty path segment, so "-" stands in for it.
            String encode3 = Uri.encode(B5.p_2.i(hint) ? "-" : hint);
            String str = this.deviceId;
            // A null deviceId becomes an empty maskedAlias query value.
            if (str == null) {
                str = "";
            }
            // For example, code "A B", alias "x", hint "h" and a null deviceId give
            // "factory_reset/A%20B/x/h?maskedAlias=".
            this.loginStore.navigate("factory_reset/" + encode + "/" + encode2 + "/" + encode3 + "?maskedAlias=" + Uri.encode(str));
            KeyRecoveryVM keyRecoveryVM = this.resetState;
            Boolean boolValueOf = Boolean.FALSE;
            // These flags are reset only after the navigation call, and only on this branch.
            kotlinx.coroutines.flow.MutableStateFlow mutableFlag = keyRecoveryVM.confirmedFlag;
            mutableFlag.setValue(boolValueOf);
            kotlinx.coroutines.flow.MutableStateFlow mutableFlag2 = keyRecoveryVM.resetLinkState;
            mutableFlag2.setValue("");
        }
        return kotlin.Unit.INSTANCE;
    }
}
