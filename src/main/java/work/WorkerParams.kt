package work

import java.util.UUID
import java.util.concurrent.Executor

/** What a worker is started with: its id, input data, factory and background executor. */
class WorkerParams(
    val id: UUID,
    val inputData: InputData,
    val workerFactory: WorkerFactory,
    val backgroundExecutor: Executor
)

/** The input data of a work, by key. */
class InputData(val values: Map<String, Any?>)
