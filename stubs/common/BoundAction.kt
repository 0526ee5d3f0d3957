// Stands in for an unidentified library callback the merged DaoHolder (kind 9) builds; nothing in
// the app reaches that kind.
package common

class BoundAction(val owner: Any, val kind: Int)
