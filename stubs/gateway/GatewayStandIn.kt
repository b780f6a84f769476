// Stand-in for two hosts that can't be had here: the conversions gateway and the Graph API.
// A local HTTP server on 127.0.0.1 (free port) that keeps what it receives.
package gateway

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/** Gateway uploads must carry [accessKey]; [indexingEnabled] is the per-app app indexing setting. */
class GatewayStandIn(private val accessKey: String) : AutoCloseable {
    /** Bodies received at `/capi/{datasetId}/events`. */
    val uploads = CopyOnWriteArrayList<JSONObject>()

    /** Graph requests received: path to form params. */
    val graphRequests = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    val indexingEnabled = ConcurrentHashMap<String, Boolean>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            var code = 200
            val reply = if (path.matches(Regex("/capi/[^/]+/events"))) {
                val json = JSONObject(body)
                uploads.add(json)
                if (json.optString("accessKey") != accessKey) code = 401
                "{}"
            } else {
                graphRequests.add(path to body.split("&").filter { it.isNotEmpty() }.associate {
                    val (k, v) = it.split("=", limit = 2).map { s -> URLDecoder.decode(s, "UTF-8") }
                    k to v
                })
                val appId = Regex("/([^/]+)/app_indexing_session").matchEntire(path)?.groupValues?.get(1)
                if (appId == null) """{"success":true}"""
                else indexingEnabled[appId]?.let { """{"is_app_indexing_enabled":$it}""" } ?: "{}"
            }
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
