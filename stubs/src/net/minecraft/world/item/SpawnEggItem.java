// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
  private final EntityType<?> defaultType;
  private final int backgroundColor;
  private final int highlightColor;

  public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
    super(properties);
    this.defaultType = type;
    this.backgroundColor = backgroundColor;
    this.highlightColor = highlightColor;
  }

  public int m_43211_(int tintIndex) {
    return tintIndex == 0 ? backgroundColor : highlightColor;
  }

  /**
   * Ignores the tag, unlike Minecraft, which can read an entity id from it.
   */
  public EntityType<?> getType(CompoundTag tag) {
    return getDefaultType();
  }

  protected EntityType<?> getDefaultType() {
    return defaultType;
  }
}
