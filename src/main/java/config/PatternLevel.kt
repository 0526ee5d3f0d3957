package config

/**
 * The kinds of pattern a practice screen plays. The title is stored as the selection's pattern name
 * and equals the `title` of the level's pattern data.
 */
enum class PatternLevel(val title: String) {
    NONE(""),
    BASIC("Basic Pattern"),
    INTERMEDIATE("Intermediate Pattern"),
    ADVANCE("Advance Pattern"),
    SPECIAL("Special Pattern"),
    Custom("Custom"),
    Favourite("Favourite"),
    Aalap("Aalap"),
    SargamGeet("Sargam"),
    Taan("Taan");

    companion object {
        /**
         * Maps a stored pattern name back to its level; titles must stay unique, or associateBy
         * keeps only the last.
         */
        val byName: Map<String, PatternLevel> = entries.associateBy { it.title }
    }
}
