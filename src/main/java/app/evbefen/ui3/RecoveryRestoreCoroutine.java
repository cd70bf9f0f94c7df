/*
 * Decides whether a RecoverySetupConfirmVM ends up with usable recovery data, taking it from the
 * pending hand-off fields on AppNavigation when the view model holds none. Pending data is copied
 * into a RecoveryData, the static fields are reset, and the copy is checked with
 * PluginTabKt.verifyRecovery before the view model stores it and publishes the hint and questions
 * to its state flows. When no usable data results, a banner is shown and the NavController is sent
 * back to the recovery_setup route. create() and invoke() build a fresh instance sharing the
 * captured view model and controller.
 */
package app.evbefen.ui3;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.evbefen.passwordgen.BannerManager;
import app.evbefen.ui6.AppContextHolder;
import app.evbefen.ui6.AppNavigation;
import app.evbefen.ui6.PluginTabKt;
import app.evbefen.viewmodels.RecoveryQuestionsViewModel;
import app.evbefen.viewmodels.RecoverySetupConfirmVM;
import recovery.RecoveryData;
import url.StringResources;

public final class RecoveryRestoreCoroutine extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RecoverySetupConfirmVM $viewModel;
    public final androidx.navigation.NavController $prefs;

    public RecoveryRestoreCoroutine(RecoverySetupConfirmVM recoverySetupConfirmVM, androidx.navigation.NavController navController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = recoverySetupConfirmVM;
        this.$prefs = navController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RecoveryRestoreCoroutine(this.$viewModel, this.$prefs, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RecoveryRestoreCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.evbefen.ui6.R7.b(obj);
        RecoverySetupConfirmVM viewModel = this.$viewModel;
        boolean restored;
        // An already held RecoveryData skips the pending hand-off entirely; the result then rests
        // only on checkReady().
        if (viewModel.recoveryData != null) {
            restored = viewModel.checkReady();
        } else {
            RecoveryData pending;
            // The pending values are static fields shared across the process; they are read and
            // cleared before any verification, so data that then fails verification is not kept
            // for a later attempt.
            if (!AppNavigation.hasPendingRecovery) {
                pending = null;
            } else {
                // Argument order is hint, three questions, verifier, then three answers; swapping
                // any pair would feed the wrong values to verifyRecovery below.
                pending = new RecoveryData(AppNavigation.pendingHint, AppNavigation.pendingQuestion1,
                        AppNavigation.pendingQuestion2, AppNavigation.pendingQuestion3, AppNavigation.pendingVerifier,
                        AppNavigation.pendingAnswer1, AppNavigation.pendingAnswer2, AppNavigation.pendingAnswer3);
                // Consume the pending data so it is only taken once.
                AppNavigation.hasPendingRecovery = false;
                AppNavigation.pendingHint = "";
                AppNavigation.pendingQuestion1 = "";
                AppNavigation.pendingQuestion2 = "";
                AppNavigation.pendingQuestion3 = "";
                AppNavigation.pendingVerifier = "";
                AppNavigation.pendingAnswer1 = "";
                AppNavigation.pendingAnswer2 = "";
                AppNavigation.pendingAnswer3 = "";
            }
            // The && short-circuits: checkReady() runs only when pending data existed, and with
            // none restored is false without calling it.
            if (pending != null && viewModel.checkReady()) {
                List questions = RecoveryQuestionsViewModel.QUESTIONS;
                String question1 = pending.question1;
                String question2 = pending.question2;
                String question3 = pending.question3;
                // Questions and answers go in as parallel lists in the same order, question1 with
                // answer1 and so on.
                List questionList = h5.m_2.f(new String[]{question1, question2, question3});
                List answerList = h5.m_2.f(new String[]{pending.answer1, pending.answer2, pending.answer3});
                // Only verified data is stored on the view model; the hint and questions are
                // published to state flows, while the verifier and answers stay only inside
                // recoveryData.
                if (PluginTabKt.verifyRecovery(pending.verifier, questionList, answerList)) {
                    viewModel.recoveryData = pending;
                    String hint = pending.hint;
                    kotlinx.coroutines.flow.MutableStateFlow hintState = viewModel.hintState;
                    hintState.getClass();
                    hintState.setValue(hint);
                    kotlinx.coroutines.flow.MutableStateFlow question1State = viewModel.question1State;
                    question1State.getClass();
                    question1State.setValue(question1);
                    kotlinx.coroutines.flow.MutableStateFlow question2State = viewModel.question2State;
                    question2State.getClass();
                    question2State.setValue(question2);
                    kotlinx.coroutines.flow.MutableStateFlow question3State = viewModel.question3State;
                    question3State.getClass();
                    question3State.setValue(question3);
                    restored = true;
                } else {
                    restored = false;
                }
            } else {
                restored = false;
            }
        }
        // Every failure path, whether checkReady() false, no pending data or failed verification,
        // shows the banner and returns to the setup route.
        if (!restored) {
            AtomicLong lastShown = BannerManager.lastShownAt;
            Context context = AppContextHolder.getAppContext();
            // With no application context the untranslated English message is shown.
            BannerManager.show(context != null ? StringResources.translate(context, "No recovery data found") : "No recovery data found");
            androidx.navigation.NavController navController = this.$prefs;
            // Go back to the setup screen, navigating there if it is not on the back stack.
            if (!navController.popBackStack("recovery_setup", false)) {
                navController.navigate("recovery_setup", NavigationLambdas.RecoverySetupOptions);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
