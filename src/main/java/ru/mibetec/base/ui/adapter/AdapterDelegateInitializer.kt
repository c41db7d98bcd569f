package ru.mibetec.base.ui.adapter

/**
 * Блок настройки делегата.
 */
internal class AdapterDelegateInitializer<Binding : h2.a_2>(
  private val block: ob.a_2<AdapterItem, Binding>.() -> Unit
) : (ob.a_2<AdapterItem, Binding>) -> Unit {
  override fun invoke(holder: ob.a_2<AdapterItem, Binding>) {
    // Runs the setup block with the holder as its receiver.
    block(holder)
  }
}
