/*
 * Keeps the tabla selection row with id 0 in a LiveData, backed by a TablaRepository over the Room
 * tabla DAO. Construction loads that row. If the row is missing, it inserts a default and
 * publishes that. Until the LiveData is first filled, the getters return fixed defaults.
 * updatePattern edits the held entity, and saveSelection writes it and then posts it.
 */
package app.db.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import app.db.repository.TablaRepository
import kotlinx.coroutines.launch

class TablaViewModel(application: Application) : AndroidViewModel(application) {
    val repository: TablaRepository

    val selectionLiveData = MutableLiveData<TablaEntity>()

    init {
        val database = AppDatabase.getDatabase(application)
        repository = TablaRepository(database.tablaDao())
        viewModelScope.launch {
            // The default row has id 0, raag "Adana", pattern "Lehra", position 0, and a
            // BaseMusicEntity built with its own defaults. Before this posts, getRaagName answers
            // "Yaman" instead.
            val selection = TablaEntity(0,"Adana","Lehra",0, BaseMusicEntity())
            repository.load(0)?.let {
                // Set LiveData on the main thread
                selectionLiveData.postValue(it)

                } ?: run {
                    // No selection exists, insert the initial one
                    repository.insert(selection)
                    selectionLiveData.postValue(selection)
                }

        }
    }
    fun getPatternPosition(): Int {
        return selectionLiveData.value?.patternPosition ?: 0
    }
    fun getRaagName(): String {
        return selectionLiveData.value?.raagName ?: "Yaman"
    }

    /**
     * Stored values are hundredths: 150 reads as 1.5f. Missing selection gives 10.0f.
     */
    // The screens' property name for the same value.
    @get:JvmName("raagNameValue") val raagName get() = getRaagName()
    /**
     * JvmName stops these getters from clashing with getRaagName and getPatternPosition, which
     * already use those JVM names.
     */
    @get:JvmName("patternPositionValue") val patternPosition get() = getPatternPosition()

    val stringGain: Float get() {
        return selectionLiveData.value?.baseMusicEntity?.stringVolume?.toFloat()?.div(100.0f) ?: 10.0f
    }

    val tablaGain: Float get() {
        return selectionLiveData.value?.baseMusicEntity?.tablaVolume?.toFloat()?.div(100.0f) ?: 10.0f
    }

    val tanpuraGain: Float get() {
        return selectionLiveData.value?.baseMusicEntity?.tanpuraVolume?.toFloat()?.div(100.0f) ?: 10.0f
    }

    /**
     * Nothing happens until a selection has been posted. After that, the held entity is changed in
     * place and then saved.
     */
    fun updatePattern(position: Int,newPattern:String ) {
        selectionLiveData.value?.patternName = newPattern
        selectionLiveData.value?.patternPosition = position
        selectionLiveData.value?.let {
            saveSelection(it)
        }
    }

    fun saveSelection(entity: TablaEntity) {
        viewModelScope.launch {
            // The write finishes before postValue, so observers get the entity only once it is
            // stored. If save throws, the post is skipped.
            repository.save(entity)
            selectionLiveData.postValue(entity)
        }
    }
}
