package app.color

import mathutils.MathUtils
import kotlin.jvm.internal.Lambda

/**
 * kind 0 clamps the input to the owner's range and then applies the EOTF. Any other kind applies
 * the OETF and then clamps the output.
 */
class ModelMapper(val owner: Rgb, private val kind: Int) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(p1: Any?): Any {

        when(kind){
            0 -> return  owner.rawEotf.transfer(MathUtils.clamp((p1 as Number).toDouble(),owner.minValue.toDouble(),owner.maxValue.toDouble()))
            else -> return MathUtils.clamp(owner.rawOetf.transfer((p1 as Number).toDouble()), owner.minValue.toDouble(),owner.maxValue.toDouble())
        }
    }



}
