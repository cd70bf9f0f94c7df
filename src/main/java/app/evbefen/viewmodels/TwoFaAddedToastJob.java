package app.evbefen.viewmodels;

import android.content.Context;

import app.evbefen.ui6.AppContextHolder;
import app.evbefen.passwordgen.BannerManager;
import app.evbefen.passwordgen.BannerType;
import url.StringResources;

/** Shows the "2FA added" success banner. */
public final class TwoFaAddedToastJob extends m5.i implements t5.e_2 {
	public TwoFaAddedToastJob(int arity, k5.d_2 continuation) {
		super(arity, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		String str;
		app.evbefen.ui6.R7.b(obj);
		// With no application context the English literal is shown as is. Otherwise the same
		// literal is the lookup key, so both must match.
		Context context = AppContextHolder.getContext();
		if (context == null) {
			str = "2FA added";
		} else {
			str = StringResources.resolve(context, "2FA added");
		}
		// Success level, unlike the danger banners used for failures.
		BannerManager.addMessage(str, BannerType.SUCCESS);
		return g5.p_2.a;
	}

	@Override
	public final k5.d_2 create(Object obj, k5.d_2 continuation) {
		return new TwoFaAddedToastJob(2, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((TwoFaAddedToastJob) create(coroutineScope, (k5.d_2) continuation)).invokeSuspend(g5.p_2.a);
	}
}
