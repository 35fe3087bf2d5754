// Stand-in for Forge's NewRegistryEvent.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public class NewRegistryEvent extends Event {
  /**
   * Registers at once; Forge waits until the event ends.
   */
  public <V> void create(RegistryBuilder<V> builder) {
    ResourceKey<Registry<V>> key = ResourceKey.m_135788_(builder.name);
    BuiltInRegistries.f_257047_.register(builder.name, new Registry<>(key));
  }
}
