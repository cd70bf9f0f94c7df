/*
 * View model for trash items: it holds the item and busy state flows and a decryption helper that
 * the item loader calls. decryptFileMap turns a LocalFile's encrypted payload into a map in three
 * steps. It decrypts the file key, uses that key to decrypt the data, and unpacks the bytes with
 * MsgPack. A missing input or a failed step yields null instead of an exception, so callers read
 * null as having no decrypted fields.
 */
package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import app.evbefen.models.LocalFile;
import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;
import app.evbefen.services.MsgPack;

import java.util.Map;

/**
 * The trash list: items is the list flow the trash jobs write, busyFlow a read-only view of busy;
 * items starts as h5.t_2.K and busy as false.
 */
public final class FileItemsViewModel extends ViewModel {
    public final kotlinx.coroutines.flow.MutableStateFlow<java.util.List<TrashItem>> _items;
    /**
     * The same MutableStateFlow as _items, so a write through either one is seen through both.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<java.util.List<TrashItem>> items;
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> busy;
    /**
     * Read-only view of busy, so observers cannot set the flag.
     */
    public final kotlinx.coroutines.flow.StateFlow<Boolean> busyFlow;

    public FileItemsViewModel() {
        kotlinx.coroutines.flow.MutableStateFlow mutableFlowCreate = F5.I_2.b(h5.t_2.K);
        this._items = mutableFlowCreate;
        this.items = mutableFlowCreate;
        kotlinx.coroutines.flow.MutableStateFlow mutableFlowCreate2 = F5.I_2.b(Boolean.FALSE);
        this.busy = mutableFlowCreate2;
        this.busyFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableFlowCreate2);
    }

    /**
     * Returns null when the file has no file key or no encrypted data, when either decryption step
     * returns null, or when the unpacked value is not a Map.
     */
    public static final Map decryptFileMap(FileItemsViewModel fileItemsViewModel, LocalFile localFile) {
        Object objUnpack;
        byte[] dataFilekey = localFile.getDataFilekey();
        if (dataFilekey == null) return null;
        byte[] dataEnc = localFile.getDataEnc();
        if (dataEnc == null) return null;
        FileEnc fileEnc = FileEnc.INSTANCE;
        // The second argument is true exactly when the file has a share id.
        FileKeyData fileKeyDataDecFileKeyAuto = fileEnc.decFileKeyAuto(dataFilekey, localFile.getShareId() != null);
        if (fileKeyDataDecFileKeyAuto == null) return null;
        byte[] bArrDecFileData = fileEnc.decFileData(dataEnc, fileKeyDataDecFileKeyAuto);
        if (bArrDecFileData == null) return null;
        Object objUnpack2 = MsgPack.INSTANCE.unpack(bArrDecFileData);
        if (objUnpack2 instanceof Map) {
            objUnpack = objUnpack2;
        } else {
            objUnpack = null;
        }
        return (Map) objUnpack;
    }
}
