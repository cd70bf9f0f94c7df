// Stand-in for ML Kit's MlKitException (com.google.mlkit:common, which Maven Central does not serve).
package com.google.mlkit.common;

public class MlKitException extends Exception {

    public static final int INVALID_ARGUMENT = 3;
    public static final int UNAVAILABLE = 14;

    private final int mErrorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }
}
