/*
 * Pairs an MdBlock with its MdSegment list; equality compares both.
 */
package app.evbefen.passwordgen

data class MdRenderedBlock(val block: MdBlock, val segments: List<MdSegment>)
