// Stands in for Google datatransport's TransportContext as the merged DaoHolder
// (TransportContext.Builder) builds it; nothing in the app reaches that part.
package transport

import delivery.DeliveryPriority

class DeliveryContext(val backendName: String, val extras: ByteArray?, val priority: DeliveryPriority)
