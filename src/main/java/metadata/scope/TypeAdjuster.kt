package metadata.scope

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.h0_2

interface TypeAdjuster {
    fun adjustType(classId: ClassId, computedType: h0_2): h0_2

    /**
     * Returns the computed type unchanged, ignoring the class id.
     */
    object IdentityTypeAdjuster : TypeAdjuster {
        override fun adjustType(classId: ClassId, computedType: h0_2) = computedType
    }
}
