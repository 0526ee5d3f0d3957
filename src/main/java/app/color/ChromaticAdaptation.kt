/*
 * Converts colors between two Rgb spaces through one 3x3 matrix, which is built once in init and
 * then applied to each color. When the white points differ, any side whose white is not the
 * reference white is first adapted to it with the default adaptation matrix. transformToColor
 * linearizes the channels with the source EOTF, multiplies them by the matrix, encodes them with
 * the destination OETF and packs the result with alpha.
 */
package app.color

import graphics.Colors

/**
 * Internal class used to perform chromatic adaptation between two profiles.
 * Chromatic adaptation matrices are only computed if necessary.
 */
internal class ChromaticAdaptation(val source: Rgb, val destination: Rgb, adaptation: Int) :
    Connector(destination, source, destination, null) {
    /**
     * Combined source-to-destination matrix; transformToColor reads it one row at a time, rows 0
     * to 2.
     */
    private val matrix: FloatArray

    init {
        val destinationWhite = destination.whitePoint
        val sourceWhite = source.whitePoint
        val sameWhitePoint = ColorMath.compare(sourceWhite, destinationWhite)
        var sourceToXyz = source.toXyzMatrix
        var xyzToDestination = destination.fromXyzMatrix
        val transform: FloatArray
        if (sameWhitePoint) {
            // Same white point: the RGB -> XYZ -> RGB matrices are combined directly
            transform = ColorMath.multiply(xyzToDestination, sourceToXyz)
        } else {
            // A side whose white point is not the reference white is adapted to it first
            val sourceWhiteXyz = sourceWhite.toXyz()
            val destinationWhitePoint = destination.whitePoint
            val destinationWhiteXyz = destinationWhitePoint.toXyz()
            val referenceWhite = ColorMath.referenceWhite
            val referenceWhiteXyz = ColorMath.referenceWhiteXyz
            val adaptationMatrix = Adaptation.defaultAdaptation.matrix
            if (!ColorMath.compare(sourceWhite, referenceWhite)) {
                // Folds the adaptation from the source white to the reference white into the
                // source RGB-to-XYZ matrix; copyOf(3) passes only the first three reference XYZ
                // components.
                sourceToXyz = ColorMath.multiply(
                    ColorMath.chromaticAdaptation(adaptationMatrix, sourceWhiteXyz, referenceWhiteXyz.copyOf(3)),
                    sourceToXyz
                )
            }
            if (!ColorMath.compare(destinationWhitePoint, referenceWhite)) {
                // The destination side is adapted the same way and then inverted, so the result
                // maps reference-white XYZ back into destination RGB.
                xyzToDestination = ColorMath.inverse(
                    ColorMath.multiply(
                        ColorMath.chromaticAdaptation(adaptationMatrix, destinationWhiteXyz, referenceWhiteXyz.copyOf(3)),
                        destination.toXyzMatrix
                    )
                )
            }
            // Only when adaptation is 3, each XYZ axis is also scaled by source white over
            // destination white: X values of 0.9 and 1.0 give a factor of 0.9. A zero destination
            // component gives an infinite or NaN factor.
            transform = ColorMath.multiply(
                xyzToDestination,
                if (adaptation == 3) ColorMath.multiplyDiagonal(
                    floatArrayOf(
                        sourceWhiteXyz[0] / destinationWhiteXyz[0],
                        sourceWhiteXyz[1] / destinationWhiteXyz[1],
                        sourceWhiteXyz[2] / destinationWhiteXyz[2]
                    ),
                    sourceToXyz
                ) else sourceToXyz
            )
        }
        matrix = transform
    }

    override fun transformToColor(
        r: Float,
        g: Float,
        b: Float,
        alpha: Float
    ): Long {
        val source = source
        // x, y and z hold the linear source channels, not XYZ values.
        val x = source.eotf.transfer(r.toDouble()).toFloat()
        val y = source.eotf.transfer(g.toDouble()).toFloat()
        val z = source.eotf.transfer(b.toDouble()).toFloat()

        val m = matrix

        val r2 = ColorMath.dotRow0(m, x, y, z)
        val g2 = ColorMath.dotRow1(m, x, y, z)
        val b2 = ColorMath.dotRow2(m, x, y, z)

        val destination = destination

        return Colors.packColor(
            destination.oetf.transfer(r2.toDouble()).toFloat(),
            destination.oetf.transfer(g2.toDouble()).toFloat(),
            destination.oetf.transfer(b2.toDouble()).toFloat(),
            alpha, destination
        )
    }
}
