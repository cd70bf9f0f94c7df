/*
 * Coroutine body that builds the trash detail content for one file id. It loads the LocalFile,
 * unpacks its plain data with MsgPack, and picks fields by file type. 2fa and sso items read
 * theirs from the plain map, while password and note items also decrypt the payload through
 * FileItemsViewModel.decryptFileMap. Fields with empty values are dropped, and the rest are paired
 * with the file's tsA time in whole seconds. A file id with no stored file yields null.
 */
package app.evbefen.viewmodels;

import app.evbefen.models.LocalFile;
import app.evbefen.services.LocalFileMgr;
import app.evbefen.services.MsgPack;

import java.util.ArrayList;
import java.util.Map;

public final class LoadItemsForFile extends m5.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String fileId;
    public final FileItemsViewModel viewModel;

    public LoadItemsForFile(String str, FileItemsViewModel fileItemsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fileId = str;
        this.viewModel = fileItemsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a new instance carrying the same file id and view model.
        return new LoadItemsForFile(fileId, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        LoadItemsForFile load_items_for_file = (LoadItemsForFile) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
        return load_items_for_file.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        app.evbefen.ui6.R7.b(result);
        LocalFile file = LocalFileMgr.INSTANCE.getFile(fileId);
        if (file == null) {
            return null;
        }

        Object unpackResult = MsgPack.INSTANCE.unpack(file.getDataPlain());
        Map<String, Object> packMap = unpackResult instanceof Map ? (Map<String, Object>) unpackResult : null;
        // Plain data that does not unpack to a Map is replaced by a fallback, so the get calls
        // below still have a map to read.
        if (packMap == null) {
            packMap = h5.u_2.K;
        }

        Iterable<TrashDetailField> fields;
        String type = file.getType();

        String t;
        // The switch tests the hash first and then the text, so a type whose hash matches a case
        // but whose text differs gets the default fields; for example "2fa" hashes to 50*961 +
        // 102*31 + 97 = 51309.
        switch (type.hashCode()) {
            case 51309:
                if (!type.equals("2fa")) {
                    fields = h5.t_2.K;
                    break;
                }
                // A missing or non-string value becomes an empty string, and the filter at the end
                // then drops that field.
                Object tmp = packMap.get("i");
                if (!(tmp instanceof String)) tmp = null;
                t = (String) tmp;
                if (t == null) t = "";
                Object tmp2 = packMap.get("l");
                if (!(tmp2 instanceof String)) tmp2 = null;
                String t2 = (String) tmp2;
                if (t2 == null) t2 = "";
                fields = h5.m_2.f(new TrashDetailField[]{new TrashDetailField("Issuer", t, false), new TrashDetailField("Label", t2, false)});
                break;
            case 114191:
                if (!type.equals("sso")) {
                    fields = h5.t_2.K;
                    break;
                }
                Object tmp3 = packMap.get("name");
                // title is consulted only when name is null or absent; a name that is present but
                // not a String gives an empty service name, and title is not read.
                if (tmp3 == null) tmp3 = packMap.get("title");
                t = tmp3 instanceof String ? (String) tmp3 : null;
                if (t == null) t = "";
                Object tmp4 = packMap.get("app_tag");
                String t3 = tmp4 instanceof String ? (String) tmp4 : null;
                if (t3 == null) t3 = "";
                fields = h5.m_2.f(new TrashDetailField[]{new TrashDetailField("Service Name", t, false), new TrashDetailField("App Tag", t3, false)});
                break;
            case 1216985755:
                if (!type.equals("password")) {
                    fields = h5.t_2.K;
                    break;
                }
                // Username, password and notes come from the decrypted map, while the URL comes
                // from the plain map.
                Map<String, Object> decrypted = FileItemsViewModel.decryptFileMap(viewModel, file);

                // url is preferred over u; the short key is read only when the long key is null or
                // absent.
                Object tmp5 = packMap.get("url");
                if (tmp5 == null) tmp5 = packMap.get("u");
                String t4 = tmp5 instanceof String ? (String) tmp5 : null;
                if (t4 == null) t4 = "";

                // When decryption failed, decrypted is null and the username, password and notes
                // all become empty strings, so only a non-empty URL survives the filter.
                if (decrypted == null || (tmp5 = decrypted.get("username")) == null) {
                    tmp5 = decrypted != null ? decrypted.get("u") : null;
                }
                String t5 = tmp5 instanceof String ? (String) tmp5 : null;
                if (t5 == null) t5 = "";

                if (decrypted == null || (tmp5 = decrypted.get("password")) == null) {
                    tmp5 = decrypted != null ? decrypted.get("p") : null;
                }
                String t6 = tmp5 instanceof String ? (String) tmp5 : null;
                if (t6 == null) t6 = "";

                if (decrypted == null || (tmp5 = decrypted.get("note")) == null) {
                    tmp5 = decrypted != null ? decrypted.get("n") : null;
                }
                String t7 = tmp5 instanceof String ? (String) tmp5 : null;
                if (t7 == null) t7 = "";

                // Only the Password field is built with true as its third argument.
                fields = h5.m_2.f(new TrashDetailField[]{
                        new TrashDetailField("URL", t4, false),
                        new TrashDetailField("Username", t5, false),
                        new TrashDetailField("Password", t6, true),
                        new TrashDetailField("Notes", t7, false)
                });
                break;
            case 3387378:
                if (!type.equals("note")) {
                    fields = h5.t_2.K;
                    break;
                }
                Map<String, Object> decryptedNoteMap = FileItemsViewModel.decryptFileMap(viewModel, file);

                Object tmp6;
                // The note text is taken from note, then n, then md, each read only if the
                // previous one is null or absent; a null decrypted map gives an empty note.
                if (decryptedNoteMap == null || (tmp6 = decryptedNoteMap.get("note")) == null) {
                    if (decryptedNoteMap != null) {
                        tmp6 = decryptedNoteMap.get("n");
                    } else {
                        tmp6 = null;
                    }
                    if (tmp6 == null) {
                        tmp6 = decryptedNoteMap != null ? decryptedNoteMap.get("md") : null;
                    }
                }
                String t8 = tmp6 instanceof String ? (String) tmp6 : null;
                if (t8 == null) t8 = "";
                fields = h5.m_2.e(new TrashDetailField("Note", t8, false));
                break;
            default:
                fields = h5.t_2.K;
                break;
        }

        // Filter out blank fields:
        ArrayList<TrashDetailField> filtered = new ArrayList<>();
        // Only the length is tested, so a value that is all spaces is kept, while an empty string
        // is dropped.
        for (TrashDetailField field : fields) {
            TrashDetailField item = field;
            if (item.getValue().length() > 0) {
                filtered.add(item);
            }
        }

        // Integer division drops the milliseconds; for example 12,345 ms becomes 12 s.
        long seconds = file.getTsA().getTime() / 1000;
        return new TrashDetailContent(filtered, seconds);
    }
}
