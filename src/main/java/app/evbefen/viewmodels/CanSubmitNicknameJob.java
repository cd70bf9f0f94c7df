/*
 * Suspending job that folds five form values into one Boolean saying whether the nickname may be
 * submitted. invoke copies the arguments into a new instance's fields and runs invokeSuspend on it
 * directly. Each combined emission therefore gets its own state, and no instance is reused between
 * calls.
 */
package app.evbefen.viewmodels;

import java.util.Collection;
import java.util.List;

/** Combines the nickname form state into whether it may be submitted. */
public final class CanSubmitNicknameJob extends m5.i implements kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
	public NicknameValidation validation;
	public boolean loading;
	public boolean saving;
	public List items;
	public boolean locked;

	public CanSubmitNicknameJob(kotlin.coroutines.Continuation continuation) {
		super(6, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		app.evbefen.ui6.R7.b(obj);
		NicknameValidation nicknameValidation = validation;
		boolean z = loading;
		boolean z2 = saving;
		Collection collection = items;
		boolean z3 = locked;
		// True only if validation passed, nothing is loading or saving, the list has at least one
		// item and the form is unlocked. For example, a valid name with an empty list gives false.
		return nicknameValidation.valid && !z && !z2 && !collection.isEmpty() && !z3;
	}

	/** The form state in combine's order; each call runs on a fresh instance. */
	@Override
	public final Object invoke(Object validation, Object loading, Object saving, Object items, Object locked, Object continuation) {
		CanSubmitNicknameJob job = new CanSubmitNicknameJob((kotlin.coroutines.Continuation) continuation);
		job.validation = (NicknameValidation) validation;
		// These casts unbox, so a null Boolean in any of the three flag slots throws
		// NullPointerException.
		job.loading = (Boolean) loading;
		job.saving = (Boolean) saving;
		job.items = (List) items;
		job.locked = (Boolean) locked;
		return job.invokeSuspend(kotlin.Unit.INSTANCE);
	}
}
