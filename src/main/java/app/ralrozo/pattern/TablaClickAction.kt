/*
 * Runs one of seven tabla-screen actions, chosen by index. It can open a tanpura sheet, the BPM
 * dialog, or sheets for tabla raag, lehra, tabla and scale data, or it can replay the swarmandal.
 * Each data action loads through the activity's raagRepository and shows a sheet only when the
 * load is non-null, with no message otherwise. TablaClickListener creates these actions from
 * button positions.
 */
package app.ralrozo.pattern

import com.lorbedex.sanam.ralrozo.Controller.TablaActivity
import com.lorbedex.sanam.ralrozo.Utils.DataDecoder
import raag.RaagData
import app.ui.home.AdConfig
import config.PatternLevel
import app.music.data.ScaleData

class TablaClickAction(
    private val activity: TablaActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {

                activity.raagRepository.loadTanpura()?.let {
                    // Uses 100 when the selection, its baseMusicEntity or its tanpuraBpm is null.
                    val tanpuraBpm = activity.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraBpm ?: 100
                    activity.showTanpuraBottomSheet(it, true, tanpuraBpm)


                }



            }

            1 -> {
                activity.showBpmDialog()

            }

            2 -> {


                val data = activity.raagRepository.run {
                    // Decodes RaagData from the tabla path rather than the raag path used on the
                    // raag screen.
                    DataDecoder.loadModel(appContext, "tabla/tablaraag", RaagData::class.java)
                }
                data?.let {
                    activity.showBottomSheet(
                        it,
                        PatternLevel.NONE,
                        AdConfig.raagConfig
                    )
                }


            }

            3 -> {

                // Lehra is looked up by the current raag name and shown with no ad config.
                val data = activity.raagRepository.loadLehra(activity.viewModel.raagName)

                data?.let {
                    activity.showBottomSheet(
                        it,
                        PatternLevel.NONE,
                        null
                    )


                }


            }

            4 -> {


                // tablaPlayer must be non-null here, and the track plays only if swarmandalTrack
                // is set.
                activity.tablaPlayer!!.stopSwarmandal()
                activity.tablaPlayer!!.swarmandalTrack?.play()




            }

            5 -> {

                activity.raagRepository.loadTabla()?.let {
                    println("tabla data ${it.tabla}")

                    activity.showTablaSheet(it,true)
                }

            }

            else -> {

                // Every index above 5 or below 0 opens the scale sheet. TablaClickListener reaches
                // it with index 6.
                val data = activity.raagRepository.run {
                    DataDecoder.loadModel(appContext, "scale/scaledata", ScaleData::class.java)
                }
                data?.let {
                    activity.showBottomSheet(
                        it,
                        PatternLevel.NONE,
                        AdConfig.scaleOptions
                    )
                }

            }

        }
    }


}
