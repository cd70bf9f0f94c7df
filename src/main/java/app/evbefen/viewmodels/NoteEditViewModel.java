package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import app.evbefen.services.DiffUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds the edit state for one note. noteId and noteKey are final, so they stay fixed for the life
 * of this instance.
 */
public final class NoteEditViewModel extends ViewModel {

    public final String noteId;
    public final String noteKey;


    public NoteEditViewModel(String noteId, String noteKey) {
        this.noteId = noteId;
        this.noteKey = noteKey;
    }

    public final F5.W_2 syncStateLive = F5.I_2.b(h5.t_2.K);

    public final F5.D_2 syncState = new F5.D_2(syncStateLive);

    public final F5.W_2 loadingLive = F5.I_2.b(Boolean.TRUE);

    public final F5.D_2 loading = new F5.D_2(loadingLive);

    public final F5.W_2 errorLive = F5.I_2.b(null);

    public final F5.D_2 error = new F5.D_2(errorLive);

    public final F5.W_2 remoteMapLive = F5.I_2.b(h5.u_2.K);

    public final F5.D_2 remoteMap = new F5.D_2(remoteMapLive);

    public final F5.W_2 dirtyLive = F5.I_2.b(Boolean.FALSE);

    public final F5.D_2 dirty = new F5.D_2(dirtyLive);

    public final F5.W_2 draftNotesLive = F5.I_2.b("");

    public final F5.D_2 draftNotes = new F5.D_2(draftNotesLive);

    public final F5.W_2 savedLive = F5.I_2.b(Boolean.FALSE);

    public final F5.D_2 saved = new F5.D_2(savedLive);

    public final F5.W_2 diffLive = F5.I_2.b(h5.t_2.K);

    public final F5.D_2 diff = new F5.D_2(diffLive);

    public final F5.W_2 busyLive = F5.I_2.b(Boolean.FALSE);

    public final F5.D_2 busy = new F5.D_2(busyLive);

    public Map baseFields = h5.u_2.K;
    public Object lock = new Object();
    public String lastDraft = "";

    /**
     * Resets everything taken from the loaded note. The lock gets a new instance, so anyone
     * holding the old one shares nothing with later work. baseFields is left unchanged.
     */
    public final void clearState() {
        lock = new Object();
        remoteMapLive.j(null, h5.u_2.K);
        draftNotesLive.j(null, "");
        // lastDraft is cleared together with draftNotes, so the two start out equal.
        lastDraft = "";
        dirtyLive.j(null, Boolean.FALSE);
        savedLive.j(null, Boolean.FALSE);
        diffLive.j(null, h5.t_2.K);
    }

    /**
     * Both sides go through formatFields, so the diff compares the formatted field text, not the
     * maps themselves.
     */
    public final void refreshDiff() {
        Map base = baseFields;
        Map remote = (Map) remoteMapLive.getValue();
        
        // If either side has no fields, the diff is reset rather than computed against nothing.
        if (base.isEmpty() || remote.isEmpty()) {
            diffLive.j(null, h5.t_2.K);
            return;
        }
        
        String local = formatFields(base);
        String remoteStr = formatFields(remote);
        diffLive.i(DiffUtil.INSTANCE.diff(local, remoteStr));
    }

    // Builds a line per non-empty field, joined with newlines
    public static String formatFields(Map fields) {
        // The order is fixed: URL, Username, Password, Notes. Null and empty values are skipped,
        // and a value that is not a String throws ClassCastException. Example: url "a", username
        // "", notes "x" give the parts "URL: a" and "Notes:\nx".
        ArrayList parts = new ArrayList();
        
        String url = (String) fields.get("url");
        if (url != null) {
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
            // The notes text starts on its own line, after the label.
            if (n != null) parts.add("Notes:\n" + n);
        }
        
        return h5.l_2.x(parts, "\n", null, null, null, 62);
    }


}
