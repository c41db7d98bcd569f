/*
 * Holds annotation ClassId constants built from the JVM annotation names in Kotlin reflection's
 * internal loader, and checks a compiled class's class-level annotations against one of them. The
 * visitor in hasMatchingAnnotation only sets a local flag, and the method reads that flag after
 * loadClassAnnotations returns.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object AnnotationNames {
    val repeatableAnnotation: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
    /**
     * Collected into a LinkedHashSet, so iteration follows the list order and a repeated name
     * would be kept once; repeatableAnnotation is not included here.
     */
    val annotationClasses: Set<ClassId> =
        listOf(
            JvmAnnotationNames.METADATA_FQ_NAME,
            JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
            JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION
        )
            .mapTo(LinkedHashSet<ClassId>(), ClassId::topLevel)

    /**
     * Checks only class-level annotations and returns true if any equals the ClassId from
     * JvmAbi.REPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION. Annotation arguments are never read, and an empty annotation list gives false.
     */
    fun hasMatchingAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        // Captured by the anonymous visitor below; once set it stays true, so several matching
        // annotations still give true.
        var matches = false
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitEnd() {}

            override fun visitAnnotation(
                classId: ClassId,
                source: SourceElement
            ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
                    matches = true
                }
                // Null means no argument visitor is supplied for this annotation.
                return null
            }

        }, null)
        return matches
    }
}
