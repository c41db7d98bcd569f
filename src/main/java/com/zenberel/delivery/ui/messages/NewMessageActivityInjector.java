/*
 * Two static setters that write a Country and a topic list source into NewMessageActivity's
 * package-visible fields, with no checks and no stored state.
 */
package com.zenberel.delivery.ui.messages;

import messages.topic.MessageTopicListSource;

import ru.mibetec.base.model.country.Country;

public final class NewMessageActivityInjector {

    public static void injectCountry(NewMessageActivity instance, Country country) {
        instance.country = country;
    }

    public static void injectInteractor(NewMessageActivity instance, MessageTopicListSource dataProvider) {
        instance.dataProvider = dataProvider;
    }
}
