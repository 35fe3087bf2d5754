// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
  private final EntityType<?> type;

  /**
   * Ignores the level, which the game's entity keeps.
   */
  public Entity(EntityType<?> type, Level level) {
    this.type = type;
  }

  public EntityType<?> m_6095_() {
    return type;
  }
}
