package app.db.model

/**
 * Equality and copy cover all five fields, including baseMusicEntity.
 */
data class AlankarEntity(
    val id: Int,
    var thaatName: String,
    var patternName: String,
    var patternPosition: Int,
    val baseMusicEntity: BaseMusicEntity
)
{

}
