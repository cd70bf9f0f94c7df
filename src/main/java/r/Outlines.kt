// R8 outlines of package r.
package r

object r_2 {
    /** a + b as one string. */
    @JvmStatic
    fun d(a: String?, b: String?): String = StringBuilder().append(a).append(b).toString()

}
