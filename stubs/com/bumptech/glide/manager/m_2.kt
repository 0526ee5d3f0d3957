// Stands in for Coil's RealNetworkObserver network callback, which the shrinker filed under
// Glide's package, as the merged ResourceFactory (kind 10) builds it; nothing in the app reaches
// that kind.
package com.bumptech.glide.manager

import android.net.ConnectivityManager

class m_2(val observer: Any, val kind: Int) : ConnectivityManager.NetworkCallback()
