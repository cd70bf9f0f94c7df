package app.evbefen.services;

public final class DecReqReviewDelivery {
    public static final int $stable = 0;
    public static final DecReqReviewDelivery INSTANCE = new DecReqReviewDelivery();

    private DecReqReviewDelivery() {
    }

    /**
     * Either signal is enough: identity 0x100001 counts as a redelivery even when mqttRedelivered
     * is false.
     */
    public boolean isRedelivery(boolean mqttRedelivered, int pushMessageIdentity) {
        // The 0x100000 flag bit also marks a repeated delivery.
        return mqttRedelivered || (0x100000 & pushMessageIdentity) != 0;
    }
}
