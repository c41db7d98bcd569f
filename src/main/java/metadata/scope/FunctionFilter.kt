/*
 * Decides for each function, given its owning class, whether it is kept. One object keeps
 * everything, and the other drops functions carrying a given annotation.
 */
package metadata.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface FunctionFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * Returns true for every class and function pair, so nothing is filtered out.
     */
    object AcceptAllFunctions : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) = true
    }

    /**
     * Rejects a function when annotations.hasAnnotation holds for the excluded annotation name; all others
     * pass.
     */
    object AnnotationFilter : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) =
            !functionDescriptor.annotations.hasAnnotation(AnnotationNames.excludedAnnotationName())
    }
}
