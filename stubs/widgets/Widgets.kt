// Stands in for ConstraintLayout's ConstraintWidget and ConstraintWidgetContainer as the merged
// DaoHolder (BasicMeasure of constraintlayout-core 2.1, not on the classpath) calls them; nothing
// in the app reaches that part.
package widgets

interface LayoutWidget {
    val dimensionBehaviors: IntArray
    val dimensionRatio: Float
    val resolvedMatchConstraintDefault: IntArray
    var hasBaseline: Boolean
    fun getWidth(): Int
    fun getHeight(): Int
    fun setWidth(width: Int)
    fun setHeight(height: Int)
    fun setBaselineDistance(distance: Int)
}

interface WidgetContainer : LayoutWidget {
    var minWidth: Int
    var minHeight: Int
    var pass: Int
    val children: List<*>
    val dependencyGraph: DependencyGraph
    fun layout()
}

interface DependencyGraph {
    var invalidated: Boolean
}
