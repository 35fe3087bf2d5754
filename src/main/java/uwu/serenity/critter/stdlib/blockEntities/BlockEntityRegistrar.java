/*
 * Registrar for BlockEntityType entries that hands out BlockEntityBuilders. create uses the
 * BlockEntityType registry key from Registries, and the public constructor takes any such key,
 * such as one from RegistryManager.createRegistry. Each builder gets this registrar as both owner
 * and parent, so build returns here.
 */
package uwu.serenity.critter.stdlib.blockEntities;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.api.AbstractRegistrar;

public class BlockEntityRegistrar extends AbstractRegistrar<BlockEntityType<?>, BlockEntityBuilder<?, BlockEntityRegistrar>> {

  public static BlockEntityRegistrar create(RegistryManager manager) {
    return new BlockEntityRegistrar(manager, Registries.f_256922_);
  }

  public BlockEntityRegistrar(RegistryManager manager, ResourceKey<? extends Registry<BlockEntityType<?>>> registry) {
    super(manager, registry);
  }

  /**
   * Unsupported: a BlockEntityBuilder needs a BlockEntityFactory, which a finished type can't give.
   */
  @Override
  public <V extends BlockEntityType<?>> BlockEntityBuilder<?, BlockEntityRegistrar> entry(String name, Supplier<V> factory) {
    throw new UnsupportedOperationException();
  }

  public <BE extends BlockEntity> BlockEntityBuilder<BE, BlockEntityRegistrar> entry(String name, BlockEntityFactory<BE> factory) {
    // getDefaultCallback is raw, so it fits this builder's generic callback parameter without a
    // cast.
    return new BlockEntityBuilder<>(name, this, this, getDefaultCallback(), factory);
  }
}
