/*
 * Holds pattern data for the screens. insertPattern and deletePattern launch PatternInserter and
 * PatternUpdater on the IO dispatcher, and those post their results to patterns. fetchPattern and
 * getPatterns read a pattern by name straight from the DAO. Work launched in viewModelScope is
 * cancelled when the view model is cleared.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import app.db.model.PatternEntity
import app.db.model.Pattern as PatternRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.music.data.Pattern
import repo.PatternRepository

class PatternViewModel(application: Application) : AndroidViewModel(application) {
    val patterns: MutableLiveData<PatternEntity> = MutableLiveData()

    init {
        // Second live data instance, never stored
        MutableLiveData<PatternEntity>()
    }

    val repository = PatternRepository(AppDatabase.getDatabase(application).patternDao())

    companion object {
        @JvmStatic
        fun toEntity(pattern: Pattern) = PatternRecord(pattern.name, pattern.patterncode, pattern.silencecode, pattern.patternTime, pattern.gapTime, pattern.length)
    }

    fun insertPattern(patternName: String, pattern: PatternRecord) {
        viewModelScope.launch(Dispatchers.IO, block = PatternInserter(this, patternName, pattern))
    }

    fun deletePattern(patternName: String, pattern: PatternRecord) {
        viewModelScope.launch(Dispatchers.IO, block = PatternUpdater(this, patternName, pattern))
    }

    /**
     * Returns an empty list, never null, when no pattern has that name or its pattern list is
     * null.
     */
    suspend fun getPatterns(name: String) = fetchPattern(name)?.pattern ?: emptyList()

    /**
     * Logs the lookup result under a tag that includes the name, then returns the DAO's result for
     * that name.
     */
    suspend fun fetchPattern(name: String): PatternEntity? {
        val tag = "CustomPattern $name"
        Log.d(tag, "${repository.dao.findByTitle(name)}")
        return repository.dao.findByTitle(name)
    }
}
