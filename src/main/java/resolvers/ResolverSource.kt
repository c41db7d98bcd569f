/*
 * Another name for SamConversionResolver from Kotlin's internal reflection packages.
 */
package resolvers

import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver

typealias ResolverSource = SamConversionResolver
