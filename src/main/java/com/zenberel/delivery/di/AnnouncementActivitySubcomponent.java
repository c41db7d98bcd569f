/*
 * Declares the AnnouncementActivity injector; its nested Builder creates it for one activity
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.announcment.AnnouncementActivity;

import dagger.android.AndroidInjector;

public interface AnnouncementActivitySubcomponent extends AndroidInjector<AnnouncementActivity> {
    interface Builder extends AndroidInjector.Factory<AnnouncementActivity> {}
}
