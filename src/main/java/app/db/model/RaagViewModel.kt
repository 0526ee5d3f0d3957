/*
 * Holds the current raag selection in a LiveData and persists changes through a RaagRepository
 * built on the Room database's raag DAO. Construction starts loadRaag in the view model's scope.
 * Until the LiveData holds an entity, every getter returns its fixed default. updatePattern edits
 * the held entity in place and passes it to updateSelection, which saves it and then posts it to
 * observers.
 */
package app.db.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import kotlinx.coroutines.launch
import repository.RaagRepository

class RaagViewModel(application: Application) : AndroidViewModel(application) {
    val repository: RaagRepository
    val selectionLiveData = MutableLiveData<RaagEntity>()

    init {
        val database = AppDatabase.getDatabase(application)
        repository = RaagRepository(database.raagDao())
        // viewModelScope cancels this load if the view model is cleared before it finishes.
        viewModelScope.launch { loadRaag(this@RaagViewModel) }
    }
    fun getRaagName(): String {
        return selectionLiveData.value?.raagName ?: "Yaman"
    }
    fun getPatternPosition(): Int {
        return selectionLiveData.value?.patternPosition ?: 0
    }
    fun getPatternName(): String {
        return selectionLiveData.value?.patternName ?: "Aalap"
    }

    fun getTaanName(): String {
        return selectionLiveData.value?.taanName ?: "8_Matra"
    }

    /**
     * Stored values are hundredths: 250 reads as 2.5f. With no selection or music entity the
     * result is 10.0f.
     */
    // The screens' property names for the same values.
    @get:JvmName("raagNameValue") val raagName get() = getRaagName()
    /**
     * Each JvmName is needed because the get functions already use the JVM getter names these
     * properties would otherwise get.
     */
    @get:JvmName("taanNameValue") val taanName get() = getTaanName()
    @get:JvmName("patternNameValue") val patternName get() = getPatternName()
    @get:JvmName("patternPositionValue") val patternPosition get() = getPatternPosition()

    fun getStringGain():Float {
        return selectionLiveData.value?.baseMusicEntity?.stringVolume?.toFloat()?.div(100.0f) ?: 10.0f
    }
    fun getTablaGain():Float {
        return selectionLiveData.value?.baseMusicEntity?.tablaVolume?.toFloat()?.div(100.0f) ?: 10.0f
    }
    fun getTanpuraGain():Float {
        return selectionLiveData.value?.baseMusicEntity?.tanpuraVolume?.toFloat()?.div(100.0f) ?: 10.0f
    }

    /**
     * With no entity loaded, nothing changes and nothing is saved. Otherwise the entity is changed
     * in place, so getters see the new pattern before the save ends.
     */
    fun updatePattern(position: Int,newPattern:String ) {
        selectionLiveData.value?.patternName = newPattern
        selectionLiveData.value?.patternPosition = position
        selectionLiveData.value?.let {
            updateSelection(it)
        }
    }
    fun updateSelection(entity: RaagEntity) {
        // The save runs before postValue, so observers hear of the change only after the
        // repository returns, and a throwing save skips the post.
        viewModelScope.launch {
            repository.saveEntity(entity)
            selectionLiveData.postValue(entity)
        }
    }

}
