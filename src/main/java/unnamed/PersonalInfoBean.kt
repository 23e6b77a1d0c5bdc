/*
 * Holds the avatar URL for the info head row. A null or empty value makes the row show the default
 * icon.
 */
package unnamed

class PersonalInfoBean : BaseUIItemBean() {
    var avatarUrl: String? = null
}
