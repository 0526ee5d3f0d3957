@file:JvmName("PatternSuspend")

package app.db.model

import androidx.room.CoroutinesRoom

/**
 * Adds the pattern to the group with this title, creating the group when there is none.
 */
suspend fun savePattern(dao: PatternDao, title: String, pattern: Pattern): PatternEntity {
    // Groups are found by title, not by id.
    val group = dao.findByTitle(title)
    if (group == null) {
        val entity = PatternEntity(title, 0, listOf(pattern))
        val id = CoroutinesRoom.execute(dao.database, true, PatternCallable(dao, entity, 0)) as Long
        // The new row's id, cast from Long, becomes the group's id.
        return PatternEntity(title, id.toInt(), entity.pattern)
    }
    // Names are not checked, so a pattern with an existing name is added again.
    val entity = PatternEntity(title, group.id, group.pattern + pattern)
    CoroutinesRoom.execute(dao.database, true, PatternCallable(dao, entity, 1))
    return entity
}

/**
 * Removes the patterns of this name from the group with this title.
 */
suspend fun removePattern(dao: PatternDao, title: String, pattern: Pattern): PatternEntity {
    // Throws when no group has this title.
    val group = dao.findByTitle(title)!!
    // Every pattern with that name is removed, not only the first.
    val entity = PatternEntity(title, group.id, group.pattern.filter { it.name != pattern.name })
    CoroutinesRoom.execute(dao.database, true, PatternCallable(dao, entity, 1))
    return entity
}
