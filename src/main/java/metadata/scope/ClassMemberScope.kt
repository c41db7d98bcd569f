package metadata.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.p0_2
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.c0_2

/**
 * Member lookups that take the class descriptor on each call, so one scope can serve many classes.
 */
interface ClassMemberScope {
    fun getContributedFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<p0_2>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2>
    fun getTypeAliases(classDescriptor: ClassDescriptor): Collection<c0_2>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Every lookup returns an empty list whatever the arguments, so callers see a class with no
     * functions, constructors, type aliases or nested names.
     */
    object EmptyClassMemberScope : ClassMemberScope {
        override fun getContributedFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<p0_2> = emptyList()

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2> =
            emptyList()

        override fun getTypeAliases(classDescriptor: ClassDescriptor): Collection<c0_2> = emptyList()

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}
