/*
 * Models one pattern entry read from JSON through Gson. It is shown in lists through Displayable
 * and passed between Android components as a Parcelable. The parcel constructor and writeToParcel
 * must handle fields in the same order: the three strings first, then patternTime, gapTime and
 * length, each number after its int flag.
 */
package app.music.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pattern(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("patterncode")
    var patterncode: String? = null,
    @SerializedName("silencecode")
    val silencecode: String? = null,
    @SerializedName("patternTime")
    var patternTime: Double? = null,
    @SerializedName("gapTime")
    val gapTime: Double? = null,
    @SerializedName("length")
    var length: Int? = null
) : Displayable, Parcelable {
    /**
     * Splits the comma-joined patterncode into a new list on every read, so editing the result
     * leaves patterncode unchanged. For example, "a,b" gives [a, b], an empty string gives one
     * empty entry, and a null patterncode gives null.
     */
    val patternCodes: ArrayList<String>?
        get() = patterncode?.split(",")?.let { patternDataList ->
            arrayListOf(*patternDataList.toTypedArray())
        }


    /**
     * Reads the fields back in the order writeToParcel wrote them. A flag of 0 means the number
     * was null and nothing more was written for it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(patterncode)
        parcel.writeString(silencecode)
        // Nullable numbers are preceded by a presence flag: 0 for null, 1 when a value follows
        val patternTimeValue = patternTime
        if (patternTimeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(patternTimeValue)
        }
        val gapTimeValue = gapTime
        if (gapTimeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(gapTimeValue)
        }
        val lengthValue = length
        if (lengthValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lengthValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * In lists a pattern is a leaf: the name is its label, the header and subtitle are blank and
     * it has no child items.
     */
    override fun getLabel(): String? = name

    override fun getSubtitle(): String = ""

    override fun getItems(): List<Displayable>? = null

    override fun getHeader(): String = ""

    /**
     * Sets patternTime back to 1.0 in place and changes no other field.
     */
    fun resetPatternTime() {
        patternTime = 1.0
    }

    companion object CREATOR : Parcelable.Creator<Pattern> {
        override fun createFromParcel(parcel: Parcel): Pattern {
            return Pattern(parcel)
        }

        override fun newArray(size: Int): Array<Pattern?> {
            return arrayOfNulls(size)
        }
    }
}
