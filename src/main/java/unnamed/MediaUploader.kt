/*
 * upload filters the items without a file id into a queue, and next takes them one at a time,
 * starting the following upload only from the current one's callback, so uploads never overlap.
 * allOk turns false at the first failure and stays false. The items are edited in place, so done
 * receives the caller's own list, now carrying the new ids and urls.
 */
package unnamed

import android.content.Context
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import java.io.File

/**
 * Uploads, one after another, the pictures and videos of a list that have no file id yet (from their
 * local file). Each result is reported with its item; an uploaded item gets the file id and url. At
 * the end, done says whether all of them were uploaded.
 */
class MediaUploader(private val context: Context) {

    fun upload(
        list: ArrayList<MediaBean>,
        done: (Boolean, ArrayList<MediaBean>) -> Unit,
        each: (Boolean, MediaBean, String) -> Unit
    ) {
        // The queue is a copy, so removing from it leaves the caller's list whole.
        next(ArrayList(unuploaded(list)), list, true, done, each)
    }

    private fun next(
        left: ArrayList<MediaBean>, list: ArrayList<MediaBean>, allOk: Boolean,
        done: (Boolean, ArrayList<MediaBean>) -> Unit, each: (Boolean, MediaBean, String) -> Unit
    ) {
        if (left.isEmpty()) {
            done(allOk, list)
            return
        }
        val item = left.removeAt(0)
        // A missing factory fails this item with an empty message, and the run moves on.
        val factory = RepairManager().getUseCaseFactory()
        if (factory == null) {
            each(false, item, "")
            next(left, list, false, done, each)
            return
        }
        factory.uploadFile(item.type, File(item.contentLocal ?: ""), {
            item.fileId = it.fileId
            item.contentUrl = it.url
            each(true, item, "")
            next(left, list, allOk, done, each)
        }) {
            each(false, item, it)
            next(left, list, false, done, each)
        }
    }

    companion object {
        /** The items that have no file id yet. */
        @JvmStatic
        fun unuploaded(list: List<MediaBean>): List<MediaBean> = list.filter { it.fileId.isNullOrBlank() }
    }
}
