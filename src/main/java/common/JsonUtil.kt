package common

import org.json.JSONArray
import org.json.JSONObject

/** Converts org.json values to Kotlin collections. */
object JsonUtil {
    /**
     * Values keep their org.json types; an explicit JSON null stays JSONObject.NULL, not Kotlin
     * null.
     */
    fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { json.opt(it) }

    /** Each item as its JSON text. */
    fun toList(array: JSONArray): List<String> = (0 until array.length()).map { array.get(it).toString() }
}
