/*
 * Binds one registry key to a manager and is the base that entry builders register through.
 * getDefaultCallback gives builders registerEntry. That method makes an empty Delegate, wraps it
 * into the entry through the builder's wrapper, records the entry under its id and queues a
 * Registration with the factory and delegate on the manager. Entries keep insertion order for get
 * and stream, and child registrars are cached by name.
 */
package uwu.serenity.critter.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;

/**
 * Hands out builders for one registry and records the entries they register.
 */
public abstract class AbstractRegistrar<R, B> {
  protected final RegistryManager manager;
  protected final ResourceKey<? extends Registry<R>> key;
  /**
   * LinkedHashMap, so stream yields entries in registration order; a second entry with the same id
   * replaces the first here, yet both Registrations still reach the manager.
   */
  private final Map<ResourceLocation, RegistryEntry<? extends R>> entries = new LinkedHashMap<>();
  private final Map<String, AbstractRegistrar<?, ?>> children = new HashMap<>();

  protected AbstractRegistrar(RegistryManager manager, ResourceKey<? extends Registry<R>> key) {
    this.manager = manager;
    this.key = key;
  }

  public abstract <V extends R> B entry(String name, Supplier<V> factory);

  public RegistryManager getManager() {
    return manager;
  }

  public ResourceKey<? extends Registry<R>> getKey() {
    return key;
  }

  /**
   * Raw, so that one callback serves builders of every value type of this registry.
   */
  @SuppressWarnings("rawtypes")
  public BuilderCallback getDefaultCallback() {
    return this::registerEntry;
  }

  private <T extends R> RegistryEntry<T> registerEntry(ResourceKey<R> key, AbstractBuilder<R, T, ?, ?> builder, Supplier<T> factory,
                                                       Function<Delegate<T>, RegistryEntry<T>> entryFactory) {
    // The delegate starts empty and is shared by the returned entry and the queued Registration,
    // so both see the same holder.
    Delegate<T> holder = new Delegate<>();
    RegistryEntry<T> entry = entryFactory.apply(holder);
    entries.put(key.m_135782_(), entry);
    manager.register(new RegistryManager.Registration<>(this, key, factory, holder));
    return entry;
  }

  public RegistryEntry<? extends R> get(ResourceLocation id) {
    return entries.get(id);
  }

  public Stream<RegistryEntry<? extends R>> stream() {
    return entries.values().stream();
  }

  /**
   * The same child registrar each time for one name.
   */
  @SuppressWarnings("unchecked")
  public <C, A extends AbstractRegistrar<C, ?>> A child(String name, ResourceKey<Registry<C>> registryKey,
                                                         BiFunction<RegistryManager, ResourceKey<Registry<C>>, A> factory) {
    return (A) children.computeIfAbsent(name, n -> factory.apply(manager, registryKey));
  }
}
