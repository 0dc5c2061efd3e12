/*
 * Exposes a Flow of data and a suspending load that takes a two-argument transform.
 */
package app.coroutines2;

import app.flow.Flow;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public interface DataSource {

	Flow getData();

	Object load(Function2 transform, Continuation continuation);
}
