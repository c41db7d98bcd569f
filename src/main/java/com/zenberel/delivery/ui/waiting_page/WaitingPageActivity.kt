/*
 * Hosts the waiting page by inflating its layout and placing WaitingPageFragment in the root view,
 * which also serves as the fragment container.
 */
package com.zenberel.delivery.ui.waiting_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R
import app.waitingpage2.WaitingPageFragment

class WaitingPageActivity : DeliveryActivity() {

  companion object {

    fun createIntent(context: Context): Intent =
      Intent(context, WaitingPageActivity::class.java)
  }

  override val rootViewId: Int = R.id.rootView

  override val containerId: Int get() = rootViewId

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.waiting_page_activity)

    // Only on first creation: after recreation the fragment manager restores the existing
    // fragment, and adding another would stack a duplicate.
    if (savedInstanceState == null) {
      setRootFragment(WaitingPageFragment.newInstance(), ScreenAnimation.NONE)
    }
  }
}
