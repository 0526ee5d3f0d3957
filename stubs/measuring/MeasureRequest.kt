// Stands in for ConstraintLayout's BasicMeasure.Measure as the merged DaoHolder (BasicMeasure)
// fills and reads it; nothing in the app reaches that part.
package measuring

class MeasureRequest {
    var horizontalBehavior = 0
    var verticalBehavior = 0
    var horizontalDimension = 0
    var verticalDimension = 0
    var measuredWidth = 0
    var measuredHeight = 0
    var measuredBaseline = 0
    var measuredHasBaseline = false
    var measuredNeedsSolverPass = false
    var measureStrategy = 0
}
