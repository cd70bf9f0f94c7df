/*
 * Immutable result of checking a nickname: a validity flag plus a message. Equality and hashing
 * use both fields.
 */
package app.evbefen.viewmodels;

public final class NicknameValidation {
	public final boolean valid;
	public final String message;

	/**
	 * The message comes first and the flag second, so call sites pass the arguments in the reverse
	 * of the field order.
	 */
	public NicknameValidation(String str, boolean z) {
		valid = z;
		message = str;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			// message must be non-null, since equals and hashCode call methods on it.
			return (obj instanceof NicknameValidation) && valid == ((NicknameValidation) obj).valid && message.equals(((NicknameValidation) obj).message);
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return message.hashCode() + (Boolean.hashCode(valid) * 31);
	}

	@Override
	public final String toString() {
		return "NicknameValidation(isValid=" + valid + ", msg=" + message + ")";
	}
}
