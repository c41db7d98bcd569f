/*
 * Adapts a three-argument binding inflater, such as a generated Binding::inflate, to a
 * two-argument function. It always passes false, so the inflated view is never attached to the
 * parent.
 */
package ru.mibetec.base.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
/**
 * Блок создания привязки без присоединения к родителю.
 */
internal class AdapterDelegateCreator<Binding : ViewBinding>(
  private val binding: (LayoutInflater, ViewGroup, Boolean) -> Binding
) : (LayoutInflater, ViewGroup) -> Binding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup): Binding {
    return binding(inflater, parent, false /* attachToParent */)
  }
}
