/*
 * Same steps as PatternInserter, but passes mode 1 to SwitchFunction. postValue hands the entity
 * to observers on the main thread, so it works from the IO dispatcher.
 */
package unnamed

import app.db.model.PatternEntity
import app.db.model.SwitchFunction
import androidx.room.withTransaction
import app.db.model.Pattern
import kotlinx.coroutines.CoroutineScope

class PatternUpdater(
    private val owner: PatternViewModel,
    private val patternName: String,
    private val pattern: Pattern,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = owner.repository.dao
        val entity = dao.database.withTransaction(SwitchFunction(dao, patternName, pattern, 1) as suspend () -> PatternEntity)
        owner.patterns.postValue(entity!!)
    }
}
