/*
 * Immutable value pairing a loaded flag with the list of discovered apps, compared and hashed
 * field by field.
 */
package app.evbefen.viewmodels;

import java.util.List;

public final class DirectPluginDiscovery {
	public final boolean loaded;
	public final Object apps;

	public DirectPluginDiscovery(boolean loaded, List apps) {
		this.loaded = loaded;
		this.apps = apps;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof DirectPluginDiscovery) {
				DirectPluginDiscovery other = (DirectPluginDiscovery) obj;
				// apps must be non-null, because equals and hashCode call methods on it.
				if (loaded == other.loaded && apps.equals(other.apps)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Adds apps' hash to 31 times the flag's hash, using the same two fields equals compares,
		// so equal instances hash alike.
		return apps.hashCode() + (Boolean.hashCode(loaded) * 31);
	}

	@Override
	public final String toString() {
		return "DirectPluginDiscovery(loaded=" + loaded + ", apps=" + apps + ")";
	}
}
