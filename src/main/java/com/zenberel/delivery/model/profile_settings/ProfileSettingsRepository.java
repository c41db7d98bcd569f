/*
 * Declares profile settings operations. getSections returns the sections directly. Every setter
 * returns an RxJava Completable, which signals only completion or an error and carries no result
 * value.
 */
package com.zenberel.delivery.model.profile_settings;

import android.graphics.Bitmap;

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite;
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.Requisite;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import ru.mibetec.model.courier.local.models.Photo;

public interface ProfileSettingsRepository {
    List<ProfileSettingsSection> getSections();

    /**
     * Takes any number of pairs, each joining a Requisite subtype with a String value; the varargs
     * signature also allows a call with no pairs.
     */
    io.reactivex.Completable setRequisites(Pair<? extends Requisite, String>... requisites);

    /**
     * Map form of the same update, with the requisites keyed by strings.
     */
    io.reactivex.Completable setRequisitesMap(Map<String, String> requisites);

    /**
     * Takes an int index alongside the options-list requisite rather than an option value.
     */
    io.reactivex.Completable setOptionsRequisite(final OptionsListRequisite requisite, int index);

    io.reactivex.Completable setFileRequisite(final FileRequisite requisite, final File file);

    io.reactivex.Completable setPhotoRequisite(final PhotoRequisite requisite, final Bitmap bitmap);

    io.reactivex.Completable setPhoto(final Photo.Type type, final Bitmap bitmap);

    io.reactivex.Completable setBooleanRequisite(final BooleanRequisite requisite, final boolean enabled);
}
