// Stand-in for net.minecraftforge.common.util.LazyOptional (Forge); only what the mod uses.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private Supplier<? extends T> supplier;
    private T resolved;

    private LazyOptional(Supplier<? extends T> supplier) { this.supplier = supplier; }

    /** The supplier runs once, on first use. */
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public boolean isPresent() { return supplier != null; }

    /** Holders see it empty from now on. */
    public void invalidate() {
        supplier = null;
        resolved = null;
    }

    public T orElse(T other) {
        if (supplier == null) return other;
        if (resolved == null) resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return resolved;
    }
}
