/*
 * Value holder pairing a list of rendered blocks with a match count; equality, hashing and the
 * text form are all built from both fields.
 */
package app.evbefen.passwordgen;

import java.util.ArrayList;

import app.evbefen.screens.NavHelpers;

public final class MdDocument {
    public final ArrayList<MdRenderedBlock> blocks;
    public final int matchCount;

    public MdDocument(int matchCount, ArrayList<MdRenderedBlock> blocks) {
        this.blocks = blocks;
        this.matchCount = matchCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MdDocument) {
                MdDocument that = (MdDocument) other;
                // List equality compares blocks element by element in order, so the same blocks in
                // another order are unequal.
                if (this.blocks.equals(that.blocks) && this.matchCount == that.matchCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: an empty blocks list hashes to 1, so matchCount 2 gives 1 * 31 + 2 = 33.
        return Integer.hashCode(this.matchCount) + (this.blocks.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return NavHelpers.INSTANCE.appendIntAndString(new StringBuilder("MdDocument(blocks=").append(this.blocks).append(", matchCount="), this.matchCount, ")");
    }
}
