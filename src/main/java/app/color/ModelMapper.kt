/*
 * Wraps one of an Rgb owner's raw transfer functions as a function: kind 0 clamps the input to the
 * owner's range before rawEotf, and other kinds clamp rawOetf's output.
 */
package app.color

import kotlin.jvm.internal.Lambda

class ModelMapper(val owner: Rgb, private val kind: Int) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(p1: Any?): Any {

        when(kind){
            0 -> return  owner.rawEotf.transfer((p1 as Number).toDouble().coerceIn(owner.minValue.toDouble(),owner.maxValue.toDouble()))
            else -> return owner.rawOetf.transfer((p1 as Number).toDouble()).coerceIn(owner.minValue.toDouble(),owner.maxValue.toDouble())
        }
    }



}
