/*
 * a_2 bundles unrelated behaviours chosen by its K value. The companion turns protocol lists into
 * name lists or a length-prefixed byte array and checks whether the VM is Dalvik. Instance methods
 * look up KeyAgreement instances, log profile-installer result codes, and read package signatures.
 * They also build an object from a container depending on K, and give the name "RectangleShape"
 * when K is 2.
 */
package y4

import A1.b
import A.f_2
import A1.k_2
import D4.b_2
import L5.u_2
import N0.H_2
import N0.J_2
import N0.P_2
import T3.o_2
import Y3.e_2
import Z5.i
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import h5.n_2
import java.io.EOFException
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.KeyAgreement
import l2.d_2
import screens.v5_2
import x4.g_2

open class a_2(@JvmField val K: Int) : e_2, P_2, o_2, d_2, z3.d_2 {
    companion object {
        @JvmField
        var L: a_2? = null

        // Names of the given protocols, leaving out HTTP/1.0
        @JvmStatic
        fun a(protocols: List<u_2>): ArrayList<String> {
            val arrayList = ArrayList<u_2>()
            for (obj in protocols) {
                // Every protocol except HTTP_1_0 is kept, in its original order.
                if (obj != u_2.HTTP_1_0) {
                    arrayList.add(obj)
                }
            }
            val arrayList2 = ArrayList<String>(n_2.i(arrayList, 10))
            for (obj2 in arrayList) {
                arrayList2.add(obj2.K)
            }
            return arrayList2
        }

        // Length-prefixed protocol names as bytes
        @JvmStatic
        @Throws(EOFException::class)
        fun d(protocols: List<u_2>): ByteArray {
            val buffer = i()
            val iterator = a(protocols).iterator()
            while (iterator.hasNext()) {
                val str = iterator.next()
                // For each name, its length is written before the text, so ["h2", "http/1.1"]
                // becomes 2, "h2", 8, "http/1.1".
                buffer.K(str.length)
                buffer.P(str)
            }
            val bytes = buffer.n(buffer.L)
            return bytes
        }

        @JvmStatic
        fun f(): Boolean {
            // The literal comes first, so a missing property yields false rather than an
            // exception.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }

    /**
     * The no-argument form fixes K at 8.
     */
    constructor() : this(8) {
        ArrayList<Any?>()
        HashMap<Any?, Any?>()
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun b(s: String, provider: Provider?): Any {
        // Without a provider, the algorithm is resolved through the platform's default provider
        // search.
        if (provider == null) {
            return KeyAgreement.getInstance(s)
        }
        return KeyAgreement.getInstance(s, provider)
    }

    override fun c(i: Int, value: Serializable?) {
        // Codes not listed here, such as 9, are logged with an empty message.
        val stringBuilder = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            4 -> "RESULT_NOT_WRITABLE"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only codes 6, 7 and 8 go to the error log, with value cast to a Throwable. For example,
        // c(7, e) logs "RESULT_IO_EXCEPTION" with e. All other codes are debug entries without a
        // throwable.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", stringBuilder, value as Throwable?)
        } else {
            Log.d("ProfileInstaller", stringBuilder)
        }
    }

    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun e(packageManager: PackageManager, str: String): Array<Signature>? {
        // Throws NameNotFoundException when no package with that name is installed.
        return packageManager.getPackageInfo(
            str,
            64
        ).signatures
    }

    override fun h(container: f_2): Any {
        // K picks what to build: 1 gives b_2 from three container lookups, 12 a new g_2, and any
        // other value w4.b_2 from container.f.
        return when (K) {
            1 -> {
                b_2(container.b(D4.d_2::class.java), container.b(x4.d_2::class.java), container.b(x4.f_2::class.java))
            }
            12 -> {
                g_2()
            }
            else -> {
                w4.b_2(
                    container.f(v4.a_2::class.java),
                )
            }
        }
    }

    override fun i() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun n(size: Long, layout: k_2?, scale: A1.b_2?): J_2 {
        // Layout and scale are ignored, and only size goes into v5_2.a.
        return H_2(v5_2.a(0L, size))
    }

    override fun toString(): String {
        return when (K) {
            2 -> {
                "RectangleShape"
            }
            else -> super.toString()
        }
    }
}
