package uwu.serenity.critter.stdlib.blocks;

import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.api.AbstractRegistrar;

public class BlockRegistrar extends AbstractRegistrar<Block, BlockBuilder<?, BlockRegistrar>> {

  public static BlockRegistrar create(RegistryManager manager) {
    return new BlockRegistrar(manager, Registries.f_256747_);
  }

  public BlockRegistrar(RegistryManager manager,
                        ResourceKey<? extends Registry<Block>> registry) {
    super(manager, registry);
  }

  @Override
  @Deprecated
  public <V extends Block> BlockBuilder<V, BlockRegistrar> entry(String name, Supplier<V> factory) {
    // The given properties are ignored; each build simply calls the supplier.
    return entry(name, props -> factory.get());
  }

  public <V extends Block> BlockBuilder<V, BlockRegistrar> entry(String name,
                                                                 Function<BlockBehaviour.Properties, V> factory) {
    // The registrar is both owner and parent, so building a block returns to this registrar.
    return new BlockBuilder<>(name, this, this, getDefaultCallback(), factory);
  }

  public Collection<Supplier<ItemLike>> getItemList() {
    // Casts every entry to BlockEntry, so other entry types throw ClassCastException. Items
    // resolve per supplier call; blocks without an item are left out.
    return stream().map((e) -> (BlockEntry<?>) e).filter((e) -> e.getItemEntry() != null)
      .<Supplier<ItemLike>>map((e) -> e::asItem).toList();
  }
}
