/*
 * A vertical layout that shows a decor item's text resource as HTML with clickable links.
 * Construction inflates the layout into itself and enables link clicks. Assigning item renders the
 * text.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core2.ViewIds
import decor.DecorItem
import vn.mibetec.R

class DescriptionView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  // Initialized before the init block, which already looks views up.
  val views = mutableMapOf<Int, View>()

  /**
   * Reading item before it is first assigned throws, because this is lateinit.
   */
  private lateinit var _item: DecorItem

  var item: DecorItem
    get() = _item
    set(value) {
      // The string resource is parsed as HTML, so markup in it becomes styled text and links.
      _item = value
      (findViewCached(ViewIds.descriptionTextView) as TextView).text = Html.fromHtml(context.getString(value.textRes))
    }

  init {
    orientation = VERTICAL
    // attachToRoot is true, so the inflated children become children of this layout and
    // findViewById on it finds them.
    LayoutInflater.from(context).inflate(R.layout.registration_field_description_decor_view, this, true)
    (findViewCached(ViewIds.descriptionTextView) as TextView).movementMethod = LinkMovementMethod.getInstance()
  }

  /**
   * The cache is never cleared; it lives as long as this view and its children.
   */
  fun findViewCached(id: Int): View? = views[id]
    ?: findViewById<View>(id)?.also { views[id] = it }

}
