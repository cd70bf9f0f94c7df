// Stand-in for CameraX's Logger (androidx.camera:camera-core, which Maven Central does not serve):
// CameraX's messages, written to the Android log.
package androidx.camera.core;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
