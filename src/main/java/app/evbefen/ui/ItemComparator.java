/*
 * Compares two items by a timestamp; the int kind set at construction fixes the expected type: 0
 * and 2 PswdItem, 1 PswdGroup, 3 FileRevision, any other value NoteItem.
 */
package app.evbefen.ui;

import app.evbefen.viewmodels.PswdGroup;

import app.evbefen.models.FileRevision;
import app.evbefen.models.NoteItem;
import app.evbefen.models.PswdItem;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    // Orders newest first; kind selects which item type is compared.
    @Override
    public final int compare(Object obj, Object obj2) {
        // Each branch hands obj2's timestamp to t3.u_2.a before obj's; both arguments must be of
        // the branch's type, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return t3.u_2.a(((PswdItem) obj2).getTsM(), ((PswdItem) obj).getTsM());
            case 1:
                return t3.u_2.a(((PswdGroup) obj2).getLatestTimestamp(), ((PswdGroup) obj).getLatestTimestamp());
            case 2:
                return t3.u_2.a(((PswdItem) obj2).getTsM(), ((PswdItem) obj).getTsM());
            case 3:
                return t3.u_2.a(((FileRevision) obj2).getMtime(), ((FileRevision) obj).getMtime());
            default:
                return t3.u_2.a(((NoteItem) obj2).getTsM(), ((NoteItem) obj).getTsM());
        }
    }
}
