package app.evbefen.viewmodels;

import app.evbefen.models.LocalFile;
import app.evbefen.services.LocalFileMgr;

/**
 * FileEditSession.refreshFromDisk's body: the session reads its file from the store again, so
 * whether it is shared follows the stored row.
 */
public final class LoadFileAction extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FileEditSession session;

    public LoadFileAction(FileEditSession session, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.session = session;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        return new LoadFileAction(this.session, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadFileAction) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        String path = this.session.path;
        if (path != null) {
            LocalFile file = LocalFileMgr.INSTANCE.getFile(path);
            // A missing row keeps what the session last saw.
            if (file != null) {
                this.session.hasShare = file.getShareId() != null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
