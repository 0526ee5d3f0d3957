// Room's RoomOpenHelper.ValidationResult, under the name the merged app/ralrozo/db/TypedHolder.kt
// (validateSchema, the database's schema check) imports it by.
package G3

typealias ValidationResult = androidx.room.RoomOpenHelper.ValidationResult
