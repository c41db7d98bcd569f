/*
 * Supplies an EditOrderPickerProvider by delegating to the edit-order method of the held
 * NavigationModule, and rejects a null return with a NullPointerException.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.ui.edit_order.EditOrderPickerProvider;

public final class EditOrderPresenterFactory implements Factory<EditOrderPickerProvider> {
    private final NavigationModule provider;

    public EditOrderPresenterFactory(NavigationModule provider) {
        this.provider = provider;
    }

    public static EditOrderPresenterFactory create(NavigationModule provider) {
        return new EditOrderPresenterFactory(provider);
    }

    public static EditOrderPickerProvider providePresenter(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideEditOrderScreenFactory());
    }

    @Override
    public EditOrderPickerProvider get() {
        // There is no caching here: each get() calls the module method again, so repeated calls
        // return whatever the module returns each time.
        return providePresenter(this.provider);
    }
}
