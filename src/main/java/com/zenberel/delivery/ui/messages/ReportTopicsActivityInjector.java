/*
 * Stores the given topic list source in ReportTopicsActivity's interactor field, with no checks.
 */
package com.zenberel.delivery.ui.messages;

import messages.topic.ReportTopicListSource;

public final class ReportTopicsActivityInjector {

    public static void injectInteractor(ReportTopicsActivity instance, ReportTopicListSource interactor) {
        instance.interactor = interactor;
    }
}
