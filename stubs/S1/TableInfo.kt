// Room's TableInfo and TableInfo.Column, under the names the merged app/ralrozo/db/TypedHolder.kt
// (validateSchema, the database's schema check) imports them by.
package S1

typealias TableInfo = androidx.room.util.TableInfo

typealias Column = androidx.room.util.TableInfo.Column
