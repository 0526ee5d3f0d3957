// Stands in for the Google Play services measurement types (consent state, app-instance-id
// service call) as the merged QueryCallable (kinds 5, 6 and above) calls them; nothing in the
// app reaches those kinds.
package measurement

enum class ConsentType { ANALYTICS_STORAGE }

interface ConsentState {
    fun isGranted(type: ConsentType): Boolean

    companion object {
        fun parse(source: Int, settings: String?): ConsentState = TODO()
    }
}

class RequestHolder(val appId: String, val consentSettings: String?)

class ResultHolder(val result: Any?)

interface ServiceCall {
    val service: Service

    interface Service {
        val store: Store
        fun ensureReady()
        fun loadForApp(appId: String): Any?
    }

    interface Store {
        fun query(argument: String): Any?
    }
}

interface ConsentHolder {
    fun getConsent(appId: String): ConsentState
    fun appStateFor(request: RequestHolder): AppState
    fun logger(): Logger

    interface AppState {
        fun readAppInstanceId(): String?
    }

    interface Logger {
        val warn: Log
    }

    interface Log {
        fun log(message: String)
    }

    companion object {
        fun ensureInitialized(store: ServiceCall.Store) {}
    }
}
