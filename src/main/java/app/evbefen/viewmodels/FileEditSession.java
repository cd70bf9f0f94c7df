package app.evbefen.viewmodels;

import app.evbefen.models.LocalFile;
import app.evbefen.services.LocalFileMgr;
import app.evbefen.services.ShareWriteDenial;
import app.passwords.ActionCallback;

/**
 * Tracks whether the file at path can be edited. A null path means there is no file, so the
 * session is always writable.
 */
public final class FileEditSession {
   public final String path;
   public volatile boolean hasShare;
   public final Object sessionState;

   public FileEditSession(String path, kotlinx.coroutines.CoroutineScope scope) {
      this.path = path;
      Object state;
      if (path != null) {
         LocalFileMgr mgr = LocalFileMgr.INSTANCE;
         kotlinx.coroutines.flow.StateFlow fileStoreRevision = mgr.getFileStoreRevision();
         F5.z_2 writableFlow = new F5.z_2(fileStoreRevision, this, path);
         // hasShare must be set before the initial value is picked. The flow holds this session
         // and reads hasShare later.
         F5.N_2 started = F5.L_2.a;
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
      }
      this.sessionState = state;
      if (path != null) {
         kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) scope.getCoroutineContext().get(C5.u_2.L);
         // editorOpened is reported only when the scope has a job. That is the same condition
         // under which the job callback is registered.
         if (job != null) {
            ShareWriteDenial.INSTANCE.editorOpened(path);
            job.invokeOnCompletion(new ActionCallback(13, this));
         }
         C5.y_2.o(scope, null, 0, new CollectFlowJob(this, null), 3);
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
      if (outcome == l5.a_2.COROUTINE_SUSPENDED) {
         return outcome;
      }
      return g5.p_2.a;
   }
}
