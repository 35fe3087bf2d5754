/*
 * The hook a builder's register calls: given the key, the builder (possibly null), the value
 * factory and a Delegate wrapper, an implementation registers the value and returns its entry.
 */
package uwu.serenity.critter.api;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;

/**
 * Takes what a builder registers and gives back its entry.
 */
@FunctionalInterface
public interface BuilderCallback<R, T extends R> {
  RegistryEntry<T> accept(ResourceKey<R> key, @Nullable AbstractBuilder<R, T, ?, ?> builder, Supplier<T> factory,
                          Function<Delegate<T>, RegistryEntry<T>> entryFactory);
}
