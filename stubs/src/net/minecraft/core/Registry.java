// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
  private final ResourceKey<? extends Registry<T>> key;
  private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
  private final Map<T, ResourceLocation> ids = new HashMap<>();

  public Registry(ResourceKey<? extends Registry<T>> key) {
    this.key = key;
  }

  public ResourceKey<? extends Registry<T>> key() {
    return key;
  }

  /**
   * Has no frozen or duplicate check, unlike the game's; a repeated id overwrites.
   */
  public void register(ResourceLocation id, T value) {
    byId.put(id, value);
    ids.put(value, id);
  }

  public T m_7745_(ResourceLocation id) {
    return byId.get(id);
  }

  public T m_6246_(ResourceKey<T> key) {
    return byId.get(key.m_135782_());
  }

  public ResourceLocation m_7981_(T value) {
    return ids.get(value);
  }

  @Override
  public Iterator<T> iterator() {
    return byId.values().iterator();
  }
}
