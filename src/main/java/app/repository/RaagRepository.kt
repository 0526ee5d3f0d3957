/*
 * Loads raag practice content from asset paths, parsed by DataDecoder, and holds playback flags
 * for the screens that share it. Path builders strip spaces from the raag name and place it in a
 * fixed folder layout. Availability checks report through the optional listener. Nothing is
 * cached, so every lookup decodes its file again.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.audio.AudioConstants
import playback.PlaybackSpeed
import playback.RaagContentListener
import app.music.data.Notes
import app.music.data.MusicTextData
import app.music.data.NotesData
import app.music.data.Pattern
import app.music.data.PatternData
import app.music.data.Scale
import app.music.data.ScaleData
import app.music.data.SwarMandalData
import app.music.data.Tabla
import app.music.data.TablaBolData
import app.music.data.TablaTaalData
import app.music.data.TanpuraData
import app.music.data.TanpuraSubData
import app.music.data.TanpuraSubPattern
import app.music.data.Thaat
import app.music.data.ThaatData
import config.PatternLevel
import com.lorbedex.sanam.ralrozo.Utils.DataDecoder

open class RaagRepository(
    val appContext: Context
) {

    /**
     * While this is null, all availability updates from `updateAvailability` and `findPattern` are
     * silently dropped.
     */
    var listener: RaagContentListener? = null

    var needsRestart = true
    var isTanpuraOn = true
    var isStringOn = true
    var isTablaOn = true
    var isPlaying = false
    var needsDataReload = false
    var isSwarMandalOn = false

    var speed: PlaybackSpeed = PlaybackSpeed.ONE_X

    // The Alankar screen's names for the same members.
    var playbackSpeed: PlaybackSpeed get() = speed; set(value) { speed = value }
    val context: Context get() = appContext
    /**
     * Alias of `findThaatEntry`.
     */
    fun findThaat(name: String) = findThaatEntry(name)

    fun loadMusicText(): MusicTextData? {
        return DataDecoder.loadModel(appContext, "musicText/musicText", MusicTextData::class.java)
    }

    fun loadNotes(): ArrayList<Notes>? {
        val data = DataDecoder.loadModel(appContext, "Notes/Notes", NotesData::class.java)
        return data?.notes
    }

    fun loadPatterns(): ArrayList<PatternData> {
        val results = ArrayList<PatternData>()
        // Levels load in this fixed order, and any that fail to load are left out, so result
        // positions do not map to levels reliably.
        for (type in listOf("basic", "Intermediate", "Advance", "Special")) {
            val path = "patterns/" + type
            DataDecoder.loadPatternDataAlt(appContext, path)?.let { results.add(it) }
        }
        return results
    }

    /**
     * Reloads all level files on each call. The `!!` throws when no file's title equals
     * `level.title`, and an `index` past the end of the list throws as well.
     */
    fun getPattern(level: PatternLevel, index: Int): Pattern {
        val files = loadPatterns()
        val key = level.title
        return when (level) {
            PatternLevel.BASIC -> {
                Log.d("pattern pp", key)
                files.firstOrNull { it.title == key }!!
            }
            else -> files.firstOrNull { it.title == key }!!
        }.pattern[index]
    }

    fun loadLehra(raagName: String): PatternData? {
        // Spaces are removed, so "Yaman Kalyan" becomes the path
        // "Lehra/YamanKalyan/YamanKalyanLehra".
        val safe = raagName.split(" ").joinToString("")
        val base = "Lehra/"
        val path = base + safe + "/" + safe + "Lehra"
        return DataDecoder.loadPatternData(appContext, path)
    }

    fun getLehraPattern(index: Int, raagName: String): Pattern? {
        val safe = raagName.split(" ").joinToString("")
        val base = "Lehra/"
        val path = base + safe + "/" + safe + "Lehra"
        // This gives null when the file is missing or the item is not a Pattern, but an
        // out-of-range `index` throws.
        return DataDecoder.loadPatternData(appContext, path)?.items?.get(index) as? Pattern
    }

    fun getSwarmandalPattern(type: AudioConstants, name: String?): Pattern {
        Log.d("Stype ", type.name)
        // Each direction reads its own file. If the file fails to load or no pattern has the given
        // name, the non-null cast throws instead of returning null.
        return when (type) {
            AudioConstants.Aroha -> {
                val list = DataDecoder.loadPatternDataAlt(appContext, "Swarmandal/SwarmandalAroha")?.pattern
                list?.find { it.name == name } as Pattern
            }
            AudioConstants.Avaroha -> {
                val list = DataDecoder.loadPatternDataAlt(appContext, "Swarmandal/SwarmandalAvaroha")?.pattern
                list?.find { it.name == name } as Pattern
            }
        }
    }


    fun getTanpuraItem(index: Int, safeTanpura: String): TanpuraSubPattern? {
        // This has the same effect as the split-and-join used by the other path builders.
        val safe = safeTanpura.replace(" ", "")
        val model = DataDecoder.loadModel(appContext, "Tanpura/" + safe, TanpuraSubData::class.java)
        return model?.pattern?.get(index)
    }

    fun loadSwarmandal(): SwarMandalData? {
        return DataDecoder.loadModel(appContext, "Swarmandal/Swarmandal", SwarMandalData::class.java)
    }

    /**
     * For example, "Bhim Palasi" becomes "raag/aalap/BhimPalasi/BhimPalasiAalap".
     */
    fun loadAalap(safeRaag: String): PatternData? {
        val safe = safeRaag.split(" ").joinToString("")
        val rootDir = "raag/aalap/"
        val path = rootDir + safe + "/" + safe + "Aalap"
        return DataDecoder.loadPatternData(appContext, path)
    }

    fun loadSargamGeet(safeRaag: String): PatternData? {
        val safe = safeRaag.split(" ").joinToString("")
        val rootDir = "raag/sargamGeet/"
        val path = rootDir + safe + "/" + safe + "Sargam"
        return DataDecoder.loadPatternData(appContext, path)
    }

    /**
     * `taanType` names both the folder and the suffix, so ("8_Matra", "Bhim Palasi") reads
     * "raag/taan/8_Matra/BhimPalasi_8_Matra".
     */
    fun loadTaan(taanType: String, raagName: String): PatternData? {
        val safe = raagName.split(" ").joinToString("")
        val rootDir = "raag/taan/"
        val path = rootDir + taanType + "/" + safe + "_" + taanType
        return DataDecoder.loadPatternDataAlt(appContext, path)
    }

    /**
     * The flag sent to the listener is true when content is missing. Taan counts as missing only
     * when neither the 8_Matra nor the 16_Matra file loads. Each check fully decodes its file.
     */
    fun updateAvailability(raagName: String) {

        if (loadAalap(raagName) == null) {
            listener?.updateAalapState(true)
        } else {
            listener?.updateAalapState(false)
        }
        if (loadSargamGeet(raagName) == null) {
            listener?.updateSargamState(true)
        } else {
            listener?.updateSargamState(false)
        }

        if (loadTaan("8_Matra", raagName) == null && loadTaan("16_Matra", raagName) == null) {
            listener?.updateTaanState(true)
        } else {
            listener?.updateTaanState(false)
        }
    }

    fun loadTanpura(): TanpuraData? {
        return DataDecoder.loadModel(appContext, "Tanpura/tanpura", TanpuraData::class.java)
    }

    fun loadTabla(): TablaTaalData? {
        return DataDecoder.loadModel(appContext, "tabla/tabla", TablaTaalData::class.java)
    }

    fun loadTablaBol(): TablaBolData? {
        return DataDecoder.loadModel(appContext, "tabla/tablabol", TablaBolData::class.java)
    }

    /**
     * Returns the first scale whose name matches exactly, or null if the file fails to load.
     */
    fun findScale(name: String): Scale? {
        val data = DataDecoder.loadModel(appContext, "scale/scaledata", ScaleData::class.java)
        return data?.scale?.firstOrNull { it.name == name }
    }

    fun findTablaEntry(name: String): Tabla? {
        loadTabla()
        val data = loadTabla()
        return data?.tabla?.firstOrNull { it.selectedName == name }
    }

    fun findThaatEntry(name: String): app.music.data.Thaat? {
        val data = loadThaat()
        return data?.getThaats()?.firstOrNull { it.getThaatName() == name }
    }

    fun loadThaat(): app.music.data.ThaatData? {
        return DataDecoder.loadModel(appContext, "thaat/thaat", ThaatData::class.java)
    }

    /**
     * The lookup uses `getOrNull`, so a missing file, an out-of-range index or a non-Pattern item
     * all lead to null. For Aalap, SargamGeet and Taan, a miss also marks that content unavailable
     * on the listener. Any other level returns null without notifying anyone.
     */
    fun findPattern(level: PatternLevel, safeRaag: String, taanType: String, index: Int): Pattern? {
        when (level) {
            PatternLevel.Aalap -> {
                val lf = loadAalap(safeRaag)
                val pattern = lf?.items?.getOrNull(index) as? Pattern
                if (pattern != null) {
                    return pattern
                } else {
                    Log.d("aalap " + level.title + " ", safeRaag)
                    listener?.updateAalapState(true)
                }
            }
            PatternLevel.SargamGeet -> {
                val lf = loadSargamGeet(safeRaag)
                val pattern = lf?.items?.getOrNull(index) as? Pattern
                if (pattern != null) {
                    return pattern
                } else {
                    listener?.updateSargamState(true)
                }
            }
            PatternLevel.Taan -> {
                val lf = loadTaan(taanType, safeRaag)
                val pattern = lf?.items?.getOrNull(index) as? Pattern
                if (pattern != null) {
                    return pattern
                } else {
                    listener?.updateTaanState(true)
                }
            }

            else -> return null
        }
        return null
    }

}
