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
)
