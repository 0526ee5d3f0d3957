// sqlite's SupportSQLiteDatabase, under the name the merged app/ralrozo/db/TypedHolder.kt
// (createTables/validateSchema) imports it by.
package V1

typealias SupportSQLiteDatabase = androidx.sqlite.db.SupportSQLiteDatabase
