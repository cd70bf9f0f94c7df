package u0;

import androidx.compose.runtime.DisposableEffectResult;

/** DisposableEffectResult as its Java implementers write it: a() is dispose(). */
public interface D_2 extends DisposableEffectResult {
    void a();

    @Override
    default void dispose() {
        a();
    }
}
