package app.evbefen.services;

import L5.A_2;
import L5.q_2;

public final class UpdateResolver implements q_2 {
    @Override
    public final A_2 a(Q5.f_2 request) {
        // Passes every request straight to UpdateMgr without changing it.
        return UpdateMgr.resolveUpdate(request);
    }
}
