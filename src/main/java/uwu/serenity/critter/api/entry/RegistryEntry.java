/*
 * Holds a registry key and a delegate holder so that callers can fetch the registered value later.
 * get throws NoSuchElementException while the holder has no value, and the message names the key's
 * registry and id. getOptional does not throw, and the accessors expose the whole key or its two
 * parts.
 */
package uwu.serenity.critter.api.entry;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryEntry<V> implements Supplier<V> {
  private static final String ERROR_FORMAT = "Registry entry not present [Registry %s]: %s";

  private final ResourceKey<? super V> key;
  private final Delegate<V> holder;

  public RegistryEntry(ResourceKey<? super V> key, Delegate<V> holder) {
    this.key = key;
    this.holder = holder;
  }

  public V get() {
    return holder.getOrThrow(() -> new NoSuchElementException(
      ERROR_FORMAT.formatted(key.m_211136_(), key.m_135782_())));
  }

  public Optional<V> getOptional() {
    return holder.getOptional();
  }

  public final ResourceKey<? super V> getKey() {
    return key;
  }

  public final ResourceLocation getId() {
    return key.m_135782_();
  }

  public final ResourceLocation getRegistry() {
    return key.m_211136_();
  }
}
