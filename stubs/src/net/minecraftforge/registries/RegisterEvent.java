// Stand-in for Forge's RegisterEvent: posted once per registry, it registers only into that one.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
  private final Registry<?> registry;

  public RegisterEvent(Registry<?> registry) {
    this.registry = registry;
  }

  @SuppressWarnings("unchecked")
  public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer) {
    if (registryKey.equals(registry.key())) {
      consumer.accept((key, value) -> ((Registry<T>) registry).register(key.m_135782_(), value));
    }
  }

  public interface RegisterHelper<T> {
    void register(ResourceKey<T> key, T value);
  }
}
