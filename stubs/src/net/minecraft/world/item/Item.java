// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
  private final int maxStackSize;

  /**
   * Reads only the stack size; the game's item reads more.
   */
  public Item(Properties properties) {
    maxStackSize = properties.maxStackSize;
  }

  public int m_41459_() {
    return maxStackSize;
  }

  public ItemStack m_7968_() {
    return new ItemStack(this);
  }

  @Override
  public Item m_5456_() {
    return this;
  }

  public static class Properties {
    private int maxStackSize = 64;

    public Properties m_41487_(int maxStackSize) {
      this.maxStackSize = maxStackSize;
      return this;
    }
  }
}
