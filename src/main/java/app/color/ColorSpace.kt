package app.color

/**
 * Base class of the color spaces.
 *
 * @property name The name of the color space, must not be empty
 * @property model The color model of the color space
 * @property id The ID of the color space (between -1 and 63)
 * */
@Suppress("unused", "ConstructorParameterNaming")
abstract class ColorSpace internal constructor(
    val name: String,
    val model: Model,
    val id: Int
) {

    /**
     * Construction fails with IllegalArgumentException on an empty name or an id outside -1..63.
     */
    init {
        require(name.length != 0) {
            "The name of a color space cannot be null and must contain at least 1 character"
        }
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    /**
     * Computes the luminance of the specified color.
     *
     * @param r the value of the red component
     * @param g the value of the green component
     * @param b the value of the blue component
     */
    abstract fun computeLuminance(r: Float, g: Float, b: Float): Float

    /**
     * Subclasses override this when their transfer functions are identity.
     */
    open val isLinear: Boolean
        get() = false

    abstract fun toLinear(index: Int): Float

    abstract fun fromLinear(index: Int): Float

    abstract fun pack(r: Float, g: Float, b: Float): Long

    abstract fun convertColor(
        r: Float,
        g: Float,
        b: Float,
        a: Float,
        colorSpace: ColorSpace
    ): Long

    /**
     * Two spaces are equal only if they have the same concrete class, id, name and model; a
     * subclass with identical fields is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val colorSpace = other as ColorSpace
        return if (id != colorSpace.id) {
            false
        } else name == colorSpace.name && model == colorSpace.model
    }

    /**
     * Combines the same three fields equals compares, so equal spaces hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    override fun toString(): String {
        return "$name (id=$id, model=$model)"
    }
}
