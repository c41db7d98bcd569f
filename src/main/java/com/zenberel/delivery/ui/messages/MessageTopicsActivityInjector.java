/*
 * Writes the given topic list source straight into MessageTopicsActivity's package-visible
 * dataProvider field.
 */
package com.zenberel.delivery.ui.messages;

import messages.topic.MessageTopicListSource;

public final class MessageTopicsActivityInjector {

    public static void injectMembers(MessageTopicsActivity instance, MessageTopicListSource dataProvider) {
        instance.dataProvider = dataProvider;
    }
}
