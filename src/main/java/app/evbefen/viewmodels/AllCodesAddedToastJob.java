/*
 * Suspending job that posts a warning banner telling the user every scanned code has already been
 * added. The text is localized through StringResources when AppContextHolder has a context. create
 * returns a fresh instance with arity 2, and invoke builds one and runs it at once with Unit as
 * the resume value.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import app.evbefen.ui6.AppContextHolder;
import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;
import url.StringResources;

/** Shows the warning banner that every scanned code is already present. */
public final class AllCodesAddedToastJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public AllCodesAddedToastJob(int arity, kotlin.coroutines.Continuation continuation) {
		super(arity, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		app.evbefen.ui6.R7.b(obj);
		Context context = AppContextHolder.getContext();
		// The English text is the fallback. Without a context the banner still appears, just
		// unlocalized.
		String str = "All codes have already been added";
		if (context != null) {
			str = StringResources.resolve(context, "All codes have already been added");
		}
		BannerManager.addMessage(str, BannerType.WARNING);
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new AllCodesAddedToastJob(2, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((AllCodesAddedToastJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}
}
