// Stand-in for Minecraft's BuiltInRegistries: the root registry holds the others in this order.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
  public static final Registry<Registry<?>> f_257047_ =
    new Registry<>(ResourceKey.m_135788_(new ResourceLocation("minecraft", "root")));
  /**
   * Plain, not defaulted: an unknown item's id is null, not the game's air.
   */
  public static final Registry<Item> f_257033_;

  static {
    add(Registries.f_256747_);
    add(Registries.f_256939_);
    f_257033_ = add(Registries.f_256913_);
    add(Registries.f_256922_);
    add(Registries.f_279569_);
  }

  private static <T> Registry<T> add(ResourceKey<? extends Registry<T>> key) {
    Registry<T> registry = new Registry<>(key);
    f_257047_.register(key.m_135782_(), registry);
    return registry;
  }
}
