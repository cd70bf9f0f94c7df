/*
 * Holds the state of one note edit screen for noteId and noteKey. Each value is a pair: a writable
 * MutableStateFlow (the Live field) and a read-only StateFlow view for observers. refreshDiff
 * renders baseFields and remoteMap through formatFields and publishes their DiffUtil result in
 * diff. clearState starts a fresh session by restoring the draft, remote, dirty, saved and diff
 * values and replacing lock.
 */
package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import app.evbefen.services.DiffUtil;

import java.util.ArrayList;
import java.util.Map;

public final class NoteEditViewModel extends ViewModel {

    public final String noteId;
    public final String noteKey;


    public NoteEditViewModel(String noteId, String noteKey) {
        this.noteId = noteId;
        this.noteKey = noteKey;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow syncStateLive = F5.I_2.b(h5.t_2.K);

    public final kotlinx.coroutines.flow.StateFlow<java.util.List<Object>> syncState = kotlinx.coroutines.flow.FlowKt.asStateFlow(syncStateLive);

    /**
     * Starts as true, and clearState does not reset it, so loading keeps whatever value was last
     * set.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow loadingLive = F5.I_2.b(Boolean.TRUE);

    public final kotlinx.coroutines.flow.StateFlow<Boolean> loading = kotlinx.coroutines.flow.FlowKt.asStateFlow(loadingLive);

    public final kotlinx.coroutines.flow.MutableStateFlow errorLive = F5.I_2.b(null);

    // The chosen revision's index (-1: the current version; null: none chosen), set by loadEntry.
    public final kotlinx.coroutines.flow.StateFlow<Integer> error = kotlinx.coroutines.flow.FlowKt.asStateFlow(errorLive);

    public final kotlinx.coroutines.flow.MutableStateFlow remoteMapLive = F5.I_2.b(h5.u_2.K);

    public final kotlinx.coroutines.flow.StateFlow<Map<String, Object>> remoteMap = kotlinx.coroutines.flow.FlowKt.asStateFlow(remoteMapLive);

    public final kotlinx.coroutines.flow.MutableStateFlow dirtyLive = F5.I_2.b(Boolean.FALSE);

    public final kotlinx.coroutines.flow.StateFlow<Boolean> dirty = kotlinx.coroutines.flow.FlowKt.asStateFlow(dirtyLive);

    public final kotlinx.coroutines.flow.MutableStateFlow draftNotesLive = F5.I_2.b("");

    public final kotlinx.coroutines.flow.StateFlow<String> draftNotes = kotlinx.coroutines.flow.FlowKt.asStateFlow(draftNotesLive);

    public final kotlinx.coroutines.flow.MutableStateFlow savedLive = F5.I_2.b(Boolean.FALSE);

    public final kotlinx.coroutines.flow.StateFlow<Boolean> saved = kotlinx.coroutines.flow.FlowKt.asStateFlow(savedLive);

    public final kotlinx.coroutines.flow.MutableStateFlow diffLive = F5.I_2.b(h5.t_2.K);

    public final kotlinx.coroutines.flow.StateFlow<java.util.List<Object>> diff = kotlinx.coroutines.flow.FlowKt.asStateFlow(diffLive);

    public final kotlinx.coroutines.flow.MutableStateFlow busyLive = F5.I_2.b(Boolean.FALSE);

    public final kotlinx.coroutines.flow.StateFlow<Boolean> busy = kotlinx.coroutines.flow.FlowKt.asStateFlow(busyLive);

    /**
     * Local side of the comparison in refreshDiff; it is a plain field rather than a flow, and
     * clearState leaves it as is.
     */
    public Map baseFields = h5.u_2.K;
    /**
     * clearState replaces this with a new object, so a lock read before a reset is no longer the
     * same instance.
     */
    public Object lock = new Object();
    public String lastDraft = "";

    /**
     * baseFields, loading, error, busy and syncState keep their values; only the per-session
     * fields are restored.
     */
    public final void clearState() {
        lock = new Object();
        remoteMapLive.setValue(h5.u_2.K);
        draftNotesLive.setValue("");
        lastDraft = "";
        dirtyLive.setValue(Boolean.FALSE);
        savedLive.setValue(Boolean.FALSE);
        diffLive.setValue(h5.t_2.K);
    }

    public final void refreshDiff() {
        Map base = baseFields;
        Map remote = (Map) remoteMapLive.getValue();
        
        // With either side empty there is nothing to compare, and diff is set back to its starting
        // value so an earlier result does not linger.
        if (base.isEmpty() || remote.isEmpty()) {
            diffLive.setValue(h5.t_2.K);
            return;
        }
        
        // Both sides go through one formatter, so labels and field order line up; base {url:
        // a.com, password: x} gives parts ["URL: a.com", "Password: x"].
        String local = formatFields(base);
        String remoteStr = formatFields(remote);
        diffLive.setValue(DiffUtil.INSTANCE.diff(local, remoteStr));
    }

    // Builds a line per non-empty field, joined with newlines
    public static String formatFields(Map fields) {
        ArrayList parts = new ArrayList();
        
        // Fields always come out in the order url, username, password, notes, whatever order the
        // map has; a non-String value makes this cast throw.
        String url = (String) fields.get("url");
        if (url != null) {
            // An empty string counts as absent, so {url: ""} adds no line.
            String u = url.length() > 0 ? url : null;
            if (u != null) parts.add("URL: " + u);
        }
        
        String username = (String) fields.get("username");
        if (username != null) {
            String u = username.length() > 0 ? username : null;
            if (u != null) parts.add("Username: " + u);
        }
        
        String password = (String) fields.get("password");
        if (password != null) {
            String p = password.length() > 0 ? password : null;
            if (p != null) parts.add("Password: " + p);
        }
        
        String notes = (String) fields.get("notes");
        if (notes != null) {
            String n = notes.length() > 0 ? notes : null;
            // Notes text starts on the line after its label, so multi-line notes keep their shape.
            if (n != null) parts.add("Notes:\n" + n);
        }
        
        return h5.l_2.x(parts, "\n", null, null, null, 62);
    }


}
