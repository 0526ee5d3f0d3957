// Stands in for Kotlin's Continuation under the shrunk name that app/db/model/DatabasePrefetch.java uses.
package q6

interface d_2
