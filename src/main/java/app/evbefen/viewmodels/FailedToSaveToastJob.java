/*
 * Suspending job that shows a danger banner reading "Failed to save" through
 * BannerManager.showDanger. The text is localized when AppContextHolder returns a context and left
 * in English when it returns null. create makes a new arity-2 instance, and invoke runs one at
 * once.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import app.evbefen.ui6.AppContextHolder;
import app.evbefen.passwordgen.BannerManager;
import url.StringResources;

/** Shows the "Failed to save" banner. */
public final class FailedToSaveToastJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public FailedToSaveToastJob(int arity, kotlin.coroutines.Continuation continuation) {
		super(arity, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		String str;
		app.evbefen.ui6.R7.b(obj);
		Context context = AppContextHolder.getContext();
		// A null context is possible here, for example before any context is held, so the plain
		// string keeps the banner working.
		if (context == null) {
			str = "Failed to save";
		} else {
			str = StringResources.resolve(context, "Failed to save");
		}
		BannerManager.showDanger(str);
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new FailedToSaveToastJob(2, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((FailedToSaveToastJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}
}
