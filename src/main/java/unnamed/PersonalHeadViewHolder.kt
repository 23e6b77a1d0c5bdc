/*
 * Fills the profile header row with the avatar, nickname, username and red-dot badge from a
 * HeadItemBean. The four views are looked up once in init. Each bind then sets every view again,
 * so nothing is left over from a recycled row.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class PersonalHeadViewHolder(itemView: View) : BaseItemViewHolder<HeadItemBean>(itemView) {
    private val avatarView: SimpleDraweeView
    private val nicknameView: TextView
    private val usernameView: TextView
    private val redDotView: ImageView

    override fun bind(dataBean: HeadItemBean) {
        super.bind(dataBean)
        val avatarUrl = dataBean.avatarUrl
        // A null or empty URL shows the bundled default icon. Otherwise Fresco loads the URL
        // through a new controller, with animated images playing automatically.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setActualImageResource(ResourceIds2.drawable.personal_user_icon_default)
        } else {
            val uri = Uri.parse(avatarUrl)
            val draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()

            avatarView.controller = draweeController
        }
        // Null names become empty text, so a recycled row does not keep the previous user's name.
        nicknameView.setText(dataBean.nickname ?: "")
        usernameView.setText(dataBean.username ?: "")

        // Both branches set visibility, so the badge is hidden again when a rebound item has
        // redDot false.
        if (dataBean.redDot) redDotView.setVisibility(View.VISIBLE)
        else redDotView.setVisibility(View.GONE)
    }

    init {
        avatarView = itemView.findViewById(ResourceIds2.id.iv_head_photo)
        nicknameView = itemView.findViewById(ResourceIds2.id.tv_nickname)
        usernameView = itemView.findViewById(ResourceIds2.id.tv_username)
        redDotView = itemView.findViewById(ResourceIds2.id.iv_tem_rad_dot)
    }
}
