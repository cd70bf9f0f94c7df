/*
 * Suspending job that passes captured file bytes and key data to FileEnc.encFileData and returns
 * the output as the job's result. create hands both captured values to the new instance, so every
 * run encrypts the same inputs. invoke creates and runs the job immediately.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;

/** Encrypts file bytes off the calling coroutine. */
public final class EncryptFileDataJob extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	/**
	 * Only the array reference is stored, so changes the caller makes to the bytes before the run
	 * show up in what gets encrypted.
	 */
	public final byte[] fileBytes;
	public final FileKeyData keyData;

	public EncryptFileDataJob(byte[] bArr, FileKeyData fileKeyData, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		fileBytes = bArr;
		keyData = fileKeyData;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		app.evbefen.ui6.R7.b(obj);
		return FileEnc.INSTANCE.encFileData(fileBytes, keyData);
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		byte[] bArr = fileBytes;
		FileKeyData fileKeyData = keyData;
		return new EncryptFileDataJob(bArr, fileKeyData, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((EncryptFileDataJob) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}
}
