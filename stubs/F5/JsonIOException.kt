// Gson's JsonIOException, under the name the library kind 6 of the merged
// app/ralrozo/db/TypedHolder.kt (Gson ConstructorConstructor) imports it by; nothing in the app
// reaches that kind.
package F5

typealias JsonIOException = com.google.gson.JsonIOException
