/*
 * Registry entry for a block that also serves as an ItemLike through an optional block-item entry.
 * getDefaultState reads the block's m_49966_ and so throws while the block is unset. asItem,
 * asStack and m_5456_ return null when no item entry was given. Otherwise they read from the item
 * entry, which throws in the same way while its item is unset.
 */
package uwu.serenity.critter.stdlib.blocks;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;
import uwu.serenity.critter.stdlib.items.ItemEntry;

public class BlockEntry<B extends Block> extends RegistryEntry<B> implements ItemLike {
  @Nullable
  private final ItemEntry<? extends BlockItem> item;

  public BlockEntry(ResourceKey<? super B> key, Delegate<B> holder, @Nullable ItemEntry<? extends BlockItem> item) {
    super(key, holder);
    this.item = item;
  }

  public BlockState getDefaultState() {
    return get().m_49966_();
  }

  public BlockItem asItem() {
    return item != null ? item.get() : null;
  }

  public ItemStack asStack() {
    return item != null ? item.asStack() : null;
  }

  public ItemEntry<? extends BlockItem> getItemEntry() {
    return item;
  }

  @Override
  public Item m_5456_() {
    return asItem();
  }
}
