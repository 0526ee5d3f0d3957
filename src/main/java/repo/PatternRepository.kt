package repo

import app.db.model.PatternDao

/**
 * Holds the pattern DAO for the pattern view model.
 */
class PatternRepository(val dao: PatternDao)
