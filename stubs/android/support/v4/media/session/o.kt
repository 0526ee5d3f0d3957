// Stands in for a Dagger factory of three providers that the library constructor (kind 13, a
// Dagger component) of the merged app/ralrozo/db/TypedHolder.kt builds; nothing in the app reaches
// it.
package android.support.v4.media.session

class o(val first: Any?, val second: Any?, val third: Any?)
