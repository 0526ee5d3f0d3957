// Stands in for Google datatransport's Priority as the merged DaoHolder (TransportContext.Builder)
// holds it; nothing in the app reaches that part.
package delivery

enum class DeliveryPriority { DEFAULT, VERY_LOW, HIGHEST }
