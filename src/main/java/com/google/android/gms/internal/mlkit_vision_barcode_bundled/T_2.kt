package com.google.android.gms.internal.mlkit_vision_barcode_bundled

/**
 * The protobuf runtime inside ML Kit's bundled barcode library, as R8 named it: a is the size of a
 * field's tag (CodedOutputStream.computeTagSize), which app/layout/LayoutUtils.kt adds to a size.
 */
object T_2 {
    @JvmStatic fun a(fieldNumber: Int): Int =
        com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeTagSize(fieldNumber)
}
