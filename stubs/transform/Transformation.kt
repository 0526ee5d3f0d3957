// Stands in for Coil's Transformation as the library file unnamed/ContextFloatKey.kt implements it;
// nothing in the app reaches it.
package transform

interface Transformation {
    val cacheKey: String
}
