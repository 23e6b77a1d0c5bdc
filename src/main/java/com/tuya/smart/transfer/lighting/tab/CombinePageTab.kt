/*
 * Keeps a horizontal strip of CombinePageTabView tabs in step with a ViewPager. setViewPager
 * registers the strip as the pager's page-change listener and calls populate, which builds or
 * reuses one tab per adapter page inside tabParent. During a swipe, onPageScrolled blends the
 * backgrounds of the tab at the current position and the next one, and scrolls the enclosing
 * HorizontalScrollView; onPageSelected then settles the colours. The clickScrolling flag decides
 * whether blending runs and whether selection repaints backgrounds or only text. A tab's index in
 * tabParent is used as its page position, so child order must match adapter order.
 */
package com.tuya.smart.transfer.lighting.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.tuya.android.tracker.core.ViewTrackerAgent

import unnamed.AppR
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

class CombinePageTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener, ICombinePageTab {
    /**
     * Stays null until setViewPager, and populate returns early while it is null.
     */
    private var viewPager: ViewPager? = null
    /**
     * Set by a tab click before setCurrentItem and cleared when the pager goes idle. While it is
     * true, swipe blending is skipped and onPageSelected repaints backgrounds as well as text.
     */
    private var clickScrolling = false
    /**
     * False until the first populate completes; later populate calls use it to re-highlight the
     * pager's current item.
     */
    private var bound = false
    private var selectedTextColor = 0
    private var selectedBgDrawable = 0
    private var selectedSubTextColor = 0
    private var selectedSubBgDrawable = 0
    private var unselectTextColor = 0
    private var unselectBgDrawable = 0
    private var unselectSubTextColor = 0
    private var unselectSubBgDrawable = 0
    /**
     * Pixel right-padding that configureTab puts on every tab.
     */
    private var tabPadding = 0

    /**
     * 颜色值（开始显示时的颜色）
     */
    private var selectBg = 0
    private var selectSubBg = 0

    /**
     * 颜色值（停止显示时的颜色）
     */
    private var unselectBg = 0
    private var unselectSubBg = 0
    private var selectSubText = 0
    private var unSelectSubText = 0
    private var autoScrollHScrollLayout: HorizontalScrollView? = null
    private var tabParent: LinearLayout? = null

    init {
        // Every styled attribute falls back to a fixed resource when absent; the TypedArray must
        // be recycled only after the last read.
        val ta = context.obtainStyledAttributes(attrs, AppR.styleable.CombinePageTab)
        //选中tab文字颜色
        selectedTextColor =
            ta.getColor(AppR.styleable.CombinePageTab_cptSelectTextColor, ContextCompat.getColor(context, AppR.color.white))
        //选中tab背景
        selectedBgDrawable = ta.getResourceId(
            AppR.styleable.CombinePageTab_cptSelectBgRes,
            AppR.drawable.uispecs_tab_bg_primary_radius18
        )
        //选中子tab文字颜色
         selectedSubTextColor = ta.getColor(
            AppR.styleable.CombinePageTab_cptSelectSubTextColor,
            ContextCompat.getColor(context, AppR.color.primary_button_select_color)
        )
        //选中子tab背景
         selectedSubBgDrawable = ta.getResourceId(
            AppR.styleable.CombinePageTab_cptSelectSubBgRes,
            AppR.drawable.uispecs_tab_bg_white_radius18
        )
        //未选中tab颜色
         unselectTextColor = ta.getColor(
            AppR.styleable.CombinePageTab_cptUnSelectTextColor,
            ContextCompat.getColor(context, AppR.color.uispecs_tab_title_color)
        )
        //未选中tab背景
        unselectBgDrawable = ta.getResourceId(
            AppR.styleable.CombinePageTab_cptUnSelectBgRes,
            AppR.drawable.uispecs_tab_bg_white_radius18
        )
        //未选中子tab文字颜色
         unselectSubTextColor =
            ta.getColor(AppR.styleable.CombinePageTab_cptUnSelectSubTextColor, ContextCompat.getColor(context, AppR.color.white))
        /**
         * 未选中子tab背景
         */
        unselectSubBgDrawable = ta.getResourceId(
            AppR.styleable.CombinePageTab_cptUnSelectSubBgRes,
            AppR.drawable.uispecs_tab_bg_gray_radius18
        )
        // getDimension returns pixels as a float, truncated here; the 10f default is used as 10
        // px, not dp.
        tabPadding = ta.getDimension(AppR.styleable.CombinePageTab_cptTabToTab, 10f).toInt()
        ta.recycle()
        /**
         * 主tab背景色初始颜色
         */
        selectBg = ContextCompat.getColor(context, AppR.color.primary_button_select_color)
        // selectBg/selectSubBg are the main-background pair and unselectBg/unselectSubBg the
        // subtitle-background pair; they come from fixed colour resources, not from attributes.
        selectSubBg = ContextCompat.getColor(context, AppR.color.white)
        unselectBg = ContextCompat.getColor(context, AppR.color.white)
        unselectSubBg = ContextCompat.getColor(context, AppR.color.sub_un_select_bg_color)
        selectSubText = ContextCompat.getColor(context, AppR.color.white)
        /**
         * 子tab背景色初始颜色
         */
        unSelectSubText = ContextCompat.getColor(context, AppR.color.sub_un_select_bg_color)

        // Passing this as root attaches the inflated layout to this view; both casts below throw
        // if an id is missing or has another view type.
        val myView = LayoutInflater.from(context).inflate(AppR.layout.uispecs_layout_titlepagertab, this)
        // 滚动主view
        autoScrollHScrollLayout = myView.findViewById<View>(AppR.id.autoScrollHorizontalScrollView) as HorizontalScrollView
        tabParent = myView.findViewById<View>(AppR.id.tabParent) as LinearLayout
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Resetting on idle lets the next finger swipe blend colours again after a click-driven
        // jump.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            clickScrolling = false
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

        // Runs only while position has a tab and the offset lies in [0, 1). On the last page
        // getChildAt(position + 1) is null, so only the tab at position blends.
        if (tabParent != null && tabParent!!.getChildCount() > position && positionOffset >= 0f && positionOffset < 1f) {
            // Click-driven jumps skip blending; onPageSelected then repaints every tab with
            // _highlightTab instead.
            if (!clickScrolling) {
                val pre: View? = tabParent?.getChildAt(position)
                val current: View? = tabParent?.getChildAt(position + 1)
                // The tab being left gets (selectBg, unselectBg) as its first colours, the pair
                // _highlightTab gives a selected tab.
                if (pre is CombinePageTabView) {
                    pre.blendColors(
                        positionOffset,
                        selectBg,
                        selectSubBg,
                        unselectBg,
                        unselectSubBg
                    )
                }
                // The same colours in swapped order, starting from (selectSubBg, unselectSubBg),
                // the unselected pair, so the two tabs move in opposite directions.
                if (current is CombinePageTabView) {
                    current.blendColors(
                        positionOffset, selectSubBg, selectBg, unselectSubBg, unselectBg
                    )
                }
            }
        }
        // Scrolling runs for click jumps too, unlike the colour blending.
        _scrollToTab(position, positionOffset)
    }

    /**
     * Full repaint of text and backgrounds for every CombinePageTabView child, with other children
     * skipped. The tab at position gets the selected colours and the rest the unselected ones; a
     * negative or out-of-range position leaves everything unchanged.
     */
    fun _highlightTab(position: Int) {
        if (position < 0) {
            return
        }
        if (null == tabParent || tabParent?.getChildCount()!! <= position) {
            return
        }
        run {
            var i = 0
            val size = tabParent?.getChildCount()!!
            while (i < size) {
                tabParent?.getChildAt(i)?.let {
                    if (it is CombinePageTabView) {
                        val view: CombinePageTabView = it
                        if (position == i) {
                            // current selected
                            view.applyColors(
                                selectedTextColor,
                                selectedSubTextColor,
                                selectBg,
                                unselectBg
                            )

                        } else {
                            view.applyColors(
                                unselectTextColor,
                                unselectSubTextColor,
                                selectSubBg,
                                unselectSubBg
                            )
                        }
                    }
                }
                ++i
            }
        }
    }

    /**
     * Text-only repaint with the same range checks as _highlightTab, used after a swipe when the
     * backgrounds were already set by blending.
     */
    fun _tintTab(position: Int) {
        if (position < 0) {
            return
        }
        if (null == tabParent || tabParent?.getChildCount()!! <= position) {
            return
        }
        var i = 0
        val size = tabParent?.getChildCount()!!
        while (i < size) {
            tabParent?.getChildAt(i)?.let {
                if (it is CombinePageTabView) {
                    val view: CombinePageTabView = it
                    if (position == i) {
                        // current selected
                        view.applyTextColors(
                            selectedTextColor,
                            selectedSubTextColor
                        )

                    } else {
                        view.applyTextColors(
                            unselectTextColor,
                            unselectSubTextColor
                        )
                    }
                }
            }
            ++i
        }
    }

    override fun onPageSelected(position: Int) {
        // Chooses a full repaint after a click jump and a text-only repaint after a swipe.
        if (clickScrolling) {
            _highlightTab(position)
        } else {
            _tintTab(position)
        }
        viewPager?.setCurrentItem(position)
    }

    /**
     * Sets the title and, when the adapter implements IPagerTitleView, the subtitle. hideSub only
     * hides it and never makes it visible again. Colours follow the pager's current item, or page
     * 0 when there is no pager.
     */
    fun _bindTabView(view: CombinePageTabView, position: Int, adapter: PagerAdapter, hideSub: Boolean) {
        val title = adapter.getPageTitle(position)
        view.setTitle("" + title)

        if (adapter is IPagerTitleView) {
            val pagerAdapter: IPagerTitleView = adapter as IPagerTitleView
            val subTitle = pagerAdapter.getPageSubTitle(position)
            view.setSubTitle(subTitle)
            if (hideSub) {
                view.setSubTitleVisible(false)
            }
        }
        // Binding marks the pager's current item as selected; populate later re-highlights the
        // pager's current item, but only on calls after the first.
        if (position == (viewPager?.currentItem ?: 0)) {
            // current selected
            view.applyColors(selectedTextColor, selectedSubTextColor, selectBg, unselectBg)
        } else {
            view.applyColors(
                unselectTextColor,
                unselectSubTextColor,
                selectSubBg,
                unselectSubBg
            )
        }
    }

    /**
     * An adapter is required beforehand, otherwise a RuntimeException is thrown.
     */
    fun setViewPager(viewPager: ViewPager) {
        if (viewPager.adapter == null) {
            throw RuntimeException("viewpager or pager adapter is null")
        }
        this.viewPager = viewPager
        this.viewPager?.addOnPageChangeListener(this)
        populate()
    }

    /**
     * Makes tabParent hold exactly one tab per adapter page: surplus children are removed,
     * existing ones are rebound and missing ones are created. With 5 tabs and 3 pages,
     * removeViews(3, 2) drops the last two; with 3 tabs and 5 pages, indexes 3 and 4 are created.
     */
    override fun populate(hideSub: Boolean?) {
        if (null == viewPager) {
            return
        }
        val adapter: PagerAdapter? = viewPager?.getAdapter()
        val vpSize = adapter!!.getCount()
        // 已经绘制了子视图
        val tabSize = if (tabParent == null) -1 else tabParent!!.childCount
        // 回收之前多余的
        if (tabSize > vpSize) {
            tabParent?.removeViews(vpSize, tabSize - vpSize)
        }
        for (i in 0 until vpSize) {
            var childView: View?
            if (i < tabSize) {
                childView = tabParent!!.getChildAt(i)
            } else {
                childView = createTabView(adapter, i)
            }

            //必须是PageTabView
            if (childView !is CombinePageTabView) {
                // Any reused child that is not a CombinePageTabView aborts populate with this
                // exception.
                throw IllegalArgumentException("childView must be CombinePageTabView  :" + childView)
            }
            val pagerTabView: CombinePageTabView = childView as CombinePageTabView
            // A null hideSub is treated as false.
            _bindTabView(pagerTabView, i, adapter, hideSub ?: false)
            configureTab(pagerTabView, i, vpSize)
        }

        // The first populate relies on the current-item colours set by _bindTabView; later calls
        // sync with the pager's current item.
        if (bound) {
            _highlightTab(viewPager?.currentItem ?: 0)
        } else {
            bound = true
        }
    }

    /**
     * Rewires a tab on every populate. The click listener is replaced, so it always captures the
     * current position, and clickScrolling is set before setCurrentItem so the scroll callbacks
     * see it. Only tabs without a parent are added, so reused tabs keep their place.
     */
    fun configureTab(pageTab: CombinePageTabView, position: Int, pageCount: Int) {
        pageTab.setPadding(0, 0, tabPadding, 0)
        pageTab.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                clickScrolling = true
                viewPager?.setCurrentItem(position)
            }
        })
        if (pageTab.getParent() == null) {
            pageTab.setContentDescription(context.getResources().getString(AppR.string.auto_test_page_tab))
            tabParent?.addView(pageTab)
        }
    }

    /**
     * Scrolls so that a point which moves from the centre of the tab at tabIndex toward the centre
     * of the next tab, by positionOffset, sits 5 px from the left edge. For right=300, width=100,
     * next width=120 and offset 0.5: width=110, scrollX=300-50+55=305, and scrollTo gets 300.
     */
    fun _scrollToTab(tabIndex: Int, positionOffset: Float) {
        val vpSize = if (tabParent == null) -1 else tabParent!!.childCount
        if (vpSize > tabIndex) {
            val nextIndex = tabIndex + 1
            // Past the last tab this is null, so its half-width counts as 0.
            val nextView = tabParent?.getChildAt(nextIndex)
            val childView = tabParent?.getChildAt(tabIndex)
            val offsetWidth = childView?.right?: 0
            val offsetWidth1 = childView?.width ?: 0
            val offsetWidth2 = nextView?.width ?: 0
            val width = offsetWidth1 / 2 + offsetWidth2 / 2
            val scrollX = offsetWidth - offsetWidth1 / 2 + 0 + (width * positionOffset).toInt()
            autoScrollHScrollLayout?.scrollTo(scrollX - 5, 0)
        }
    }

    fun createTabView(pagerAdapter: PagerAdapter, position: Int): View {
        return CombinePageTabView(context)
    }


}
