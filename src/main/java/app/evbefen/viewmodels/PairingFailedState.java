/*
 * A PairingResult recording a PairingFailReason. Equality compares reasons with ==. hashCode calls
 * the reason, so it must not be null.
 */
package app.evbefen.viewmodels;

public final class PairingFailedState implements PairingResult {
	public final PairingFailReason reason;

	public PairingFailedState(PairingFailReason reason) {
		this.reason = reason;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PairingFailedState)) {
			return false;
		}
		return reason == ((PairingFailedState) obj).reason;
	}

	@Override
	public final int hashCode() {
		return reason.hashCode();
	}

	@Override
	public final String toString() {
		return "PairingFailed(reason=" + reason + ")";
	}
}
