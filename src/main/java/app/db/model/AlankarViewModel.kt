/*
 * Keeps the current AlankarSelection in LiveData for the screens and hands it to
 * loadAlankarCoroutine and storeAlankarCoroutine on viewModelScope. Loading starts as soon as the
 * view model is built, and each update is written out through storeAlankarCoroutine. updatePattern
 * changes the selection object in place before storing it. The getters give fixed defaults until
 * state holds a value.
 */
package app.db.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.db.repository.AlankarRepository
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import kotlinx.coroutines.launch

class AlankarViewModel(application: Application) : AndroidViewModel(application) {
    val repository: AlankarRepository
    val state = MutableLiveData<AlankarSelection>()

    init {
        val db = AppDatabase.getDatabase(application)
        repository = AlankarRepository(db.selectionDao())
        // repository is assigned first because the coroutine is given this view model and may read
        // it.
        viewModelScope.launch { loadAlankarCoroutine(this@AlankarViewModel) }
    }

    fun updateState(selection: AlankarSelection) {
        viewModelScope.launch { storeAlankarCoroutine(this@AlankarViewModel, selection) }
    }

    fun updatePattern(position: Int, newPatternName: String) {
        // Before the first selection is posted, state is empty, so the call does nothing and the
        // new pattern is lost.
        state.value?.let {
            it.apply {
                patternName = newPatternName
                patternPosition = position
            }
            // The same object already in state is stored; state itself is not set again here.
            updateState(it)
        }
    }

    fun getPatternPosition() = state.value?.patternPosition ?: 0

    fun getPatternName() = state.value?.patternName ?: "Basic Pattern"

    // The screens' property names for the same values.
    @get:JvmName("patternNameValue") val patternName get() = getPatternName()
    @get:JvmName("patternPositionValue") val patternPosition get() = getPatternPosition()

    /**
     * Volumes are divided by 100, so 50 gives 0.5f. With no selection or no base entity the gain
     * is 10f, which is well above any volume of 100 or less.
     */
    fun getStringGain() = state.value?.baseMusicEntity?.stringVolume?.div(100f) ?: 10f

    fun getTablaGain() = state.value?.baseMusicEntity?.tablaVolume?.div(100f) ?: 10f

    fun getTanpuraGain() = state.value?.baseMusicEntity?.tanpuraVolume?.div(100f) ?: 10f
}
