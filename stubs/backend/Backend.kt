// Stand-in for the utility's backend, which can't be had here: a small in-memory HTTP server on
// 127.0.0.1 that answers the requests the app's API interfaces declare from its own state, and
// changes that state on the requests that change it. Sign-in is not part of the app: a run or a
// test takes a session from issueSession() and stores it as a sign-in would.
package backend

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID

class Backend : Dispatcher() {

    /** One request as the routes see it: the query name and the decoded form fields. */
    class Call(val query: String, val fields: Map<String, String>) {
        operator fun get(name: String): String? = fields[name]
        fun int(name: String): Int = fields[name]?.toIntOrNull() ?: 0
    }

    private val server = MockWebServer()
    private val gson = Gson()
    private val sessions = mutableSetOf<String>()
    private val routes = mutableMapOf<String, (Call) -> Any?>()
    private val publicQueries = mutableSetOf<String>()

    /** Every call answered, in order, for checks of what the app sent. */
    val calls = mutableListOf<Call>()

    val accounts = AccountsState()
    val payments = PaymentsState()
    val counters = CountersState()
    val stats = StatsState()
    val accountInfo = AccountInfoState()
    val profile = ProfileState()
    val services = ServicesState()

    init {
        installAccounts()
        installPayments()
        installCounters()
        installStats()
        installAccountInfo()
        installProfile()
        installServices()
    }

    fun route(query: String, public: Boolean = false, handler: (Call) -> Any?) {
        routes[query] = handler
        if (public) publicQueries += query
    }

    /** Starts the server on a free port of 127.0.0.1 and gives the base URL the app is to use. */
    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    fun issueSession(): String = UUID.randomUUID().toString().also { synchronized(sessions) { sessions += it } }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val query = url.queryParameter("proxyquery") ?: url.queryParameter("query").orEmpty()
        val handler = routes[query] ?: return MockResponse().setResponseCode(404)
        val call = Call(query, parseForm(request.body.readUtf8()))
        val answer = synchronized(this) {
            calls += call
            if (query !in publicQueries && synchronized(sessions) { call["session"] !in sessions }) error("Session is not valid")
            else handler(call)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer))
    }

    private fun parseForm(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }
        .associate { pair ->
            val (key, value) = (pair.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    companion object {
        /** The failure answer: read as a failed BaseResponse and as an Example row with a non-zero code. */
        fun error(text: String, code: Int = 1): Map<String, Any?> = mapOf(
            "success" to false, "err_code" to code.toString(), "err_text" to text,
            "data" to listOf(mapOf("kd_result" to code, "nm_result" to text))
        )

        fun ok(data: Any?): Map<String, Any?> = mapOf("success" to true, "data" to data)

        fun result(text: String = "", vararg extra: Pair<String, Any?>): Map<String, Any?> =
            mapOf("data" to listOf(mapOf("kd_result" to 0, "nm_result" to text) + extra))
    }
}
