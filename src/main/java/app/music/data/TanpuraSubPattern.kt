/*
 * Leaf Displayable for one tanpura pattern read from JSON. The name is its label, and other code
 * can read the comma-separated pattern codes and the gap time. Silence code, pattern time and
 * length have no getters and matter only to equality, hashing and toString.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class TanpuraSubPattern : Displayable{

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("silencecode")
    private var silenceCode: String?= null

    @SerializedName("patterncode")
    private var patternCode: String? = null

    /**
     * Both times are stored as Double, so equality compares their exact values.
     */
    @SerializedName("patternTime")
    private var patternTime: Double? = null

    @SerializedName("gapTime")
    private var gapTime: Double? = null

    @SerializedName("length")
    private var length: Int? = null

    override fun getItems(): List<Displayable>? = null

    override fun getSubtitle(): String = ""
    override fun getLabel(): String? = name

    override fun getHeader(): String ?= ""


    /**
     * Splits on commas without trimming, so "1, 2" yields "1" and " 2". A missing code yields
     * null.
     */
    fun getPatternCodes(): List<String>? = patternCode?.split(",")
    fun getGapTime(): Double? = gapTime
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TanpuraSubPattern) return false

        if (name != other.name) return false
        if (silenceCode != other.silenceCode) return false
        if (patternCode != other.patternCode) return false
        if (patternTime != other.patternTime) return false
        if (gapTime != other.gapTime) return false
        if (length != other.length) return false

        return true
    }

    /**
     * Every field feeds the hash, including those without getters, and each null counts as 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (silenceCode?.hashCode() ?: 0)
        result = 31 * result + (patternCode?.hashCode() ?: 0)
        result = 31 * result + (patternTime?.hashCode() ?: 0)
        result = 31 * result + (gapTime?.hashCode() ?: 0)
        result = 31 * result + (length?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String{
        return "TanpuraSubPattern(name=$name, silencecode=$silenceCode, patterncode=$patternCode, patternTime=$patternTime, gapTime=$gapTime, length=$length)"
    }

}
