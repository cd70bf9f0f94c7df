/*
 * An OkHttp interceptor that hands its whole handling of each chain to UpdateMgr.resolveUpdate.
 */
package app.evbefen.services;

import okhttp3.Response;
import okhttp3.Interceptor;

public final class UpdateResolver implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain request) {
        return UpdateMgr.resolveUpdate(request);
    }
}
