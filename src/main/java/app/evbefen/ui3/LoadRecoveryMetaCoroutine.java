/*
 * Loads saved recovery metadata into a RecoveryQuestionsViewModel: it reads the raw bytes from
 * AppState, decodes them with RecoveryMeta.Companion.fromMsgPack, and writes the results into the
 * view model's state flows. isLoadingState receives whether the metadata lists the "combo" method,
 * and when it does, four string entries of the combo map fill the nameInput, passwordInput,
 * addressInput and answerInput flows. create() and invoke() build a fresh instance around the same
 * view model and run invokeSuspend() with Unit.
 */
package app.evbefen.ui3;

import app.evbefen.models.RecoveryMeta;
import app.evbefen.screens.AppState;
import app.evbefen.services.Logger;
import app.evbefen.viewmodels.RecoveryQuestionsViewModel;

import java.util.List;
import java.util.Map;

public final class LoadRecoveryMetaCoroutine extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RecoveryQuestionsViewModel $viewModel;

    public LoadRecoveryMetaCoroutine(RecoveryQuestionsViewModel recoveryQuestionsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = recoveryQuestionsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadRecoveryMetaCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadRecoveryMetaCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.evbefen.ui6.R7.b(obj);
        kotlinx.coroutines.CoroutineScope lock = AppState.INSTANCE.getAppScope();
        byte[] recoveryMeta = AppState.INSTANCE.getRecoveryMeta();
        kotlinx.coroutines.flow.MutableStateFlow mutableFlag = this.$viewModel.isLoadingState;
        // With no stored bytes, isLoadingState becomes false, the input flows are left untouched
        // and nothing is logged.
        if (recoveryMeta == null) {
            Boolean boolValueOf = Boolean.FALSE;
            mutableFlag.getClass();
            mutableFlag.setValue(boolValueOf);
        } else {
            RecoveryMeta recoveryMetaFromMsgPack = RecoveryMeta.Companion.fromMsgPack(recoveryMeta);
            // hasCombo stays false when decoding gives null, when the methods list is null, or
            // when it lacks "combo"; methods ["combo"] makes it true.
            boolean hasCombo = false;
            if (recoveryMetaFromMsgPack != null) {
                List<String> methods = recoveryMetaFromMsgPack.getMethods();
                if (methods != null && methods.contains("combo")) {
                    hasCombo = true;
                }
            }
            Boolean boolValueOf = hasCombo;
            mutableFlag.getClass();
            mutableFlag.setValue(boolValueOf);
            // hasCombo can only be true with non-null decoded metadata, so this condition in
            // effect checks that the combo map is present.
            if (hasCombo && (recoveryMetaFromMsgPack != null ? recoveryMetaFromMsgPack.getCombo() : null) != null) {
                Map<String, Object> map = recoveryMetaFromMsgPack.getCombo();
                // Entries map by key: master_pswd_hint to nameInput, q1 to passwordInput, q2 to
                // addressInput, q3 to answerInput. A missing or non-String value becomes "", so a
                // combo map of {q1="Pet", q2=5} sets passwordInput to Pet and nameInput,
                // addressInput and answerInput to "".
                Object obj2 = map.get("master_pswd_hint");
                String str2 = obj2 instanceof String ? (String) obj2 : null;
                String str = str2 == null ? "" : str2;
                kotlinx.coroutines.flow.MutableStateFlow mutableFlag3 = this.$viewModel.nameInput;
                mutableFlag3.getClass();
                mutableFlag3.setValue(str);
                Object obj3 = map.get("q1");
                String str4 = obj3 instanceof String ? (String) obj3 : null;
                String str5 = str4 == null ? "" : str4;
                kotlinx.coroutines.flow.MutableStateFlow mutableFlag4 = this.$viewModel.passwordInput;
                mutableFlag4.getClass();
                mutableFlag4.setValue(str5);
                Object obj4 = map.get("q2");
                String str6 = obj4 instanceof String ? (String) obj4 : null;
                String str7 = str6 == null ? "" : str6;
                kotlinx.coroutines.flow.MutableStateFlow mutableFlag5 = this.$viewModel.addressInput;
                mutableFlag5.getClass();
                mutableFlag5.setValue(str7);
                Object obj5 = map.get("q3");
                String str8 = obj5 instanceof String ? (String) obj5 : null;
                String str9 = str8 != null ? str8 : "";
                kotlinx.coroutines.flow.MutableStateFlow mutableFlag6 = this.$viewModel.answerInput;
                mutableFlag6.getClass();
                mutableFlag6.setValue(str9);
            }
            // Logged whenever bytes were present, with the hasCombo value appended.
            Logger.INSTANCE.info("[RecoverySetupVM] 現有 Recovery: " + hasCombo, "RecoverySetupVM");
        }
        return kotlin.Unit.INSTANCE;
    }
}
