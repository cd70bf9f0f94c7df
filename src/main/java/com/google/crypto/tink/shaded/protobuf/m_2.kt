package com.google.crypto.tink.shaded.protobuf

/**
 * CodedOutputStream's size helpers as R8 named them in the app's copy of the protobuf runtime
 * (app/layout/LayoutUtils.kt adds them to a size): h is the size of a field's tag, i the size of a
 * varint (an unsigned 32-bit length).
 */
object m_2 {
    @JvmStatic fun h(fieldNumber: Int): Int = CodedOutputStream.computeTagSize(fieldNumber)
    @JvmStatic fun i(value: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(value)
}
