/*
 * Shows only the avatar of the info head row. The image view is found once in init, and each bind
 * either sets the bundled default icon for a null or empty URL or loads the URL through a new
 * Fresco controller.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class PersonalInfoViewHolder(itemView: View) : BaseItemViewHolder<PersonalInfoBean>(itemView) {
    private val avatarView: SimpleDraweeView

    override fun bind(dataBean: PersonalInfoBean) {
        super.bind(dataBean)
        val avatarUrl = dataBean.avatarUrl
        // Every bind sets one of the two images, so a recycled row never keeps the previous
        // avatar.
        if(TextUtils.isEmpty(avatarUrl)){
            avatarView.setActualImageResource(ResourceIds2.drawable.personal_user_icon_default)
        }else{
            val uri = Uri.parse(avatarUrl)
            val draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()

            avatarView.controller = draweeController
        }

    }

    init {
        avatarView = itemView.findViewById(ResourceIds2.id.iv_head_icon)
    }
}
