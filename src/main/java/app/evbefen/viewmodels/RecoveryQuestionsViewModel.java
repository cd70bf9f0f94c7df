package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import java.util.List;

public final class RecoveryQuestionsViewModel extends ViewModel {
	/**
	 * Ten fixed question texts in a static list, so every view model instance shares the same
	 * list.
	 */
	public static final List<String> recoveryQuestions = h5.m_2.f(new String[]{
			"Mother's maiden name.", "Name of my first pet.", "City I was born in.", "Favorite color.",
			"Favorite food.", "Favorite movie.", "Favorite song.", "Name of my high school.",
			"Favorite book.", "Favorite sports team."});

	/**
	 * Each input starts as an empty string and gets its own F5.D_2 wrapper, built once from that
	 * same object when the view model is constructed.
	 */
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

	/**
	 * Both the loading and the saved flags start false.
	 */
	public final kotlinx.coroutines.flow.MutableStateFlow isLoadingState = F5.I_2.b(Boolean.FALSE);
	public final kotlinx.coroutines.flow.StateFlow isLoadingFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(isLoadingState);

	public final kotlinx.coroutines.flow.MutableStateFlow isSavedState = F5.I_2.b(Boolean.FALSE);
	public final kotlinx.coroutines.flow.StateFlow isSavedFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(isSavedState);

}
