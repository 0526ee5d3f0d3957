// Stands in for the shared default values and services the merged ServiceHolder (kinds 11 and
// default get) reads; nothing in the app reaches those parts.
package common

import options.OptionValue
import values.ColorValue

interface SharedService

object Defaults {
    @JvmField val colorValue: ColorValue? = null
    @JvmField val optionValue: OptionValue? = null
}
