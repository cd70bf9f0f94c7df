/*
 * Size caps for pending titles: 1 MiB per batch and 64 KiB per item.
 */
package app.evbefen.models;

public final class ShareKt {
    private static final int PENDING_TITLE_MAX_BATCH_BYTES = 1048576;
    private static final int PENDING_TITLE_MAX_ITEM_BYTES = 65536;
}
