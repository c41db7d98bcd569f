/*
 * Shows a swipeable full-screen gallery of InvisibleMileHint images passed in through the
 * launching intent. The launcher packs a title and the hint list into extras, and the activity
 * reads them lazily. It feeds the list to a ViewPager adapter that builds one InvisibleMileView
 * per page, and keeps a PageControl's page count and selection in step with the pager. Tapping a
 * photo toggles the page control and activity bar between shown and faded, and that flag survives
 * recreation through the saved instance state.
 */
package com.zenberel.delivery.ui.orders.imgallery

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core2.ViewIds
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.utils.PageControl
import com.zenberel.utils.fadeOut
import com.zenberel.utils.show
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.OrderDetailsInvisibleMileGalleryScreen
import ru.mibetec.model.order.local.InvisibleMileHint
import vn.mibetec.R

class InvisibleMileGalleryActivity : DeliveryActivity() {

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context, title: String, invisibleMileHints: List<InvisibleMileHint>) {
            val intent = Intent(context, InvisibleMileGalleryActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("invisible_mile_hints", ArrayList(invisibleMileHints))
            context.startActivity(intent)
        }
    }

    private val screenTitle: String by lazy {
        // Throws if the activity was started without a title extra, for example when it was not
        // started through launch.
        intent.getStringExtra("title")!!
    }
    private val invisibleMileHints: List<InvisibleMileHint> by lazy {
        // This is an unchecked cast of the Serializable extra back to the ArrayList written by
        // launch. It is read once on first access and then shared by the adapter and the page
        // control.
        val list = intent.getSerializableExtra("invisible_mile_hints") as ArrayList<InvisibleMileHint>
        list
    }

    /**
     * Tracks whether the page control and activity bar are shown. It starts as true and is saved
     * under "isUiVisible", so a recreated activity restores the same state.
     */
    private var uiVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.invisible_mile_gallery_activity)

        findViewById<ActivityBar>(ViewIds.activityBar).setTitle(screenTitle)

        (findViewById(ViewIds.viewPager) as ViewPager).adapter = GalleryPagerAdapter()
        (findViewById(ViewIds.pageControl) as PageControl).pagesCount = invisibleMileHints.size
        (findViewById(ViewIds.pageControl) as PageControl).selectedPage = (findViewById(ViewIds.viewPager) as ViewPager).currentItem
        (findViewById(ViewIds.viewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the indicator on the page the user settled on; intermediate scroll progress is
            // ignored.
            override fun onPageSelected(position: Int) {
                (findViewById(ViewIds.pageControl) as PageControl).selectedPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // On API 18 and above the screen follows the user's rotation preference. Older versions
        // fall back to sensor-driven rotation in all four directions.
        requestedOrientation =
                if (Build.VERSION.SDK_INT >= 18) ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                else ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // This runs after onCreate, so the views exist when the saved visibility is reapplied; a
        // missing key reads as false.
        setUiVisible(savedInstanceState.getBoolean("isUiVisible"))
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(OrderDetailsInvisibleMileGalleryScreen.INSTANCE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("isUiVisible", uiVisible)
    }

    private fun setUiVisible(visible: Boolean) {
        // The flag is stored before the views change, so the next photo tap toggles from the new
        // value.
        uiVisible = visible
        if (uiVisible) {
            (findViewById(ViewIds.pageControl) as PageControl).show()
            (findViewById(ViewIds.activityBar) as ActivityBar).show()
        } else {
            (findViewById(ViewIds.pageControl) as PageControl).fadeOut()
            (findViewById(ViewIds.activityBar) as ActivityBar).fadeOut()
        }
    }

    /**
     * The adapter is an inner class so each page can read invisibleMileHints and toggle the
     * activity's shared UI visibility.
     */
    inner class GalleryPagerAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val context = container.context
            val invisibleMileView = InvisibleMileView(context)
            // Every page flips the same uiVisible flag, so a tap on any page hides or restores the
            // bars for the whole gallery.
            invisibleMileView.onPhotoTapListener = { setUiVisible(!uiVisible) }
            invisibleMileView.invisibleMile = invisibleMileHints[position]
            container.addView(invisibleMileView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return invisibleMileView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // instantiateItem returns the page view itself as its key object, so it can be removed
            // directly; isViewFromObject relies on the same identity.
            container.removeView(obj as View)
        }

        override fun getCount(): Int = invisibleMileHints.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
    }
}
