/*
 * Turns select into an unbiased one by collecting clauses instead of registering them at once.
 * Each invoke overload stores a ClauseData, and doSelect shuffles the list and registers every
 * entry before running the normal selection, so no clause wins more often because of where it was
 * written.
 */
package kotlinx.coroutines.selects

import kotlin.coroutines.CoroutineContext

internal open class UnbiasedSelectImplementation<R>(context: CoroutineContext): SelectImplementation<R>(context) {

    // Clauses are collected here and registered in random order when doSelect() runs.
    private val clausesToRegister = ArrayList<ClauseData>()

    override suspend fun doSelect(): R {
        shuffleAndRegisterClauses()
        return super.doSelect()
    }

    /**
     * The list is cleared in finally, so an exception during registration leaves no stale clauses
     * behind.
     */
    private fun shuffleAndRegisterClauses() {
        try {
            clausesToRegister.shuffle()
            clausesToRegister.forEach { it.register() }
        } finally {
            clausesToRegister.clear()
        }
    }

    /**
     * Clauses without parameters carry PARAM_CLAUSE_0, while one-parameter clauses below pass null
     * and two-parameter clauses pass the caller's param.
     */
    override fun SelectClause0.invoke(block: suspend () -> R) {
        clausesToRegister += ClauseData(
            clauseObject = clauseObject,
            regFunc = regFunc,
            onCancellationConstructor = onCancellationConstructor,
            processResFunc = processResFunc,
            param = PARAM_CLAUSE_0,
            block = block
        )
    }

    override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        clausesToRegister += ClauseData(
            clauseObject = clauseObject,
            regFunc = regFunc,
            onCancellationConstructor = onCancellationConstructor,
            processResFunc = processResFunc,
            param = null,
            block = block
        )
    }

    override fun <P, Q> SelectClause2<P, Q>.invoke(param: P, block: suspend (Q) -> R) {
        clausesToRegister += ClauseData(
            clauseObject = clauseObject,
            regFunc = regFunc,
            onCancellationConstructor = onCancellationConstructor,
            processResFunc = processResFunc,
            param = param,
            block = block
        )
    }
}
