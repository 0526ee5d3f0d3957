/*
 * Coroutine block that runs SwitchFunction in mode 0 inside one Room transaction and posts the
 * resulting entity to the view model's patterns. A null result throws at the !!.
 */
package unnamed

import app.db.model.PatternEntity
import app.db.model.SwitchFunction
import androidx.room.withTransaction
import app.db.model.Pattern
import kotlinx.coroutines.CoroutineScope

class PatternInserter(
    private val owner: PatternViewModel,
    private val patternName: String,
    private val pattern: Pattern,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = owner.repository.dao
        val entity = dao.database.withTransaction(SwitchFunction(dao, patternName, pattern, 0) as suspend () -> PatternEntity)
        owner.patterns.postValue(entity!!)
    }
}
