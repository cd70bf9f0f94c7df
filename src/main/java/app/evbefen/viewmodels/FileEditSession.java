package app.evbefen.viewmodels;

import app.evbefen.models.LocalFile;
import app.evbefen.services.LocalFileMgr;
import app.evbefen.services.ShareWriteDenial;

/**
 * Tracks whether the file at path can be edited. A null path means there is no file, so the
 * session is always writable.
 */
public final class FileEditSession {
   public final String path;
   public volatile boolean hasShare;
   public final kotlinx.coroutines.flow.StateFlow<Boolean> sessionState;

   public FileEditSession(String path, kotlinx.coroutines.CoroutineScope scope) {
      this.path = path;
      kotlinx.coroutines.flow.StateFlow<Boolean> state;
      if (path != null) {
         LocalFileMgr mgr = LocalFileMgr.INSTANCE;
         kotlinx.coroutines.flow.StateFlow fileStoreRevision = mgr.getFileStoreRevision();
         SessionWritableFlow writableFlow = new SessionWritableFlow(fileStoreRevision, this, path);
         // hasShare must be set before the initial value is picked. The flow holds this session
         // and reads hasShare later.
         kotlinx.coroutines.flow.SharingStarted started = kotlinx.coroutines.flow.SharingStarted.Companion.getEagerly();
         LocalFile file = mgr.getFile(path);
         boolean initialWritable;
         if (file == null) {
            // hasShare is still false here, so a file that is not yet loaded starts out writable.
            initialWritable = !this.hasShare;
         } else {
            this.hasShare = file.getShareId() != null;
            initialWritable = file.isContentWritable();
         }
         state = F5.I_2.i(writableFlow, scope, started, initialWritable);
      } else {
         state = F5.I_2.b(Boolean.TRUE);
         // A new file has nothing to sync from, so its session is open from the start.
         this.sessionIdState.setValue(java.util.UUID.randomUUID().toString());
      }
      this.sessionState = state;
      if (path != null) {
         kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) scope.getCoroutineContext().get(C5.u_2.L);
         // editorOpened is reported only when the scope has a job. That is the same condition
         // under which the job callback is registered.
         if (job != null) {
            ShareWriteDenial.INSTANCE.editorOpened(path);
            job.invokeOnCompletion(new EditorClosedCallback(path));
         }
         C5.y_2.o(scope, null, 0, new CollectFlowJob(this).getBlock(), 3);
      }
   }

   public final boolean isReadOnly() {
      String path = this.path;
      // Matches the always-TRUE state built for a null path.
      if (path == null) {
         return false;
      }
      LocalFile file = LocalFileMgr.INSTANCE.getFile(path);
      if (file == null) {
         // A missing file stays read-only only if it was last seen shared.
         return this.hasShare;
      }
      return !file.isContentWritable();
   }

   public final Object refreshFromDisk(m5.c_2 continuation) {
      kotlinx.coroutines.CoroutineDispatcher dispatcher = C5.E_2.a;
      Object outcome = C5.y_2.v(H5.o_2.a, new LoadFileAction(this, null), continuation);
      // Passes the suspension marker up unchanged, so the caller suspends too.
      if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return outcome;
      }
      return kotlin.Unit.INSTANCE;
   }

   /** The id of the version the editor synced last; null while it has none (or it went stale). */
   private final kotlinx.coroutines.flow.MutableStateFlow<String> sessionIdState =
      kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
   /** The version recorded by sync, published by endSync. */
   private volatile String syncedId;
   private volatile app.evbefen.services.EditStamp syncedStamp;
   /** Told the stamp of each version endSync publishes. */
   public volatile kotlin.jvm.functions.Function1<app.evbefen.services.EditStamp, kotlin.Unit> onSynced;

   public final kotlinx.coroutines.flow.StateFlow<String> getSessionId() {
      return this.sessionIdState;
   }

   /**
    * Starts syncing the editor with the stored row: a session whose stamp no longer matches the
    * row (the file changed under it) is dropped, so the merge that follows opens a new one.
    */
   public final void startSync() {
      app.evbefen.services.EditStamp stamp = this.syncedStamp;
      if (this.path == null || stamp == null) {
         return;
      }
      LocalFile file = LocalFileMgr.INSTANCE.getFile(this.path);
      if (file == null || stamp.isStale(file)) {
         this.sessionIdState.setValue(null);
      }
   }

   /**
    * Records the version the editor now holds (its stamp; the fields stay the editor's own) under
    * the session id [id].
    */
   public final void sync(String id, app.evbefen.services.EditStamp stamp, String title, java.util.List<String> tags, String content) {
      this.syncedId = id;
      this.syncedStamp = stamp;
   }

   /** Ends the sync: the recorded version becomes the session and its stamp is handed on. */
   public final void endSync() {
      String id = this.syncedId;
      if (id == null) {
         return;
      }
      kotlin.jvm.functions.Function1<app.evbefen.services.EditStamp, kotlin.Unit> listener = this.onSynced;
      if (listener != null && this.syncedStamp != null) {
         listener.invoke(this.syncedStamp);
      }
      this.sessionIdState.setValue(id);
   }

   /**
    * Each later writability state re-reads the row, so hasShare follows the row's share; the
    * first state was picked with the hasShare the constructor set.
    */
   public final void onSessionState(boolean writable, boolean isFirst) {
      if (isFirst || this.path == null) {
         return;
      }
      LocalFile file = LocalFileMgr.INSTANCE.getFile(this.path);
      if (file != null) {
         this.hasShare = file.getShareId() != null;
      }
   }
}
