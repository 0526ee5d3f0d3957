/*
 * Holds one entry with a name, a value and a key read from JSON. Only key and value are exposed;
 * name takes part solely in equality, hashing and toString.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class GoonPattern{
    @SerializedName("name")
    private val name: String? = null

    @SerializedName("value")
    private val value: Int? = null

    @SerializedName("key")
    private val key: String? = null


    /**
     * Both getters return null when the JSON omitted the field.
     */
    fun getKey(): String? = key
    fun getValue(): Int? = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoonPattern) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (key != other.key) return false

        return true
    }

    /**
     * For example, a null name, value 5 and a null key give (0*31+5)*31+0 = 155.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GoonPattern(name=$name, value=$value, key=$key)"
    }
}
