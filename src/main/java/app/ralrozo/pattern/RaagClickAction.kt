/*
 * Runs one of nine raag-screen actions, chosen by index when invoked. It can replay the
 * swarmandal, open the BPM dialog, or open bottom sheets for raag, sargam geet, aalap, taan,
 * scale, tabla or tanpura data. Data comes through the activity's raagRepository, either decoded
 * from a fixed model path or looked up by the view model's raag name. A sheet opens only when
 * loading returned non-null. RaagClickListener builds these actions and passes them to
 * ViewClicks.handleClick.
 */
package app.ralrozo.pattern

import android.widget.Toast
import com.lorbedex.sanam.ralrozo.Controller.RaagActivity
import com.lorbedex.sanam.ralrozo.Utils.DataDecoder
import raag.RaagData
import app.ui.home.AdConfig
import config.PatternLevel
import app.music.data.ScaleData
import app.music.data.TaanData

class RaagClickAction (
    private val activity: RaagActivity,
    private val index: Int,
): () -> Unit {

    override fun invoke() {
       when (index)  {
           0 -> {

               // The player is stopped before its swarmandalTrack is played, and both calls throw
               // if player is null because of the !!. play() is skipped when the track is null.
               activity.player!!.stopSwarmandal()
               activity.player!!.swarmandalTrack?.play()


           }

           1 -> {

               // run puts the repository in scope so its appContext can be passed to the decoder.
               // A null result opens nothing and shows no message.
               val data = activity.raagRepository.run {
                   DataDecoder.loadModel(appContext, "raag/raag", RaagData::class.java)
               }
               data?.let {
                   activity.showBottomSheet(
                       it,
                       PatternLevel.NONE,
                       AdConfig.raagConfig
                   )
               }


           }
           2 -> {

               // Sargam geet is looked up by the current raag name. When none exists, a toast is
               // shown instead of a sheet.
               val data = activity.raagRepository.loadSargamGeet(activity.viewModel.raagName)

               if (data != null) {
                   activity.showBottomSheet(
                       data,
                       PatternLevel.SargamGeet,
                       null
                   )
               }else{
                   Toast.makeText(activity, "Sargam data coming soon for this Raag.", Toast.LENGTH_SHORT).show()
               }

           }
           3 -> {

               // Aalap follows the same rule: it is looked up by raag name, and a toast replaces
               // the sheet when nothing is found.
               val data = activity.raagRepository.loadAalap(activity.viewModel.raagName)
               if (data != null) {
                   activity.showBottomSheet(
                       data,
                       PatternLevel.Aalap,
                       null
                   )
               }else{
                   Toast.makeText(activity, "Aalap data coming soon for this Raag.", Toast.LENGTH_SHORT).show()
               }

           }
           4 -> {
               activity.showBpmDialog()

           }

           5 -> {

               // Unlike sargam, aalap and taan, a null tabla result is dropped with no message.
               activity.raagRepository.loadTabla()?.let {
                   activity.showTablaSheet(it, true)
               }

           }

           6 -> {
               // Taan data comes from one fixed path, not from the raag name. The raag name is
               // passed to the sheet separately.
               val data = activity.raagRepository.run {
                   DataDecoder.loadModel(appContext, "raag/taan/Taan", TaanData::class.java)
               }

               if (data != null) {
                   activity.showTaanBottomSheet(
                       data,
                       PatternLevel.Taan,
                       activity.viewModel.raagName,
                       true
                   )

               }else{
                   Toast.makeText(activity, "Taan data coming soon for this Raag.", Toast.LENGTH_SHORT).show()

               }

           }
           7 -> {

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
           else -> {
               // The else branch covers every index above 7 and any negative index.
               // RaagClickListener reaches it with index 8.
               activity.raagRepository.loadTanpura()?.let {
                   // Uses 100 when there is no selection, no baseMusicEntity or no tanpuraBpm.
                   val tanpuraBpm = activity.viewModel.selectionLiveData.value?.baseMusicEntity?.tanpuraBpm ?: 100
                   activity.showTanpuraBottomSheet(it, true, tanpuraBpm)
               }
           }
       }
    }
}
