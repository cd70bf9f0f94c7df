package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import java.util.List;

public final class RecoveryQuestionsViewModel extends ViewModel {
	/**
	 * Ten fixed question texts in a static list, so every view model instance shares the same
	 * list.
	 */
	public static final List<String> recoveryQuestions = h5.m_2.f(
			"Mother's maiden name.", "Name of my first pet.", "City I was born in.", "Favorite color.",
			"Favorite food.", "Favorite movie.", "Favorite song.", "Name of my high school.",
			"Favorite book.", "Favorite sports team.");

	/**
	 * Each input starts as an empty string and gets its own F5.D_2 wrapper, built once from that
	 * same object when the view model is constructed.
	 */
	public final F5.W_2 nameInput = F5.I_2.b("");
	public final F5.D_2 nameFlow = new F5.D_2(nameInput);

	public final F5.W_2 emailInput = F5.I_2.b("");
	public final F5.D_2 emailFlow = new F5.D_2(emailInput);

	public final F5.W_2 passwordInput = F5.I_2.b("");
	public final F5.D_2 passwordFlow = new F5.D_2(passwordInput);

	public final F5.W_2 phoneInput = F5.I_2.b("");
	public final F5.D_2 phoneFlow = new F5.D_2(phoneInput);

	public final F5.W_2 addressInput = F5.I_2.b("");
	public final F5.D_2 addressFlow = new F5.D_2(addressInput);

	public final F5.W_2 notesInput = F5.I_2.b("");
	public final F5.D_2 notesFlow = new F5.D_2(notesInput);

	public final F5.W_2 answerInput = F5.I_2.b("");
	public final F5.D_2 answerFlow = new F5.D_2(answerInput);

	public final F5.W_2 questionInput = F5.I_2.b("");
	public final F5.D_2 questionFlow = new F5.D_2(questionInput);

	/**
	 * Both the loading and the saved flags start false.
	 */
	public final F5.W_2 isLoadingState = F5.I_2.b(Boolean.FALSE);
	public final F5.D_2 isLoadingFlow = new F5.D_2(isLoadingState);

	public final F5.W_2 isSavedState = F5.I_2.b(Boolean.FALSE);
	public final F5.D_2 isSavedFlow = new F5.D_2(isSavedState);

}
