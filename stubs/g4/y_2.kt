// Stands in for the FIDO request options that the library kind 27 of the merged
// app/ralrozo/db/TypedHolder.kt passes on; nothing in the app reaches that kind.
package g4

class y_2
