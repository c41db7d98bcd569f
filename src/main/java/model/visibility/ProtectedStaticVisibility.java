package model.visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.a1_2;
import kotlin.reflect.jvm.internal.impl.descriptors.b1_2;

// Visibility of protected static members.
public final class ProtectedStaticVisibility extends b1_2 {
    /**
     * The private constructor makes INSTANCE the only object of this class.
     */
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public b1_2 d() {
        return a1_2.g_2.c;
    }

    @Override
    public String b() {
        // Rendered as plain protected, with a marker comment for the static variant.
        return "protected/*protected static*/";
    }
}
