/*
 * Hook for rewriting the type computed for a class id; the identity object returns the computed
 * type unchanged.
 */
package metadata.scope

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface TypeAdjuster {
    fun adjustType(classId: ClassId, computedType: SimpleType): SimpleType

    object IdentityTypeAdjuster : TypeAdjuster {
        override fun adjustType(classId: ClassId, computedType: SimpleType) = computedType
    }
}
