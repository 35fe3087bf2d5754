// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * A record equal by value; the game interns its keys.
 */
public record ResourceKey<T>(ResourceLocation m_211136_, ResourceLocation m_135782_) {
  private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

  public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
    return new ResourceKey<>(registry.m_135782_(), id);
  }

  public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation id) {
    return new ResourceKey<>(ROOT, id);
  }
}
