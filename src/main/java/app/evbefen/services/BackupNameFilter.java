/*
 * FilenameFilter that passes the accept decision for each directory entry to
 * BkupMgr.acceptBkupFile.
 */
package app.evbefen.services;

import java.io.File;
import java.io.FilenameFilter;

public final class BackupNameFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return BkupMgr.acceptBkupFile(file, name);
    }
}
