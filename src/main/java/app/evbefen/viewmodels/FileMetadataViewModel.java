/*
 * View model holding a loading state and a boolean flag that starts false, each also exposed
 * read-only, plus a static helper that decrypts a LocalFile's stored metadata into a map.
 */
package app.evbefen.viewmodels;

import androidx.lifecycle.ViewModel;

import app.evbefen.models.LocalFile;
import app.evbefen.services.FileEnc;
import app.evbefen.services.FileKeyData;
import app.evbefen.services.MsgPack;

import java.util.Map;

public final class FileMetadataViewModel extends ViewModel {
   public final kotlinx.coroutines.flow.MutableStateFlow loadingState = F5.I_2.b(h5.t_2.K);
   public final kotlinx.coroutines.flow.StateFlow loadingFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.loadingState);
   public final kotlinx.coroutines.flow.MutableStateFlow flagState = F5.I_2.b(Boolean.FALSE);
   public final kotlinx.coroutines.flow.StateFlow flagFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.flagState);

   public static final Map decodeFileMetadata(FileMetadataViewModel viewModel, LocalFile file) {
      byte[] dataFilekey = file.getDataFilekey();
      if (dataFilekey != null) {
         byte[] dataEnc = file.getDataEnc();
         if (dataEnc != null) {
            FileEnc enc = FileEnc.INSTANCE;
            // The second argument is true exactly when the file has a share id.
            FileKeyData keyData = enc.decFileKeyAuto(dataFilekey, file.getShareId() != null);
            if (keyData != null) {
               byte[] plain = enc.decFileData(dataEnc, keyData);
               if (plain != null) {
                  Object unpacked = MsgPack.INSTANCE.unpack(plain);
                  if (unpacked instanceof Map) {
                     return (Map) unpacked;
                  }
               }
            }
         }
      }
      // Reached when the file key or encrypted data is missing, when either decryption gives null,
      // or when the unpacked value is not a Map.
      return null;
   }
}
