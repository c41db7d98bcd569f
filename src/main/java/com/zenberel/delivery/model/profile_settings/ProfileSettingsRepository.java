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
     * These are generic varargs, so callers may see an unchecked generic-array warning. Each pair
     * couples a requisite with a string value.
     */
    fl.a_2 setRequisites(Pair<? extends Requisite, String>... requisites);

    /**
     * This is the map form of setRequisites, keyed by String instead of by a Requisite object.
     */
    fl.a_2 setRequisitesMap(Map<String, String> requisites);

    fl.a_2 setOptionsRequisite(final OptionsListRequisite requisite, int index);

    fl.a_2 setFileRequisite(final FileRequisite requisite, final File file);

    fl.a_2 setPhotoRequisite(final PhotoRequisite requisite, final Bitmap bitmap);

    fl.a_2 setPhoto(final Photo.Type type, final Bitmap bitmap);

    fl.a_2 setBooleanRequisite(final BooleanRequisite requisite, final boolean enabled);
}
