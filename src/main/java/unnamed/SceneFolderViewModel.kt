/*
 * Keeps one set of LiveData per scene type and fills both through load. A load fetches the type's
 * scenes (schedules for 0, linkages for 1), then its folders, and builds the list from the scene
 * total and the folders' counts. Only the load*Folder variants re-pick the selection from the
 * fresh list; the update methods change it without a request. setValue must run on the main
 * thread, so the SDK callbacks are expected to arrive there.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean
import com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

/**
 * The scene folders of the current project, for the folder header and the folder picker of one
 * activity. Type 0 (manual scenes) is the primary pair, type 1 (smart scenes) the secondary pair:
 * the header's manual/smart folder is the same LiveData the picker posts its choice to. Each list
 * is "all" (typeFlag -1), the folders, then "unassigned" (typeFlag -2), with their rule counts.
 */
class SceneFolderViewModel : ViewModel() {
    private val primaryFolders = MutableLiveData<List<SceneFolderBean>>()
    private val secondaryFolders = MutableLiveData<List<SceneFolderBean>>()
    /**
     * Starts at "all" before any load, so observers get a selection at once.
     */
    private val primarySelectedFolder = MutableLiveData(flagged(-1))
    private val secondarySelectedFolder = MutableLiveData(flagged(-1))

    fun getPrimaryFolders() = primaryFolders
    fun getSecondaryFolders() = secondaryFolders
    fun getPrimarySelectedFolder() = primarySelectedFolder
    fun getSecondarySelectedFolder() = secondarySelectedFolder
    fun getManualFolder() = primarySelectedFolder
    fun getSmartFolder() = secondarySelectedFolder

    /**
     * These two refresh only the lists and leave the selection as it was.
     */
    fun loadPrimaryFolders() = load(0, primaryFolders, null)
    fun loadSecondaryFolders() = load(1, secondaryFolders, null)
    fun loadManualFolder() = load(0, primaryFolders, primarySelectedFolder)
    fun loadSmartFolder() = load(1, secondaryFolders, secondarySelectedFolder)

    /** Selects "all" (-1), "unassigned" (-2) or keeps the current folder (any other type). */
    fun updateManualFolder(refreshType: Int) = update(primarySelectedFolder, refreshType)
    fun updateSmartFolder(refreshType: Int) = update(secondarySelectedFolder, refreshType)

    private fun update(selected: MutableLiveData<SceneFolderBean>, refreshType: Int) {
        // Other types return without touching the value, so observers see no update.
        if (refreshType == -1 || refreshType == -2) {
            selected.value = flagged(refreshType)
        }
    }

    /** Loads the folders of [type] and its scene count; then refreshes [selected] with the fresh counts. */
    private fun load(type: Int, folders: MutableLiveData<List<SceneFolderBean>>, selected: MutableLiveData<SceneFolderBean>?) {
        // No scene manager means no request and no LiveData change.
        val manager = TuyaCommercialLightingScene.getSceneManager() ?: return
        val homeId = LightingProjectManager.getInstance().b()
        val scenes = object : ITuyaResultCallback<ArrayList<SceneBean>> {
            override fun onSuccess(result: ArrayList<SceneBean>) {
                manager.getLinkAgeFolderList(homeId, type, object : ITuyaResultCallback<SceneFolderListBean> {
                    override fun onSuccess(bean: SceneFolderListBean) {
                        val list = ArrayList<SceneFolderBean>()
                        list.add(flagged(-1).apply { ruleCount = result.size })
                        list.addAll(bean.folders ?: emptyList())
                        // Unassigned is the total minus the folders' counts: 10 scenes with
                        // folders of 3 and 4 gives 3, and null folders count as none.
                        list.add(flagged(-2).apply { ruleCount = result.size - (bean.folders ?: emptyList()).sumOf { it.ruleCount } })
                        folders.value = list
                        selected?.value?.let { current ->
                            selected.value = list.firstOrNull {
                                if (current.typeFlag == -1 || current.typeFlag == -2) it.typeFlag == current.typeFlag
                                else it.folderId == current.folderId
                            } ?: list[0]
                        }
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        // The list keeps its last value, or becomes empty if none was loaded;
                        // reassigning still notifies observers, and the selection is untouched.
                        folders.value = folders.value ?: emptyList()
                    }
                })
            }

            // A failed scene fetch stops here, so the folder request is never sent.
            override fun onError(errorCode: String, errorMessage: String) {
                folders.value = folders.value ?: emptyList()
            }
        }
        if (type == 0) manager.getScheduleList(homeId, scenes) else manager.getLinkageList(homeId, scenes)
    }

    private fun flagged(flag: Int) = SceneFolderBean().apply { typeFlag = flag }
}
