/*
 * Adds block-entity handling to a block: implementers supply a block entity type and class, and
 * the default methods use them. Creation is passed to the type's m_155264_, the class decides
 * whether a ticker is returned, and the class also checks entities fetched by position.
 */
package uwu.serenity.critter.utils;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface BEBlock<BE extends BlockEntity> extends EntityBlock {
    BlockEntityType<? extends BE> getBlockEntityType();
    Class<? extends BE> getBlockEntityClass();

    @Nullable
    @Override
    default BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return getBlockEntityType().m_155264_(pos, state);
    }

    @Override
    @Nullable
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Only block entity classes directly implementing TickableBlockEntity get a ticker
        if (Arrays.asList(getBlockEntityClass().getInterfaces()).contains(TickableBlockEntity.class)) {
            // Before each tick, m_142339_ is called with the ticker's level whenever m_58898_
            // reports false, then tick receives that level's f_46443_ flag.
            return (beLevel, blockPos, blockState, blockEntity) -> {
                if (!blockEntity.m_58898_()) {
                    blockEntity.m_142339_(beLevel);
                }

                ((TickableBlockEntity) blockEntity).tick(beLevel.f_46443_);
            };
        }

        // Classes without the interface fall back to the EntityBlock default.
        return EntityBlock.super.m_142354_(level, state, blockEntityType);
    }

    @Nullable
    default BE getBlockEntity(BlockGetter access, BlockPos pos) {
        BlockEntity blockEntity = access.m_7702_(pos);
        // isInstance is false for null, so an empty position or a different entity class yields
        // null instead of failing the cast below.
        if (!getBlockEntityClass().isInstance(blockEntity)) {
            return null;
        }

        return (BE) blockEntity;
    }
}
