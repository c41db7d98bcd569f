package com.zenberel.delivery.model.user.requisites.structure;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Implementations must support both Java serialization and Android parceling.
 */
public interface Requisite extends Serializable, Parcelable {
    String getKey();

    RequisiteType getType();

    int getReadableDescription();
}
