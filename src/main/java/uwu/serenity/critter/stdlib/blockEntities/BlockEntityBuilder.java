/*
 * Builds a block entity type from a factory, a list of valid block suppliers, an optional
 * datafixer type and, on the client, a renderer. The configuration methods only record state.
 * createEntry resolves the block suppliers and builds the type, and wrapDelegate wraps the holder
 * in a BlockEntityEntry.
 */
package uwu.serenity.critter.stdlib.blockEntities;

import com.mojang.datafixers.types.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.Util;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.util.datafix.fixes.References;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import uwu.serenity.critter.api.AbstractBuilder;
import uwu.serenity.critter.api.AbstractRegistrar;
import uwu.serenity.critter.api.BuilderCallback;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.platform.PlatformUtils;
import uwu.serenity.critter.utils.environment.Environment;

public class BlockEntityBuilder<BE extends BlockEntity, P> extends AbstractBuilder<BlockEntityType<?>, BlockEntityType<BE>, P, BlockEntityBuilder<BE, P>> {
  private final BlockEntityFactory<BE> factory;
  /**
   * Only resolved inside createEntry, so the blocks need not exist while the builder is
   * configured. Duplicate suppliers are kept.
   */
  private final List<Supplier<? extends Block>> validBlocks = new ArrayList<>();
  /**
   * Stays null unless datafixer or defaultDatafixer is called, and is passed to m_58966_ as it
   * stands.
   */
  private Type<?> datafixerType = null;

  public BlockEntityBuilder(String name,
                            AbstractRegistrar<BlockEntityType<?>, ?> owner,
                            P parent,
                            BuilderCallback<BlockEntityType<?>, BlockEntityType<BE>> callback,
                            BlockEntityFactory<BE> factory) {
    super(name, owner, parent, callback);
    this.factory = factory;
  }

  public BlockEntityBuilder<BE, P> validBlocks(Stream<Supplier<? extends Block>> blocks) {
    // Consumes the stream; a stream that was already used throws IllegalStateException.
    blocks.forEach(validBlocks::add);
    return this;
  }

  @SafeVarargs
  public final BlockEntityBuilder<BE, P> validBlocks(Supplier<? extends Block>... blocks) {
    validBlocks.addAll(Arrays.asList(blocks));
    return this;
  }

  public final BlockEntityBuilder<BE, P> validBlock(Supplier<? extends Block> block) {
    validBlocks.add(block);
    return this;
  }

  public final BlockEntityBuilder<BE, P> datafixer(Type<?> type) {
    this.datafixerType = type;
    return this;
  }

  public final BlockEntityBuilder<BE, P> defaultDatafixer() {
    // The type is chosen by namespace and name, for example namespace "example" and name "oven"
    // give "example:oven".
    this.datafixerType = Util.m_137456_(References.f_16781_,
      owner.getManager().getNamespace() + ":" + name);
    return this;
  }

  public BlockEntityBuilder<BE, P> renderer(Supplier<Function<BlockEntityRendererProvider.Context, BlockEntityRenderer<BE>>> renderer) {
    // Only on the client. The renderer supplier is not called until the type registers, so nothing
    // is resolved on a server.
    if (PlatformUtils.getEnvironment() == Environment.CLIENT) {
      onRegister((type) -> BlockEntityRenderers.m_173590_(type, renderer.get()::apply));
    }
    return this;
  }

  @Override
  protected BlockEntityType<BE> createEntry() {
    // factory.toSupplier receives owner.get for this builder's own id. The blocks are resolved at
    // this point, in insertion order.
    return BlockEntityType.Builder.m_155273_(factory.toSupplier(this.owner.get(this.key.m_135782_())),
      validBlocks.stream().map(Supplier::get).toArray(Block[]::new)).m_58966_(datafixerType);
  }

  @Override
  protected BlockEntityEntry<BE> wrapDelegate(Delegate<BlockEntityType<BE>> holder) {
    return new BlockEntityEntry<>(key, holder);
  }

  @Override
  public BlockEntityEntry<BE> register() {
    return (BlockEntityEntry<BE>) super.register();
  }
}
