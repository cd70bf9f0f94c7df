package Z

// Z: a holder package R8 moved static helpers into.

import java.io.Reader

/** Reader.readText(). */
fun b(reader: Reader): String = reader.readText()
