/*
 * Backs a form that sets up account recovery with a master password, its hint and three security
 * questions with answers. Each form field is a MutableStateFlow set through a method of the same
 * name. save checks the values passed to it, not the flows. On success it copies them into the
 * shared RecoverySetupState singleton, marks that as configured and navigates to the confirmation
 * route. hasExistingSettings is computed once, when the instance is built, from stored recovery
 * metadata.
 */
package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import java.util.List;

public final class RecoveryQuestionsViewModel extends ViewModel {
	/**
	 * Ten fixed question strings. The questions and QUESTIONS fields below are assigned this same
	 * reference, so all three names read one list.
	 */
	public static final List<String> recoveryQuestions = h5.m_2.f(new String[]{
			"Mother's maiden name.", "Name of my first pet.", "City I was born in.", "Favorite color.",
			"Favorite food.", "Favorite movie.", "Favorite song.", "Name of my high school.",
			"Favorite book.", "Favorite sports team."});

	public final kotlinx.coroutines.flow.MutableStateFlow nameInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow nameFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(nameInput);

	public final kotlinx.coroutines.flow.MutableStateFlow emailInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow emailFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(emailInput);

	public final kotlinx.coroutines.flow.MutableStateFlow passwordInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow passwordFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(passwordInput);

	public final kotlinx.coroutines.flow.MutableStateFlow phoneInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow phoneFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(phoneInput);

	public final kotlinx.coroutines.flow.MutableStateFlow addressInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow addressFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(addressInput);

	public final kotlinx.coroutines.flow.MutableStateFlow notesInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow notesFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(notesInput);

	public final kotlinx.coroutines.flow.MutableStateFlow answerInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow answerFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(answerInput);

	public final kotlinx.coroutines.flow.MutableStateFlow questionInput = F5.I_2.b("");
	public final kotlinx.coroutines.flow.StateFlow questionFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(questionInput);

	public final kotlinx.coroutines.flow.MutableStateFlow isLoadingState = F5.I_2.b(Boolean.FALSE);
	public final kotlinx.coroutines.flow.StateFlow isLoadingFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(isLoadingState);

	public final kotlinx.coroutines.flow.MutableStateFlow isSavedState = F5.I_2.b(Boolean.FALSE);
	public final kotlinx.coroutines.flow.StateFlow isSavedFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(isSavedState);


	/** The question list under the names the pickers and the restore step read. */
	public static final List<String> questions = recoveryQuestions;
	public static final List<String> QUESTIONS = recoveryQuestions;

	/** Recovery by security questions is already set up for this account. */
	public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> hasExistingSettings =
			kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(hasComboSettings());

	/** Set by the first save: the form then marks what is missing. */
	public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> showErrors =
			kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);

	// The form's fields (each read as a flow and set by the method of the same name): the master
	// password's hint, the master password, and the three questions with their answers.
	public final kotlinx.coroutines.flow.MutableStateFlow<String> masterPasswordView = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
	public final kotlinx.coroutines.flow.MutableStateFlow<String> passwordView = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
	public final kotlinx.coroutines.flow.MutableStateFlow<String> question1View = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
	public final kotlinx.coroutines.flow.MutableStateFlow<String> answer1View = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
	public final kotlinx.coroutines.flow.MutableStateFlow<String> question2View = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
	public final kotlinx.coroutines.flow.MutableStateFlow<String> answer2View = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
	public final kotlinx.coroutines.flow.MutableStateFlow<String> question3View = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
	public final kotlinx.coroutines.flow.MutableStateFlow<String> answer3View = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");

	/**
	 * Each setter replaces the flow's value outright, and collectors then receive the new text.
	 */
	public void masterPasswordView(String value) { masterPasswordView.setValue(value); }
	public void passwordView(String value) { passwordView.setValue(value); }
	public void question1View(String value) { question1View.setValue(value); }
	public void answer1View(String value) { answer1View.setValue(value); }
	public void question2View(String value) { question2View.setValue(value); }
	public void answer2View(String value) { answer2View.setValue(value); }
	public void question3View(String value) { question3View.setValue(value); }
	public void answer3View(String value) { answer3View.setValue(value); }

	/**
	 * Returns false if AppState holds no metadata bytes or they decode to null; otherwise the
	 * combo-data flag decides. It runs only in the field initializer, so later changes to the
	 * stored metadata do not update hasExistingSettings.
	 */
	private static boolean hasComboSettings() {
		byte[] stored = app.evbefen.screens.AppState.INSTANCE.getRecoveryMeta();
		app.evbefen.models.RecoveryMeta meta = stored == null ? null : app.evbefen.models.RecoveryMeta.Companion.fromMsgPack(stored);
		return meta != null && meta.getHasComboData();
	}

	/**
	 * The form's save: once the password and the three questions and answers are filled in, they
	 * are held for the confirmation page, which opens; otherwise the form shows what is missing.
	 */
	public void save(androidx.navigation.NavController navController, String hint, String question1, String question2,
			String question3, String password, String answer1, String answer2, String answer3) {
		// Set before validation, so a failed save leaves the errors visible. Nothing in this class
		// sets it back to false.
		showErrors.setValue(Boolean.TRUE);
		// Validation receives the password, then the three answers, then the three questions, each
		// group as a fixed-size list built from the method's arguments.
		if (!shared.RecoverySetupStateKt.isValidCredentials(password, java.util.Arrays.asList(answer1, answer2, answer3),
				java.util.Arrays.asList(question1, question2, question3))) {
			// Uses StringResources.localized when a context exists and the English text otherwise.
			// On failure the method returns before any shared state is written.
			android.content.Context context = app.evbefen.ui6.AppContextHolder.INSTANCE.getContext();
			svg.ToastPresenter.show(context != null
					? url.StringResources.localized(context, "Please fill in all fields correctly")
					: "Please fill in all fields correctly");
			return;
		}
		// The values go into a singleton, so they outlive this ViewModel and survive the
		// navigation below.
		shared.RecoverySetupState state = shared.RecoverySetupState.INSTANCE;
		state.setPasswordHint(hint);
		state.setQuestion1(question1);
		state.setQuestion2(question2);
		state.setQuestion3(question3);
		state.setPassword(password);
		state.setAnswer1(answer1);
		state.setAnswer2(answer2);
		state.setAnswer3(answer3);
		// Configured is set only after all eight values are stored, and navigation comes last, so
		// the next screen opens on complete state.
		state.setConfigured(true);
		navController.navigate("recovery_setup_confirm");
	}
}
