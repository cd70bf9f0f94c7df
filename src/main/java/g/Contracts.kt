package g

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

// g = androidx.activity.result.contract (R8 package name).

/**
 * The ActivityResultContracts R8 merged into one class, [kind] selecting the contract; the app
 * builds kind 0, ActivityResultContracts.OpenDocument (the backup import's file picker: the MIME
 * types to offer, the picked document's Uri or null).
 */
class a_2(@Suppress("unused") private val kind: Int) : ActivityResultContract<Array<String>, Uri?>() {
    private val openDocument = ActivityResultContracts.OpenDocument()

    override fun createIntent(context: Context, input: Array<String>): Intent = openDocument.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<Uri?>? =
        openDocument.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = openDocument.parseResult(resultCode, intent)
}
