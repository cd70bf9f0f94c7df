package app.font

/**
 * Describes the weight of a font.
 *
 * Font weight can be any value in the range 1 to 1000 to indicate the boldness of a typeface. A
 * value of the greater number indicates a bolder face than a lower number and vice verse.
 *
 * When implementing a custom value, the value should be in the range 1 .. 1000 (inclusive).
 *
 * @property weight The integer value of the weight, in the range 1..1000
 */
data class FontWeight(val weight: Int) : Comparable<FontWeight> {

    /**
     * An out-of-range weight throws IllegalArgumentException here, so every FontWeight instance
     * holds a value in 1..1000.
     */
    init {
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Compares this object to another object.
     *
     * If the [other] is a [FontWeight], compares the [weight] parameter of both objects.
     *
     * @param [other] The object to be compared
     *
     * @return Returns zero if this is equal to the [other]. Returns a negative value if this is less than [other].
     * Returns a positive value if this is greater than [other].
     */
    override operator fun compareTo(other: FontWeight): Int {
        // Ordering uses only the numeric weight, so FontWeight(300) < Normal because 300 < 400.
        return weight.compareTo(other.weight)
    }

    /**
     * SemiBold is the same instance as W600. Equality is by weight, so FontWeight(600) ==
     * SemiBold. allWeights is ascending, 100 through 900.
     */
    companion object {

        /**
         * Weight 600
         */
        val W600: FontWeight = FontWeight(600)

        /**
         * Light
         */
        val Light: FontWeight = FontWeight(300)

        /**
         * Normal / Regular / Plain / Book
         */
        val Normal: FontWeight = FontWeight(400)

        /**
         * Medium
         */
        val Medium: FontWeight = FontWeight(500)

        /**
         * Semi Bold
         */
        val SemiBold: FontWeight = W600

        /**
         * Bold
         */
        val Bold: FontWeight = FontWeight(700)

        /**
         * The list of available [FontWeight]'s, from 100 to 900.
         */
        val allWeights: List<FontWeight> = listOf(
            FontWeight(100),
            FontWeight(200),
            Light,
            Normal,
            Medium,
            SemiBold,
            Bold,
            FontWeight(800),
            FontWeight(900),
        )
    }
}
