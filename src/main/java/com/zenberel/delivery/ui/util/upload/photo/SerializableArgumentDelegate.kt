/*
 * Property delegate that keeps a PhotoRequisite in a Fragment's arguments Bundle under one key,
 * reading and writing the Bundle on every access.
 */
package com.zenberel.delivery.ui.util.upload.photo

import androidx.fragment.app.Fragment
import app.kotlin.delegates.ReadWriteDelegate
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import kotlin.reflect.KProperty

class SerializableArgumentDelegate(private val key: String) : ReadWriteDelegate<Fragment, PhotoRequisite> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): PhotoRequisite {
        // requireArguments throws when no Bundle is set, and the cast fails when the key is absent
        // or holds another type.
        return thisRef.requireArguments().getSerializable(key) as PhotoRequisite
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: PhotoRequisite) {
        thisRef.requireArguments().putSerializable(key, value)
    }
}
