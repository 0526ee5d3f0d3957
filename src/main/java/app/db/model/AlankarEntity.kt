package app.db.model

/**
 * Equality and copy cover all five fields, including baseMusicEntity.
 */
data class AlankarSelection(
    @JvmField val id: Int,
    @JvmField var thaatName: String,
    @JvmField var patternName: String,
    @JvmField var patternPosition: Int,
    @JvmField val baseMusicEntity: BaseMusicEntity
)
{
    // The screens' names for the tempo and mixer settings.
    val settings: BaseMusicEntity get() = baseMusicEntity
}
