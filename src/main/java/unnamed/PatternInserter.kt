package unnamed

import db.PatternQuery
import db.PatternRecord
import executor.QueryRunner
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body running the query with mode 0 for patternName and publishing the result to
 * patterns.
 */
class PatternInserter(
    private val owner: PatternViewModel,
    private val patternName: String,
    private val pattern: PatternRecord,
): suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = owner.repository.dao
        val entity = QueryRunner.execute(dao.database, PatternQuery(dao, patternName, pattern, 0))
        // Throws when the query returns null; otherwise observers get the entity.
        owner.patterns.postValue(entity!!)
    }
}
