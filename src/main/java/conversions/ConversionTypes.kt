package conversions

/** Kinds of app event the conversions upload handles. */
enum class EventType { MOBILE_APP_INSTALL, CUSTOM, OTHER }

/** Sections of a conversions event. */
enum class FieldType { APP_DATA, USER_DATA, CUSTOM_DATA }

/** Top-level app event keys that go to user_data or app_data. */
enum class UserDataKey(val rawValue: String) {
    /**
     * rawValue is the key as written in the app event; renaming it stops that key being found.
     */
    USER_DATA("user_data"), ADVERTISER_ID("advertiser_id"), APP_VERSION("app_version")
}

/** Keys of one custom event. */
enum class AppEventField(val rawValue: String) {
    /**
     * rawValue is the key inside one custom event.
     */
    EVENT_NAME("event_name"), EVENT_TIME("event_time"), VALUE("value"), CURRENCY("currency")
}

/** Top-level keys copied as they are into each event. */
enum class CustomKey(val rawValue: String) { EVENT_ID("event_id") }

/** Field names of a conversions event. */
enum class OutputField(val rawValue: String) {
    /**
     * rawValue is the field name written to the conversions event.
     */
    ADVERTISER_ID("advertiser_id"), APP_VERSION("app_version"), EVENT_NAME("event_name"),
    EVENT_TIME("event_time"), VALUE("value"), CURRENCY("currency")
}

/** Standard event names of the conversions gateway. */
enum class StandardEventName(val rawValue: String) { PURCHASE("Purchase") }

/** Where a [UserDataKey] goes: a null [field] means its JSON value is merged into the section. */
class SectionField(val section: FieldType, val field: OutputField?)

/** Where an [AppEventField] goes: a null [section] keeps it at the event's top level. */
class ParameterMapping(val section: FieldType?, val output: OutputField)
