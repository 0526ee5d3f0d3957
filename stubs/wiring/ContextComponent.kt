// Stands in for Google datatransport's CreationContext as the merged ServiceHolder (default get)
// builds it; nothing in the app reaches that part.
package wiring

import android.content.Context
import common.SharedService

class ContextComponent(val context: Context, val first: SharedService, val second: SharedService)
