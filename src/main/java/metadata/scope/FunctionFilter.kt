package metadata.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.p0_2

interface FunctionFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: p0_2): Boolean

    /**
     * Keeps every function, ignoring both descriptors.
     */
    object AcceptAllFunctions : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: p0_2) = true
    }

    /**
     * Rejects a function when annotations.s1 holds for the excluded annotation name; all others
     * pass.
     */
    object AnnotationFilter : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: p0_2) =
            !functionDescriptor.annotations.s1(AnnotationNames.excludedAnnotationName())
    }
}
