package metadata.scope

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt
import kotlin.reflect.jvm.internal.impl.name.FqName

object AnnotationNames {
    /**
     * Functions carrying this annotation are left out of a class's members.
     */
    fun excludedAnnotationName(): FqName = PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME()
}
