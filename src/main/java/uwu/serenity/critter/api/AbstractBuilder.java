/*
 * Derives the entry's registry key from the owner's registry and the manager's namespace, and
 * queues onRegister and onSetup callbacks on the manager under that key. Each of those calls
 * returns the concrete builder type S, so calls can be chained. register hands the key, this
 * builder, createEntry and wrapDelegate to the callback and keeps the entry it gets back. build
 * does the same and then returns the parent, and get reads the kept entry.
 */
package uwu.serenity.critter.api;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import uwu.serenity.critter.RegistryManager.CallbackType;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;

/**
 * Builds one entry named "namespace:name" in its owner's registry, then returns to its parent.
 */
public abstract class AbstractBuilder<R, T extends R, P, S extends AbstractBuilder<R, T, P, S>> {
  protected final String name;
  protected final AbstractRegistrar<R, ?> owner;
  protected final P parent;
  protected final BuilderCallback<R, T> callback;
  protected final ResourceKey<R> key;
  private RegistryEntry<T> entry;

  protected AbstractBuilder(String name, AbstractRegistrar<R, ?> owner, P parent, BuilderCallback<R, T> callback) {
    this.name = name;
    this.owner = owner;
    this.parent = parent;
    this.callback = callback;
    // The key is fixed when the builder is made, so every callback added later is stored under
    // this exact key.
    this.key = ResourceKey.m_135785_(owner.getKey(), new ResourceLocation(owner.getManager().getNamespace(), name));
  }

  protected abstract T createEntry();

  protected abstract RegistryEntry<T> wrapDelegate(Delegate<T> holder);

  @SuppressWarnings("unchecked")
  public S onRegister(Consumer<? super T> callback) {
    owner.getManager().addCallback(CallbackType.ON_REGISTER, key, callback);
    return (S) this;
  }

  @SuppressWarnings("unchecked")
  public S onSetup(Consumer<? super T> callback) {
    owner.getManager().addCallback(CallbackType.ON_SETUP, key, callback);
    return (S) this;
  }

  public RegistryEntry<T> register() {
    // createEntry is passed here as a supplier, not called; the callback decides when the value is
    // made.
    entry = callback.accept(key, this, this::createEntry, this::wrapDelegate);
    return entry;
  }

  public P build() {
    register();
    return parent;
  }

  /**
   * The registered value; the entry must be registered and loaded.
   */
  public T get() {
    return entry.get();
  }

  public AbstractRegistrar<R, ?> getOwner() {
    return owner;
  }
}
