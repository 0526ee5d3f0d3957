package app.db.repository

import app.db.model.DaoHolder

/**
 * Holds the alankar screen's selection DAO; the view model's coroutines read and write through it.
 */
class AlankarRepository(val dao: DaoHolder)
