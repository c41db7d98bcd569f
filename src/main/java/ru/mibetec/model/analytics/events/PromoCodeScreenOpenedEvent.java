/*
 * Parameterless event exposed as a single shared instance; no other instance can be built.
 */
package ru.mibetec.model.analytics.events;

public final class PromoCodeScreenOpenedEvent extends Event {

    public static final PromoCodeScreenOpenedEvent instance = new PromoCodeScreenOpenedEvent();

    private PromoCodeScreenOpenedEvent() {
        super("promo_code_screen_opened");
    }
}
