/*
 * A plain mutable holder with no logic: type starts at 0 and all three strings start null until
 * they are set.
 */
package com.tuya.lighting_repair_api.bean

/**
 * One picture or video of a repair ticket: type 2 is an image, 4 a video; the content is a
 * remote url or a local path, and fileId is the uploaded file's id.
 */
class MediaBean {
    var type: Int = 0
    var contentUrl: String? = null
    var contentLocal: String? = null
    var fileId: String? = null
}
