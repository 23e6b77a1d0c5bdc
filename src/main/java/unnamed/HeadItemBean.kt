/*
 * Carries the header row's user names, avatar URL and whether the red dot is shown.
 */
package unnamed

class HeadItemBean : BaseUIItemBean() {
    var username: String? = null
    var nickname: String? = null
    var avatarUrl: String? = null
    var redDot: Boolean = false
}
