// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
  private final EntityFactory<T> factory;
  private final boolean fireImmune;

  private EntityType(EntityFactory<T> factory, boolean fireImmune) {
    this.factory = factory;
    this.fireImmune = fireImmune;
  }

  public T m_20615_(Level level) {
    return factory.m_20721_(this, level);
  }

  public boolean fireImmune() {
    return fireImmune;
  }

  public interface EntityFactory<T extends Entity> {
    T m_20721_(EntityType<T> type, Level level);
  }

  public static class Builder<T extends Entity> {
    private final EntityFactory<T> factory;
    private boolean fireImmune;

    private Builder(EntityFactory<T> factory) {
      this.factory = factory;
    }

    /**
     * Drops the category; the game keeps it.
     */
    public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
      return new Builder<>(factory);
    }

    public Builder<T> fireImmune() {
      fireImmune = true;
      return this;
    }

    /**
     * Ignores the id; the game uses it for a data fixer lookup.
     */
    public EntityType<T> m_20712_(String id) {
      return new EntityType<>(factory, fireImmune);
    }
  }
}
