/*
 * Activity extension properties for the image and video views. Each access calls findViewById
 * again, and !! throws NullPointerException if the current content view lacks the id.
 */
package kotlinx.android.synthetic.main.activity_media_show

// Views of layout activity_media_show, looked up by id (what the Kotlin Android Extensions generated).

import android.app.Activity
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ui.PlayerView
import unnamed.R

val Activity.sdv_image: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.sdv_image)!!
val Activity.pv_video: PlayerView get() = findViewById<PlayerView>(R.id.pv_video)!!
