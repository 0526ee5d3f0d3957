package notation

/**
 * The custom pattern grid's notation: a palta (one note per matra) or full notation. The ordinal
 * picks the entry of the custom music text list.
 */
enum class PatternNotation {
    /**
     * Order matters: ordinals index the custom music text list.
     */
    PALTA,
    FUll_NOTATION
}
