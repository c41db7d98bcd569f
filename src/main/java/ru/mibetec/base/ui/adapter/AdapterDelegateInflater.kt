package ru.mibetec.base.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Блок получения [LayoutInflater] из контекста родителя.
 */
internal val AdapterDelegateInflater: (ViewGroup) -> LayoutInflater = { parent ->
  LayoutInflater.from(parent.context)
}
