/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class CourierPromocodeCopiedEvent extends Event {

    public static final CourierPromocodeCopiedEvent instance = new CourierPromocodeCopiedEvent();

    private CourierPromocodeCopiedEvent() {
        super("courier_promocode_copied");
    }
}
