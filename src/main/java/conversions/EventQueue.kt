package conversions

/** Where the conversions gateway is and how to sign in to it. */
class Credentials(val endpoint: String, val datasetId: String, val accessKey: String)

/** The events waiting to be uploaded to the conversions gateway. */
object EventQueue {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var credentials: Credentials
    var pendingEventList: MutableList<Any?> = mutableListOf()
    /**
     * Any code from 200 to 299 counts as success.
     */
    val successCodes = 200..299

    fun pendingEvents() = pendingEventList
}
