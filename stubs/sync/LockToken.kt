// Stands in for Compose's SynchronizedObject as the merged DaoHolder (AsyncTypefaceCache) locks
// on it; nothing in the app reaches that part.
package sync

class LockToken(val kind: Int)
