// Stand-in for Minecraft's ItemStack: an item with no count or tags.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
  private final Item item;

  public ItemStack(ItemLike item) {
    this.item = item.m_5456_();
  }

  public Item m_41720_() {
    return item;
  }

  public boolean m_150930_(Item item) {
    return this.item == item;
  }

  public static boolean m_150942_(ItemStack a, ItemStack b) {
    return a.item == b.item;
  }
}
