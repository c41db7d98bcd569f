/*
 * Adapter item that carries no fields of its own.
 */
package app.order.diff;

import ru.mibetec.base.ui.adapter.AdapterItem;

public final class EmptyItem extends AdapterItem {

}
