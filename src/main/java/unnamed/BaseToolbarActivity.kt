/*
 * Base activity that runs a fixed setup order: layout, views, toolbar, data, listeners. It routes
 * resources through the context built by DynamicResource.a. Because views are set up before the
 * toolbar, initViews cannot rely on the action bar.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.tuya.smart.dynamic.resource.DynamicResource

abstract class BaseToolbarActivity :
    AreaHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initToolbar()
        initData()
        initListeners()
    }

    abstract fun getLayoutId(): Int

    protected open fun initViews() {}

    protected open fun initToolbar() {
        // The layout must contain a Toolbar with id toolbar; its title is blanked.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = ""
        StatusBarUtils.setStatusBar(this)
    }

    protected open fun initData() {

    }

    protected open fun initListeners() {

    }

    @SuppressLint("MissingSuperCall")
    override fun getResources(): Resources {
        // Resources come from the base context set in attachBaseContext, so every lookup goes
        // through the context returned by DynamicResource.a.
        return baseContext.resources
    }

    override fun attachBaseContext(base: Context) {
        val newBase = DynamicResource.a(base)
        super.attachBaseContext(newBase)
    }
}
