package uwu.serenity.critter.stdlib.blockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;

/**
 * Registry entry for a block entity type. It adds create, which builds a block entity at a given
 * position and state through the type's m_155264_.
 */
public class BlockEntityEntry<BE extends BlockEntity> extends RegistryEntry<BlockEntityType<BE>> {

  public BlockEntityEntry(ResourceKey<? super BlockEntityType<BE>> key, Delegate<BlockEntityType<BE>> holder) {
    super(key, holder);
  }

  public BE create(BlockPos pos, BlockState state) {
    // While the type is unset, get() throws NoSuchElementException.
    return get().m_155264_(pos, state);
  }
}
