/*
 * Reads the raag row with id 0 and posts it, or, when there is none, stores a default Yaman
 * selection and posts that; postValue is used so this can run off the main thread.
 */
package app.db.model

suspend fun loadRaag(viewModel: RaagViewModel) {

    val default = RaagEntity(
        0, "Yaman", "Aalap",
        "YamanAalap", "YamanSargam", "8_Matra",
        0,
        BaseMusicEntity()
    )

    val dbRaag = viewModel.repository.getRaag(0)
    if (dbRaag != null) {
        viewModel.selectionLiveData.postValue(dbRaag)
    } else {
        viewModel.repository.setRaag(default)
        viewModel.selectionLiveData.postValue(default)
    }
}
