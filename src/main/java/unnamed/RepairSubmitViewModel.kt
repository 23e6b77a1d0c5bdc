/*
 * Drives the repair submission form, where remark and media changes recompute canSubmit.
 * submitRepair first uploads any media not yet uploaded through MediaUploader, reporting progress
 * through submitState, then calls finishRepair with the comma-joined file ids. submitState carries
 * a busy flag and a message; false with an empty message ends the busy state. repairId, devId and
 * ticketNo should be set before submitting.
 */
package unnamed

import android.content.Context
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean

class RepairSubmitViewModel : BaseViewModel() {
    val errorMessage = MutableLiveData<String>();
    val finishResult = MutableLiveData<RepairFinishResultBean>();
    val submitState = MutableLiveData<PagedResult<Boolean, String>>()
    val canSubmit = MutableLiveData<Boolean>();
    private var remark: String = "";
    /**
     * Assigning a new list refreshes canSubmit; adding to or removing from the existing list does
     * not.
     */
    var mediaList: ArrayList<MediaBean> = ArrayList()
        set(list) {
            field = list;
            refreshSubmitEnabled();
        }
    private var repairId = -1L;
    private var devId = "";
    private var ticketNo = "";

    private val repairManager by lazy { RepairManager() }

    fun setRepairId(repairId: Long) {
        this.repairId = repairId;
    }

    fun setDevId(devId: String) {
        this.devId = devId;
    }

    fun setTicketNo(ticketNo: String) {
        this.ticketNo = ticketNo;
    }

    fun setRemark(str: String) {
        remark = str;
        refreshSubmitEnabled();
    }

    fun submitRepair(context: Context) {
        if (!isSubmittable()) return;
        submitState.postValue(PagedResult(true, AppContextProvider.get().getString(R.string.ty_lamp_repair_loading_submit)));
        // When nothing needs uploading (null or zero pending), the record is saved right away.
        val needUploadSize = MediaUploader.unuploaded(mediaList)?.size
        if (needUploadSize == null || needUploadSize == 0) {
            saveRepair();
        } else {
            MediaUploader(context).upload(mediaList, { isSuccess, arrayList ->
                if (isSuccess) {
                    saveRepair();
                    submitState.postValue(PagedResult(true, AppContextProvider.get().getString(R.string.ty_lamp_loading)));
                } else {
                    submitState.postValue(PagedResult(false, ""));
                    errorMessage.postValue(context.getString(R.string.ty_lamp_repair_upload_failed));
                }
            }, { isSuccess, item, str ->
                if (!isSuccess) {
                    this.errorMessage.postValue(str);
                }
                // The progress text shows uploaded files over total; for example, 2 of 5 files
                // still pending gives 3/5.
                submitState.postValue(PagedResult(true, context.getString(R.string.ty_lamp_repair_loading_upload) + (mediaList.size - MediaUploader.unuploaded(mediaList).size) + "/" + mediaList.size))
            });
        }
    }

    /**
     * 保存报修信息
     */
    fun saveRepair() {
        // Joins every media file id with commas and no trailing comma; for example, ids a, b and c
        // give "a,b,c".
        var imgIds = ""
        for (i in 0 until mediaList.size) {
            imgIds += mediaList[i].fileId
            if (i < mediaList.size - 1) {
                imgIds += ","
            }
        }
        repairManager.getUseCaseFactory()?.finishRepair(repairId, ticketNo, devId, remark, imgIds, {
            finishResult.postValue(it);
            submitState.postValue(PagedResult(false, ""))
        }, {
            errorMessage.postValue(it);
            submitState.postValue(PagedResult(false, ""))
        })
    }

    fun refreshSubmitEnabled() {
        canSubmit.postValue(isSubmittable());
    }

    /**
     * Both a non-blank remark and at least one media item are required; submitRepair returns early
     * otherwise.
     */
    private fun isSubmittable(): Boolean {
        return !remark.isNullOrBlank() && !mediaList.isNullOrEmpty();
    }
}
