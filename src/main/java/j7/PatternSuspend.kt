@file:JvmName("PatternSuspend")

package j7

import androidx.room.CoroutinesRoom
import app.db.model.Pattern
import app.db.model.PatternCallable
import app.db.model.PatternDao
import app.db.model.PatternEntity

/**
 * Adds the pattern to the group with this title, creating the group when there is none.
 */
suspend fun savePattern(dao: PatternDao, title: String, pattern: Pattern): PatternEntity {
    val group = dao.findByTitle(title)
    if (group == null) {
        val entity = PatternEntity(title, 0, listOf(pattern))
        val id = CoroutinesRoom.execute(dao.database, true, PatternCallable(dao, entity, 0)) as Long
        return PatternEntity(title, id.toInt(), entity.pattern)
    }
    val entity = PatternEntity(title, group.id, group.pattern + pattern)
    CoroutinesRoom.execute(dao.database, true, PatternCallable(dao, entity, 1))
    return entity
}

/**
 * Removes the patterns of this name from the group with this title.
 */
suspend fun fetchPattern(dao: PatternDao, title: String, pattern: Pattern): PatternEntity {
    val group = dao.findByTitle(title)!!
    val entity = PatternEntity(title, group.id, group.pattern.filter { it.name != pattern.name })
    CoroutinesRoom.execute(dao.database, true, PatternCallable(dao, entity, 1))
    return entity
}
