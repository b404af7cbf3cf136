// Stand-in for net.minecraft.world.InteractionResultHolder (Minecraft); only what the mod uses.
package net.minecraft.world;

/** A result plus the object (usually the held stack) it applies to. */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

    public static <T> InteractionResultHolder<T> m_19090_(T object) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, object); } // success

    /** Host: nothing happened. */
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }

    public InteractionResult m_19089_() { return result; } // getResult

    /** Host: the object. */
    public T getObject() { return object; }
}
