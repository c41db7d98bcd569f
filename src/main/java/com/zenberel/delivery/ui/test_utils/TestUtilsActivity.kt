/*
 * A host activity for test utility screens starts with the list fragment as its root inside
 * R.id.rootView. The static start helper launches it from any Context.
 */
package com.zenberel.delivery.ui.test_utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class TestUtilsActivity : DeliveryActivity() {

  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, TestUtilsActivity::class.java))
    }
  }

  override val containerId: Int = R.id.rootView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.test_utils_activity)

    // The root is only set on a fresh start. After recreation the restored fragment is kept, which
    // avoids stacking a second list on top of it.
    if (savedInstanceState == null) {
      setRootFragment(TestUtilsListFragment.newInstance(), ScreenAnimation.NONE)
    }
  }
}
