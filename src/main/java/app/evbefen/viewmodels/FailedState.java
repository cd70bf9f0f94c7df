/*
 * A PairingResult that carries the reason pairing failed. Two instances are equal when their
 * reasons are the same reference (==). reason must be non-null, since hashCode calls it.
 */
package app.evbefen.viewmodels;

public final class FailedState implements PairingResult {
	public final FailedReason reason;

	public FailedState(FailedReason reason) {
		this.reason = reason;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FailedState)) {
			return false;
		}
		return reason == ((FailedState) obj).reason;
	}

	@Override
	public final int hashCode() {
		return reason.hashCode();
	}

	@Override
	public final String toString() {
		return "Failed(reason=" + reason + ")";
	}
}
