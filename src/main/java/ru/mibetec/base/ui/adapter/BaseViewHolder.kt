package ru.mibetec.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Базовый [RecyclerView.ViewHolder] для элементов [AdapterItem].
 */
abstract class BaseViewHolder<T : AdapterItem> : RecyclerView.ViewHolder {
  /** Контекст для layout-ов. */
  @JvmField
  protected var context: Context

  constructor(context: Context, view: View) : super(view) {
    this.context = context
  }

  /**
   * The parent supplies layout params, but the view is not attached, because RecyclerView adds it
   * itself.
   */
  constructor(parent: ViewGroup, layoutRes: Int) : this(
    parent.context,
    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
  ) {
  }

  /**
   * The context is taken from the view itself.
   */
  constructor(view: View) : this(view.context, view) {
  }

  /**
   * Заполнить [View] значениями [item].
   *
   * @param item Сущность, содержащая значения для заполнения layout-а.
   */
  abstract fun bind(item: T)

  /**
   * Open, so subclasses can return a view other than itemView.
   */
  open fun getItemView(): View = itemView

  /** The holder's layout, where the holders look their views up (the layout container's view). */
  open val containerView: View? get() = itemView
}
