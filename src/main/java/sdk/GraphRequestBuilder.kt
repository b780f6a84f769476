package sdk

import android.os.Bundle
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import scheduling.TaskCallback

/** A Graph request: a path, its event data, and the params [execute] posts. */
class GraphRequestBuilder(
    val graphPath: String?,
    val graphObject: JSONObject? = null,
    val customEvents: String = "",
    val params: Bundle = Bundle(),
    val callback: TaskCallback? = null,
) {
    /** POSTs the params form-encoded to `<baseUrl>/<graphPath>`. */
    fun execute(): GraphResponse {
        // A baseUrl with no scheme makes the URL constructor throw MalformedURLException before
        // any connection opens.
        val con = URL("${GraphRequestExecutor.baseUrl}/$graphPath").openConnection() as HttpURLConnection
        con.requestMethod = "POST"
        con.doOutput = true
        // Every param must hold a String, because getString gives null for anything else and
        // encoding null throws.
        val body = params.keySet().joinToString("&") {
            URLEncoder.encode(it, "UTF-8") + "=" + URLEncoder.encode(params.getString(it), "UTF-8")
        }
        con.outputStream.use { it.write(body.toByteArray()) }
        val text = (if (con.responseCode < 400) con.inputStream else con.errorStream)?.bufferedReader()?.use { it.readText() }
        // An empty body or one that is not a JSON object gives a null json instead of an
        // exception.
        val response = GraphResponse(text?.let { runCatching { JSONObject(it) }.getOrNull() })
        callback?.onResult(response)
        return response
    }
}

/** The reply to a Graph request; [json] is null when it is no JSON object. */
class GraphResponse(val json: JSONObject?)
