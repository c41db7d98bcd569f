package ru.mibetec.base.ui.adapter

/**
 * Блок проверки, принимающий любой непустой элемент.
 */
internal val AdapterDelegatePredicate: (Any?, List<*>, Int) -> Boolean = { item, _, _ -> item is Any }
