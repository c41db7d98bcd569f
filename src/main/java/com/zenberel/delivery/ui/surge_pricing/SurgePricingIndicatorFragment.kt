/*
 * A screen fragment shows a subtitle whose visibility is driven by its presenter through the
 * SubtitleView callbacks. setSubtitle shows the whole root view and writes the text into it, while
 * hideSubtitle collapses the root with GONE. Both call requireView(), so the presenter may only
 * call them between onCreateView and onDestroyView.
 */
package com.zenberel.delivery.ui.surge_pricing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import app.brinotra.SubtitleView
import app.brinotra.SurgePricingIndicatorPresenter
import app.core2.ViewIds
import vn.mibetec.R

class SurgePricingIndicatorFragment : BasePresenterScreenFragment<SubtitleView, SurgePricingIndicatorPresenter>(), SubtitleView {

  companion object {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.surge_pricing_indicator_fragment, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun setSubtitle(text: CharSequence) {
    // The root is made visible before the text is set, so that a subtitle hidden earlier by
    // hideSubtitle reappears.
    requireView().visibility = View.VISIBLE
    requireView().findViewById<TextView>(ViewIds.brinoTraText).text = text
  }

  override fun hideSubtitle() {
    requireView().visibility = View.GONE
  }
}
