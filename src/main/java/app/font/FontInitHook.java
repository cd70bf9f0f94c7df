package app.font;

public interface FontInitHook {
    /**
     * This constant forces initialize() to run when the interface initializes. Its value is always
     * true.
     */
    boolean initialized = initialize();

    // loads the defaults together with the interface
    static boolean initialize() {
        FontInitHookDefaults defaults = FontInitHookDefaults.INSTANCE;
        return true;
    }
}
