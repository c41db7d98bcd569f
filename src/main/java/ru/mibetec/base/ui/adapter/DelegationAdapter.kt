package ru.mibetec.base.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/**
 * Базовый класс для построения RecyclerView.Adapter, использующих внутри себя обработку
 * списка [AdapterItem] через делегаты.
 */
open class DelegationAdapter<T : AdapterItem>(vararg delegate: AdapterDelegate<List<T>>) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The list is replaced, never mutated, so updateItems can keep the previous reference for
   * diffing.
   */
  private var items: List<T> = mutableListOf()
  private val delegatesManager = AdapterDelegatesManager<List<T>>(*delegate)
  /**
   * The default treats same-class items as the same item. Override it to match items by identity.
   */
  open val diffCallback: DiffUtil.ItemCallback<T> = DiffCallback()

  /**
   * Устанавливает новый список данных для адаптера и вызывает
   * [RecyclerView.Adapter.notifyDataSetChanged]
   *
   * @param items Новый список элементов
   */
  fun setItems(items: List<T>) {
    this.items = items
    // Every row is rebound, with no item animations. Use updateItems for animated changes.
    notifyDataSetChanged()
  }

  fun updateItems(items: List<T>) {
    // The old list is captured before replacement, so the diff compares against what is currently
    // shown.
    val old = this.items
    this.items = items
    // The diff runs on the calling thread with move detection on. Its cost grows with both list
    // sizes.
    DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      override fun getOldListSize(): Int = old.size
      override fun getNewListSize(): Int = items.size
      override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
      ): Boolean {
        val oldItem = old[oldItemPosition]
        val newItem = items[newItemPosition]
        // The class check comes first, so diffCallback only ever compares items of the same class.
        return oldItem::class == newItem::class &&
          diffCallback.areItemsTheSame(oldItem, newItem)
      }

      override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
      ): Boolean {
        val oldItem = old[oldItemPosition]
        val newItem = items[newItemPosition]
        return oldItem::class == newItem::class &&
          diffCallback.areContentsTheSame(oldItem, newItem)
      }

    }, true).dispatchUpdatesTo(this)
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int): Int {
    return try {
      // A NullPointerException from the manager is rethrown with the unmatched item named in the
      // message.
      delegatesManager.getItemViewType(items, position)
    } catch (npe: NullPointerException) {
      throw RuntimeException("No AdapterDelegate added that matches ${items[position]} in data source", npe)
    }
  }

  /**
   * Заполняет [RecyclerView.ViewHolder] данными, полученными по текущей позиции из списка [items].
   *
   * @param position Индекс элемента в списке
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // passing null instead of an empty list
    delegatesManager.onBindViewHolder(this.items, position, holder, null)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return delegatesManager.onCreateViewHolder(parent, viewType)
  }

  /**
   * Called when a recycled view cannot be saved in the recycle pool.
   * Passes the call to the delegates manager.
   */
  override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
    return delegatesManager.onFailedToRecycleView(holder)
  }

  /**
   * Called when a view created by this adapter has been attached to a window.
   */
  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    delegatesManager.onViewAttachedToWindow(holder)
  }

  /**
   * Called when a view created by this adapter has been detached from its window.
   */
  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    delegatesManager.onViewDetachedFromWindow(holder)
  }

  /**
   * Called when a view created by this adapter has been recycled.
   * @param holder The ViewHolder containing the view that was recycled
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    delegatesManager.onViewRecycled(holder)
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // Payloads are passed through for partial rebinds. The other overload passes null.
    delegatesManager.onBindViewHolder(this.items, position, holder, payloads)
  }


  /**
   * Сравнение элементов по умолчанию, используемое в [updateItems].
   */
  class DiffCallback<T : AdapterItem> : DiffUtil.ItemCallback<T>() {
    /**
     * With this default, any two items of the same class match in updateItems. Only equality then
     * decides whether the item is rebound.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
      // элементы одного класса считаются одним и тем же элементом
      return true
    }

    /**
     * Equality relies on equals of T, for example data class field comparison.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
      return oldItem == newItem
    }
  }
}
