package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import app.evbefen.models.LocalFile;
import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;
import app.evbefen.services.MsgPack;

import java.util.Map;

/**
 * Exposes items and busy as read-only views over private mutable flows; items starts as h5.t_2.K
 * and busy as false.
 */
public final class FileItemsViewModel extends ViewModel {
    public final F5.W_2 _items;
    public final F5.D_2 items;
    public final F5.W_2 busy;
    public final F5.D_2 busyFlow;

    public FileItemsViewModel() {
        F5.W_2 mutableFlowCreate = F5.I_2.b(h5.t_2.K);
        this._items = mutableFlowCreate;
        this.items = new F5.D_2(mutableFlowCreate);
        F5.W_2 mutableFlowCreate2 = F5.I_2.b(Boolean.FALSE);
        this.busy = mutableFlowCreate2;
        this.busyFlow = new F5.D_2(mutableFlowCreate2);
    }

    /**
     * Returns null at the first missing or failing step: no file key, no encrypted data, key or
     * data decryption failure, or content that is not a map.
     */
    public static final Map decryptFileMap(FileItemsViewModel fileItemsViewModel, LocalFile localFile) {
        Object objUnpack;
        byte[] dataFilekey = localFile.getDataFilekey();
        if (dataFilekey == null) return null;
        byte[] dataEnc = localFile.getDataEnc();
        if (dataEnc == null) return null;
        FileEnc fileEnc = FileEnc.INSTANCE;
        // Passes true exactly when the file has a share id.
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
