/*
 * Holds one pattern's nullable name, codes, timings and length. equals, hashCode and toString
 * cover all of these plus id.
 */
package app.db.model

class Pattern(
    val name: String?,
    val patternCode: String?,
    val silenceCode: String?,
    val patternTime: Double?,
    val gapTime: Double?,
    val length: Int?
) {
    /**
     * id is always 0, so it never tells two patterns apart in equals or hashCode.
     */
    val id = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pattern) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (patternCode != other.patternCode) return false
        if (silenceCode != other.silenceCode) return false
        if (patternTime != other.patternTime) return false
        if (gapTime != other.gapTime) return false
        if (length != other.length) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // Each field is folded in with the usual multiplier 31, and a null field counts as 0.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (patternCode?.hashCode() ?: 0)
        result = 31 * result + (silenceCode?.hashCode() ?: 0)
        result = 31 * result + (patternTime?.hashCode() ?: 0)
        result = 31 * result + (gapTime?.hashCode() ?: 0)
        result = 31 * result + (length?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Pattern(id=$id, name=$name, patterncode=$patternCode, silencecode=$silenceCode, patternTime=$patternTime, gapTime=$gapTime, length=$length)"
    }
}
