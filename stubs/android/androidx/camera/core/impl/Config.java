// Stand-in for CameraX's Config (androidx.camera:camera-core, which Maven Central does not serve):
// a use case's options, each keyed by an Option.
package androidx.camera.core.impl;

public interface Config {

    <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing);

    boolean containsOption(Option<?> id);

    /** The key of one option. */
    final class Option<T> {
        private final String id;

        private Option(String id) {
            this.id = id;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id);
        }

        public String getId() {
            return id;
        }
    }
}
