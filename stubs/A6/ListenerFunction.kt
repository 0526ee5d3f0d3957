// Stands in for Kotlin's Function1 as the library file graphics/shape/ShapeSizeLambda.kt implements
// it; nothing in the app reaches it.
package A6

interface ListenerFunction<T> : (T) -> Unit
