/*
 * A ConstraintLayout row that inflates its own layout and shows a primary text with an optional
 * grey secondary part, a muted third line hidden when blank, and a tinted icon. The tint comes
 * from the iconColor attribute, defaulting to grey, and setDetails can be called again to replace
 * all three texts.
 */
package ru.mibetec.base.formatter.templates

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.resources.ids.AlertIconRes
import app.resources.ids.Colors
import app.resources.ids.DrawableIds
import app.resources.ids.Ids
import app.resources.ids.Layouts
import attrs.Attrs
import ru.mibetec.base.utils.CustomTypefaceSpan
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setPaddingValues
import ru.mibetec.base.utils.setVisibleOrGone

/**
 * Строка с деталями.
 */
class DetailItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    inflate(context, Layouts.viewDetailItem, this)

    // In layout preview the row is filled with sample text and an alert icon beside the primary
    // text.
    if (isInEditMode) {
      findViewById<TextView>(Ids.primaryTextView).setCompoundDrawablesWithIntrinsicBounds(
        AlertIconRes.icAlert,
        0, 0, 0
      )
      setDetails(
        "4300 Р нужно на выкуп, и ещё 100000 Р на страховку и прочие услуги",
        "Описание",
        "ООО \"Компания-ИН\", ИНН 0000000000"
      )
    }

    // Only the iconColor attribute is read, as index 0, and a missing value falls back to the grey
    // color resource.
    val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(Attrs.iconColor))
    setIconColor(typedArray.getResourceId(0, Colors.grey))
    typedArray.recycle()

    val padding = context.dpToPxInt(3)
    setPaddingValues(top = padding, bottom = padding)
  }

  fun setDetails(primaryText: CharSequence, secondary: CharSequence?, tertiary: CharSequence?) {
    val tvPrimary = findViewById<TextView>(Ids.primaryTextView)
    val fullText = SpannableStringBuilder()
    // Preview skips the font lookup. At runtime the typeface span covers the primary text, and a
    // null font throws through the not-null assertion.
    if (isInEditMode) {
      fullText.append(primaryText)
    } else {
      val rubleFont = ResourcesCompat.getFont(context, DrawableIds.rubleFont)!!
      fullText.append(primaryText, CustomTypefaceSpan(rubleFont), 0)
    }
    // The secondary part is appended after one space in grey and is dropped entirely when null or
    // blank.
    if (!secondary.isNullOrBlank()) {
      fullText.append(" ")
      val greyColor = context.getColorCompat(Colors.grey)
      fullText.append(secondary, ForegroundColorSpan(greyColor), 0)
    }
    tvPrimary.text = fullText

    findViewById<TextView>(Ids.mutedTextView).text = tertiary

    findViewById<TextView>(Ids.mutedTextView).setVisibleOrGone(!tertiary.isNullOrBlank())
  }

  @DrawableRes
  var icon: Int = 0
    set(icon) {
      field = icon
      findViewById<ImageView>(Ids.iconImageView).setImageResource(icon)
    }

  /**
   * Takes a color resource id, resolves it and tints the icon with SRC_IN, replacing any filter
   * set before.
   */
  fun setIconColor(@ColorRes color: Int) {
    findViewById<ImageView>(Ids.iconImageView).setColorFilter(
      PorterDuffColorFilter(context.getColorCompat(color), PorterDuff.Mode.SRC_IN)
    )
  }
}
