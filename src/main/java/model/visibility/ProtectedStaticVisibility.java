/*
 * Singleton Visibility for protected static members, built on Kotlin's reflection descriptor
 * classes, that reduces itself to plain protected when normalized.
 */
package model.visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

// Visibility of protected static members.
public final class ProtectedStaticVisibility extends Visibility {
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public Visibility normalize() {
        // normalize returns the shared Protected instance, so after normalizing, this visibility
        // is the same object as ordinary protected.
        return Visibilities.Protected.INSTANCE;
    }

    @Override
    public String getInternalDisplayName() {
        // The display name keeps the protected keyword and marks the static part inside an inline
        // block comment.
        return "protected/*protected static*/";
    }
}
