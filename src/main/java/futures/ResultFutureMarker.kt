package futures

/** Base type of a work result. */
open class ResultFutureMarker
