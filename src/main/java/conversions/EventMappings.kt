package conversions

/** Tables that map app event keys and names to conversions events. */
object EventMappings {
    /**
     * USER_DATA has no output field, so its JSON is merged into user_data instead of set under a
     * key.
     */
    val fieldMappings = mapOf(
        UserDataKey.USER_DATA to SectionField(FieldType.USER_DATA, null),
        UserDataKey.ADVERTISER_ID to SectionField(FieldType.USER_DATA, OutputField.ADVERTISER_ID),
        UserDataKey.APP_VERSION to SectionField(FieldType.APP_DATA, OutputField.APP_VERSION),
    )
    val parameterMappings = mapOf(
        AppEventField.EVENT_NAME to ParameterMapping(null, OutputField.EVENT_NAME),
        AppEventField.EVENT_TIME to ParameterMapping(null, OutputField.EVENT_TIME),
        AppEventField.VALUE to ParameterMapping(FieldType.CUSTOM_DATA, OutputField.VALUE),
        AppEventField.CURRENCY to ParameterMapping(FieldType.CUSTOM_DATA, OutputField.CURRENCY),
    )
    /**
     * Only app_purchase is renamed; other event names have no entry.
     */
    val eventNameMappings = mapOf("app_purchase" to StandardEventName.PURCHASE)

    /** Event time as a Long, numeric values as a Double, anything else unchanged. */
    fun normalizeValue(value: Any, key: String): Any {
        // Non-numeric strings come back unchanged, e.g. "USD".
        val number = value as? Number ?: value.toString().toDoubleOrNull() ?: return value
        // E.g. "12.7" under event_time gives 12L; "9.99" under value gives 9.99.
        return if (key == AppEventField.EVENT_TIME.rawValue) number.toLong() else number.toDouble()
    }
}
