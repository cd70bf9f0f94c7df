/*
 * Suspending job that calls CryptoMgrRecovery.encRecoveryKey with a recovery phrase, salt,
 * password and hint captured at construction, and yields its return value. create carries all four
 * strings into the new instance unchanged. invoke builds that instance and runs it straight away
 * with Unit.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.CryptoMgrRecovery;

/** Encrypts the recovery key off the calling coroutine. */
public final class EncryptRecoveryKeyJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public final String recoveryPhrase;
	public final String salt;
	public final String password;
	public final String hint;

	public EncryptRecoveryKeyJob(
			String recoveryPhrase, String salt, String password, String hint, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.recoveryPhrase = recoveryPhrase;
		this.salt = salt;
		this.password = password;
		this.hint = hint;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		app.evbefen.ui6.R7.b(obj);
		CryptoMgrRecovery cryptoMgrRecovery = CryptoMgrRecovery.INSTANCE;
		String str = recoveryPhrase;
		String str2 = salt;
		String str3 = password;
		// The order is phrase, salt, password, hint. All four are Strings, so swapping two of them
		// here or in the constructor would still compile.
		return cryptoMgrRecovery.encRecoveryKey(str, str2, str3, hint);
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		String pass = password;
		String hint = this.hint;
		return new EncryptRecoveryKeyJob(recoveryPhrase, salt, pass, hint, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((EncryptRecoveryKeyJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}
}
