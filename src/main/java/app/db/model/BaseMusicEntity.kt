/*
 * Holds one row's music settings as mutable fields with defaults (scale C, Teentaal, 100 BPM, full
 * volumes, swar-mandal speed 600). Below them are properties with other names that read and write
 * the same fields. Each alias stores into a constructor field, so copy, equals and hashCode still
 * cover everything set through an alias.
 */
package app.db.model

/**
 * The music settings shared by the three selection tables, stored as their own columns.
 */
data class BaseMusicEntity(
    @JvmField var scaleName: String = "C",
    @JvmField var taalName: String = "Teentaal",
    @JvmField var tanpuraName: String = "Sa",
    @JvmField var tanpuraPosition: Int = 0,
    @JvmField var taalPosition: Int = 0,
    @JvmField var swarMandalTime: Double = 5.0,
    @JvmField var bpm: Int = 100,
    @JvmField var stringVolume: Int = 100,
    @JvmField var tablaVolume: Int = 100,
    @JvmField var swarMandalVolume: Int = 100,
    @JvmField var tanpuraVolume: Int = 100,
    @JvmField var swarmandaType: Int = 1,
    @JvmField var swarMandalBpm: Int = 600,
    @JvmField var tanpuraBpm: Int = 100,
    @JvmField var tanpuragBpm: Int = 100,
    @JvmField var tanpuragfsdBpm: Int = 100
) {
    // The screens' names for the same columns.
    var scale: String get() = scaleName; set(value) { scaleName = value }
    var tanpura: String get() = tanpuraName; set(value) { tanpuraName = value }
    var tanpuraSubPosition: Int get() = tanpuraPosition; set(value) { tanpuraPosition = value }
    /**
     * tablaPatternPosition and tablaPatternIndex are one value: setting either changes
     * taalPosition, and both then read back the same number.
     */
    var tablaPatternPosition: Int get() = taalPosition; set(value) { taalPosition = value }
    var tablaPatternIndex: Int get() = taalPosition; set(value) { taalPosition = value }
    /**
     * Three names share swarMandalTime, so a write through any of them shows in the other two.
     */
    var swarmandalTime: Double get() = swarMandalTime; set(value) { swarMandalTime = value }
    var swarmandalInterval: Double get() = swarMandalTime; set(value) { swarMandalTime = value }
    var swarMandalInterval: Double get() = swarMandalTime; set(value) { swarMandalTime = value }
    var swarmandalVolume: Int get() = swarMandalVolume; set(value) { swarMandalVolume = value }
    /**
     * swarmandalMode, swarmandalLevel and swarMandalMode all alias swarmandaType, whose default is
     * 1.
     */
    var swarmandalMode: Int get() = swarmandaType; set(value) { swarmandaType = value }
    var swarmandalLevel: Int get() = swarmandaType; set(value) { swarmandaType = value }
    var swarMandalMode: Int get() = swarmandaType; set(value) { swarmandaType = value }
    /**
     * All three alias swarMandalBpm, so swarMandalLength holds the same number as the speed
     * (default 600).
     */
    var swarmandalBpm: Int get() = swarMandalBpm; set(value) { swarMandalBpm = value }
    var swarmandalSpeed: Int get() = swarMandalBpm; set(value) { swarMandalBpm = value }
    var swarMandalLength: Int get() = swarMandalBpm; set(value) { swarMandalBpm = value }
}
