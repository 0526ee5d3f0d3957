// Stands in for Compose ui-graphics' colorspace internals (Rgb, Connector, ColorModel, WhitePoint,
// Adaptation, the ColorSpaces matrix helpers) as the library files in app/color call them; nothing
// in the app reaches them.
package app.color

class Model

fun interface TransferFunction {
    fun transfer(x: Double): Double
}

abstract class WhitePoint {
    abstract fun toXyz(): FloatArray
}

abstract class Rgb(name: String, model: Model, id: Int) : ColorSpace(name, model, id) {
    abstract val whitePoint: WhitePoint
    abstract val toXyzMatrix: FloatArray
    abstract val fromXyzMatrix: FloatArray
    abstract val eotf: TransferFunction
    abstract val oetf: TransferFunction
    abstract val rawEotf: TransferFunction
    abstract val rawOetf: TransferFunction
    abstract val minValue: Float
    abstract val maxValue: Float
}

open class Connector(
    source: ColorSpace,
    destination: ColorSpace,
    transformSource: ColorSpace,
    transformDestination: ColorSpace?
) {
    open fun transformToColor(r: Float, g: Float, b: Float, alpha: Float): Long = TODO()
}

class Adaptation(val matrix: FloatArray) {
    companion object {
        val defaultAdaptation: Adaptation
            get() = TODO()
    }
}

object ColorMath {
    val referenceWhite: WhitePoint
        get() = TODO()
    val referenceWhiteXyz: FloatArray
        get() = TODO()
    fun compare(a: WhitePoint, b: WhitePoint): Boolean = TODO()
    fun multiply(lhs: FloatArray, rhs: FloatArray): FloatArray = TODO()
    fun inverse(m: FloatArray): FloatArray = TODO()
    fun chromaticAdaptation(matrix: FloatArray, srcWhitePoint: FloatArray, dstWhitePoint: FloatArray): FloatArray = TODO()
    fun multiplyDiagonal(lhs: FloatArray, rhs: FloatArray): FloatArray = TODO()
    fun dotRow0(m: FloatArray, x: Float, y: Float, z: Float): Float = TODO()
    fun dotRow1(m: FloatArray, x: Float, y: Float, z: Float): Float = TODO()
    fun dotRow2(m: FloatArray, x: Float, y: Float, z: Float): Float = TODO()
}
