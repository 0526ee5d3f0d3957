package app.db.model

import com.google.gson.Gson

/**
 * Room type converter of pattern_database: the pattern list is kept as one JSON text column.
 */
class Converters(kind: Int) {
    /**
     * Gson keeps the list order; an empty list is written as "[]".
     */
    companion object {
        @JvmStatic
        fun serialize(patterns: List<Pattern>): String = Gson().toJson(patterns)
    }
}
