package work

import futures.ResultFutureMarker

/** The work should be run again later. */
class RetryResult : ResultFutureMarker()
