package com.zenberel.delivery.ui.orders;

import ru.mibetec.base.ui.base.BaseScreenFragment;

/**
 * Base screen fragment that exposes the {@link OrderPage} it shows.
 */
public abstract class BaseOrderActivity2 extends BaseScreenFragment implements OrderPageHolder {

}
