package work

import futures.ResultFutureMarker

/** The work failed. */
class FailureResult : ResultFutureMarker()
