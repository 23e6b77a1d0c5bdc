package com.tuya.smart.lighting.project.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** The region list of a level whose regions come sorted by name. */
class RegionListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
