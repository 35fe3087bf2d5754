/*
 * Builds a block from a starting properties supplier, chained property tweaks and a factory, with
 * optional client render type and color hooks. item creates an ItemBuilder in the owner's
 * "block_items" child registrar. Its registration runs through onRegisterItem, which records the
 * item entry. wrapDelegate passes whatever itemEntry holds at that time into the BlockEntry, so
 * the block links to an item only if the item entry was recorded before the delegate is wrapped.
 */
package uwu.serenity.critter.stdlib.blocks;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import uwu.serenity.critter.api.AbstractBuilder;
import uwu.serenity.critter.api.AbstractRegistrar;
import uwu.serenity.critter.api.BuilderCallback;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;
import uwu.serenity.critter.platform.ClientPlatformUtils;
import uwu.serenity.critter.platform.PlatformUtils;
import uwu.serenity.critter.stdlib.items.ItemBuilder;
import uwu.serenity.critter.stdlib.items.ItemEntry;
import uwu.serenity.critter.stdlib.items.ItemRegistrar;
import uwu.serenity.critter.utils.SafeSupplier;
import uwu.serenity.critter.utils.environment.Environment;

public class BlockBuilder<B extends Block, P> extends AbstractBuilder<Block, B, P, BlockBuilder<B, P>> {

  protected final Function<BlockBehaviour.Properties, B> factory;
  /**
   * Default starting properties; initialProperties or copyProperties replace this supplier
   * entirely.
   */
  protected Supplier<BlockBehaviour.Properties> initialProps = BlockBehaviour.Properties::m_284310_;
  /**
   * Null until properties is first called. Later calls chain with andThen, so the tweaks run in
   * call order.
   */
  protected Consumer<BlockBehaviour.Properties> properties;
  protected ItemEntry<? extends BlockItem> itemEntry;

  public BlockBuilder(String name,
                      AbstractRegistrar<Block, ?> owner,
                      P parent,
                      BuilderCallback<Block, B> callback,
                      Function<BlockBehaviour.Properties, B> factory) {
    super(name, owner, parent, callback);
    this.factory = factory;
  }

  /**
   * Replaces only the starting supplier; tweaks added through properties stay in place.
   */
  public BlockBuilder<B, P> initialProperties(Supplier<BlockBehaviour.Properties> properties) {
    initialProps = properties;
    return this;
  }

  public BlockBuilder<B, P> copyProperties(Supplier<Block> block) {
    // The source block supplier is resolved only when createEntry builds the properties.
    return initialProperties(() -> BlockBehaviour.Properties.m_60926_(block.get()));
  }

  public BlockBuilder<B, P> properties(Consumer<BlockBehaviour.Properties> props) {
    if (this.properties == null) {
      this.properties = props;
    } else {
      this.properties = this.properties.andThen(props);
    }

    return this;
  }

  public BlockBuilder<B, P> renderType(SafeSupplier<RenderType> renderType) {
    if (PlatformUtils.getEnvironment() == Environment.CLIENT) {
      // Client only. The render type supplier is called inside the on-register callback, after the
      // block is registered.
      onRegister((block) -> ClientPlatformUtils.registerRenderType(block, renderType.get()));
    }

    return this;
  }

  public BlockBuilder<B, P> colors(Supplier<ColorProvider> blockColor) {
    if (PlatformUtils.getEnvironment() == Environment.CLIENT) {
      // Registered as a setup callback rather than at registration. The ColorProvider supplier is
      // resolved when that callback runs.
      onSetup((block) -> ClientPlatformUtils.registerColorProvider(block, blockColor.get()::getColor));
    }

    return this;
  }

  public <I extends BlockItem> ItemBuilder<I, BlockBuilder<B, P>>
    item(String name, BiFunction<B, Item.Properties, I> blockItemFactory) {

    // Block items go to the owner's child registrar named "block_items".
    ItemRegistrar itemTarget =
    this.owner.child("block_items", Registries.f_256913_, ItemRegistrar::new);

    // The item factory passes this builder's get() result as the block, so the block is read when
    // the item is created, not now.
    return new ItemBuilder<>(name, itemTarget, this, this::onRegisterItem,
      (props) -> blockItemFactory.apply(get(), props));
  }

  public <I extends BlockItem> ItemBuilder<I, BlockBuilder<B, P>> item(BiFunction<B, Item.Properties, I> blockItemFactory) {
    // The item takes the block's own name.
    return item(name, blockItemFactory);
  }

  public BlockBuilder<B, P> simpleItem() {
    // The parent of the item builder is this block builder, so build returns here for further
    // chaining.
    return item(BlockItem::new).build();
  }

  @Override
  protected B createEntry() {
    // Each call gets a fresh properties object from the supplier, applies the tweaks, then calls
    // the factory.
    BlockBehaviour.Properties props = initialProps.get();
    if (properties != null) {
      properties.accept(props);
    }

    return factory.apply(props);
  }

  @Override
  protected BlockEntry<B> wrapDelegate(Delegate<B> holder) {
    return new BlockEntry<>(key, holder, itemEntry);
  }

  @Override
  public BlockEntry<B> register() {
    return (BlockEntry<B>) super.register();
  }

  @SuppressWarnings("unchecked")
  private <I extends BlockItem> RegistryEntry<I> onRegisterItem(ResourceKey<Item> key,
                                                                @Nullable AbstractBuilder<Item, I, ?, ?> builder,
                                                                Supplier<I> factory,
                                                                Function<Delegate<I>, RegistryEntry<I>> entryFactory
  ) {
    // With no builder, nothing is registered and itemEntry keeps its previous value.
    if (builder == null) {
      return null;
    }

    // Registration uses the item owner's default callback. The result is cast to ItemEntry and
    // kept for wrapDelegate.
    ItemEntry<I> entry = (ItemEntry<I>)
      builder.getOwner().getDefaultCallback().accept(key, builder, factory, entryFactory);

    this.itemEntry = entry;
    return entry;
  }

  public interface ColorProvider {
    /**
     * The level and position may be null, so implementations must handle colors without them.
     */
    int getColor(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int idx);
  }
}
