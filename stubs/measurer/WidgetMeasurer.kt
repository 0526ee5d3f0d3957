// Stands in for ConstraintLayout's BasicMeasure.Measurer as the merged DaoHolder (BasicMeasure)
// calls it; nothing in the app reaches that part.
package measurer

import measuring.MeasureRequest
import widgets.LayoutWidget

interface WidgetMeasurer {
    fun measure(widget: LayoutWidget, measure: MeasureRequest)
}
