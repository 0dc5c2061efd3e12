package app.flow

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** The values of [upstream] as Success; an error ends it with a Failure. */
class ResultFlow(private val upstream: Flow<Any?>) : Flow<Result<Any?>> {
    override suspend fun collect(collector: FlowCollector<Result<Any?>>) =
        upstream.map<Any?, Result<Any?>> { Success(it) }.catch { emit(Failure(it)) }.collect(collector)
}
