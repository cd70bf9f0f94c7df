package app.evbefen.viewmodels;

import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;

/** Encrypts file bytes off the calling coroutine. */
public final class EncryptFileDataJob extends m5.i implements t5.e_2 {
	public final byte[] fileBytes;
	public final FileKeyData keyData;

	/**
	 * The byte array is stored by reference, not copied, so caller changes before the run reach
	 * encFileData.
	 */
	public EncryptFileDataJob(byte[] bArr, FileKeyData fileKeyData, k5.d_2 continuation) {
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
	public final k5.d_2 create(Object obj, k5.d_2 continuation) {
		byte[] bArr = fileBytes;
		FileKeyData fileKeyData = keyData;
		// Each create yields a new job sharing the same bytes and key data.
		return new EncryptFileDataJob(bArr, fileKeyData, continuation);
	}

	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((EncryptFileDataJob) create(coroutineScope, (k5.d_2) continuation)).invokeSuspend(g5.p_2.a);
	}
}
