package uwu.serenity.critter.stdlib.blockEntities;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity constructor that also takes its type.
 */
@FunctionalInterface
public interface BlockEntityFactory<BE extends BlockEntity> {
  BE create(BlockEntityType<?> type, BlockPos pos, BlockState state);

  /**
   * The type is resolved each time a block entity is created.
   */
  default BlockEntityType.BlockEntitySupplier<BE> toSupplier(Supplier<? extends BlockEntityType<?>> type) {
    return (pos, state) -> create(type.get(), pos, state);
  }
}
