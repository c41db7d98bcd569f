/*
 * Wraps a setup block that uses the holder as its receiver into a plain function of the holder. It
 * can then go where a (holder) -> Unit is expected, and invoke simply runs the block on that
 * holder.
 */
package ru.mibetec.base.ui.adapter

/**
 * Блок настройки делегата.
 */
internal class AdapterDelegateInitializer<Binding : androidx.viewbinding.ViewBinding>(
  private val block: com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<AdapterItem, Binding>.() -> Unit
) : (com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<AdapterItem, Binding>) -> Unit {
  override fun invoke(holder: com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<AdapterItem, Binding>) {
    block(holder)
  }
}
