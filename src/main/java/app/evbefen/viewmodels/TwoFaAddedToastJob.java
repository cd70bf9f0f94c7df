/*
 * Suspending job that adds a success banner reading "2FA added" through BannerManager.addMessage
 * with BannerType.SUCCESS. The text is localized via StringResources when AppContextHolder
 * supplies a context and stays in English when it does not. create returns a new arity-2 job, and
 * invoke runs one immediately with Unit.
 */
package app.evbefen.viewmodels;

import android.content.Context;

import app.evbefen.ui6.AppContextHolder;
import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;
import url.StringResources;

/** Shows the "2FA added" success banner. */
public final class TwoFaAddedToastJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public TwoFaAddedToastJob(int arity, kotlin.coroutines.Continuation continuation) {
		super(arity, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		String str;
		app.evbefen.ui6.R7.b(obj);
		Context context = AppContextHolder.getContext();
		// With no context the English string is still shown, so the success banner is never
		// dropped.
		if (context == null) {
			str = "2FA added";
		} else {
			str = StringResources.resolve(context, "2FA added");
		}
		BannerManager.addMessage(str, BannerType.SUCCESS);
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new TwoFaAddedToastJob(2, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((TwoFaAddedToastJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}
}
