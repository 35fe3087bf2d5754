/*
 * Runs the library end to end. Each test loads a mod named examplemod through ModLoader on a
 * chosen distribution and registers entries through the registrars inside the mod constructor. It
 * then checks registries, entries, callbacks, creative tab contents and client tables once loading
 * has finished. Fields carry entries out of the load lambda so assertions can run afterwards.
 * Values are looked up through the root registry under the examplemod namespace, and
 * ExampleMod.contents lists a tab's items by path.
 */
package uwu.serenity.critter;

import static net.minecraft.world.entity.MobCategory.CREATURE;
import static net.minecraft.world.item.CreativeModeTab.TabVisibility.PARENT_TAB_ONLY;
import static net.minecraftforge.api.distmarker.Dist.CLIENT;
import static net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uwu.serenity.critter.example.ExampleMod.contents;

import com.mojang.datafixers.types.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.datafix.fixes.References;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.minecraftforge.registries.NewRegistryEvent;

import org.junit.jupiter.api.Test;

import uwu.serenity.critter.api.entry.RegistryEntry;
import uwu.serenity.critter.creative.TabPlacement;
import uwu.serenity.critter.example.ExampleMod.Critter;
import uwu.serenity.critter.example.ExampleMod.OvenBlockEntity;
import uwu.serenity.critter.example.ExampleMod;
import uwu.serenity.critter.stdlib.blockEntities.BlockEntityEntry;
import uwu.serenity.critter.stdlib.blockEntities.BlockEntityRegistrar;
import uwu.serenity.critter.stdlib.blocks.BlockEntry;
import uwu.serenity.critter.stdlib.blocks.BlockRegistrar;
import uwu.serenity.critter.stdlib.creativeTabs.CreativeTabRegistrar;
import uwu.serenity.critter.stdlib.entities.EntityEntry;
import uwu.serenity.critter.stdlib.entities.EntityRegistrar;
import uwu.serenity.critter.stdlib.items.ItemEntry;
import uwu.serenity.critter.stdlib.items.ItemRegistrar;
import uwu.serenity.critter.utils.BEBlock;
import uwu.serenity.critter.utils.TickableBlockEntity;

class LibraryTest {
  /**
   * Fixed position used to check that created block entities keep the position they were given.
   */
  static final BlockPos POS = new BlockPos(1, 2, 3);
  RegistryEntry<CreativeModeTab> tab;
  RegistryEntry<CreativeModeTab> fancyTab;
  BlockEntry<Block> lamp;
  BlockEntry<OvenBlock> ovenBlock;
  BlockEntityEntry<OvenBlockEntity> oven;
  BlockEntityEntry<TickingOven> tickingOven;
  EntityEntry<Critter> critter;
  EntityEntry<Critter> yak;
  /**
   * Raised by suppliers from counted, so the server load can show that client-only suppliers are
   * never called.
   */
  int supplierCalls;
  BlockEntry<Block> brick;
  BlockRegistrar blocks;
  ItemEntry<Item> gear;
  RegistryManager manager;

  /**
   * Loads a mod "examplemod" whose constructor hands its new manager to the given code.
   */
  static void load(Dist dist, Consumer<RegistryManager> mod) {
    // The supplier runs as the mod constructor, so RegistryManager.create subscribes the manager
    // to that mod's event bus before anything is queued; null is returned since no mod object is
    // needed.
    ModLoader.load(dist, () -> {
      mod.accept(RegistryManager.create("examplemod"));
      return null;
    });
  }

  @SuppressWarnings("unchecked")
  static <T> T lookup(ResourceKey<? extends Registry<T>> registry, String path) {
    // Finds the registry by its id in the root registry, then the value at examplemod:path;
    // unchecked because the root registry holds registries of mixed types.
    return ((Registry<T>) BuiltInRegistries.f_257047_.m_7745_(registry.m_135782_())).m_7745_(new ResourceLocation("examplemod", path));
  }

  @Test
  void managerCreatedInTheModConstructorReceivesTheLoadingEvents() {
    // ExampleMod makes its manager in its own constructor; finding the same oven instance in the
    // registry shows that manager got the loading events.
    ExampleMod mod = ModLoader.load(CLIENT, ExampleMod::new);
    assertSame(lookup(Registries.f_256747_, "oven"), mod.oven.get());
  }

  @Test
  void entriesAreEmptyUntilLoadedThenNameTheirValue() {
    load(CLIENT, m -> {
      gear = ItemRegistrar.create(m).entry("gear", Item::new).register();
      // Inside the constructor nothing is registered yet, so get throws, and the message names
      // both the registry and the entry id.
      var e = assertThrows(NoSuchElementException.class, gear::get);
      assertEquals("Registry entry not present [Registry minecraft:item]: examplemod:gear", e.getMessage());
      assertTrue(gear.getOptional().isEmpty());
    });
    assertSame(lookup(Registries.f_256913_, "gear"), gear.getOptional().get());
    var id = new ResourceLocation("examplemod", "gear");
    assertEquals(id, gear.getId());
    assertEquals(Registries.f_256913_.m_135782_(), gear.getRegistry());
    assertEquals(ResourceKey.m_135785_(Registries.f_256913_, id), gear.getKey());
  }

  @Test
  void callbacksRunInOrderAtRegistrationAndSetupThenTheTableIsEmpty() {
    List<List<Object>> seen = new ArrayList<>();
    load(CLIENT, m -> {
      manager = m;
      // onSetup is added first yet expected last: every ON_REGISTER callback runs before ON_SETUP
      // ones, and the two ON_REGISTER callbacks run in the order added.
      gear = ItemRegistrar.create(m).entry("gear", Item::new)
        .onSetup(i -> seen.add(List.of("setup", i)))
        .onRegister(i -> seen.add(List.of("first", i, lookup(Registries.f_256913_, "gear"))))
        .onRegister(i -> seen.add(List.of("second", i)))
        .register();
    });
    Item item = gear.get();
    // The first callback's third element is the registry lookup, showing the value is already
    // registered when ON_REGISTER callbacks run.
    assertEquals(List.of(List.of("first", item, item), List.of("second", item), List.of("setup", item)), seen);
    // Once loading is done the callbacks table is empty, so ran callbacks are not kept.
    assertTrue(manager.callbacks.isEmpty());
  }

  @Test
  void blocksTakeTheirInitialAndCopiedProperties() {
    load(CLIENT, m -> {
      var registrar = BlockRegistrar.create(m);
      // The initial properties set 2 and the properties call sets 5; brick copies lamp's final
      // properties, so both report 5.
      lamp = registrar.entry("oven", Block::new)
        .initialProperties(() -> BlockBehaviour.Properties.m_284310_().m_60978_(2))
        .properties(p -> p.m_60978_(5))
        .register();
      brick = registrar.entry("brick", Block::new).copyProperties(lamp).register();
    });
    assertEquals(List.of(5f, 5f), List.of(lamp.get().defaultDestroyTime(), brick.get().defaultDestroyTime()));
    assertSame(lamp.get(), lamp.getDefaultState().m_60734_());
  }

  @Test
  void blockItemsAreRegisteredForTheirBlocks() {
    load(CLIENT, m -> {
      blocks = BlockRegistrar.create(m);
      // simpleItem registers an item under the block's own name, item(...) takes its own name and
      // build returns to the block builder, and bare gets no item.
      lamp = blocks.entry("oven", Block::new).simpleItem().register();
      brick = blocks.entry("brick", Block::new).item("brick_item", BlockItem::new).build().register();
      blocks.entry("bare", Block::new).register();
      tab = CreativeTabRegistrar.create(m).entry("blocks").displayItems(blocks.getItemList()).register();
    });
    BlockItem ovenItem = lamp.asItem();
    assertSame(lookup(Registries.f_256913_, "oven"), ovenItem);
    assertSame(lamp.get(), ovenItem.m_40614_());
    assertSame(ovenItem, lamp.asStack().m_41720_());
    assertSame(ovenItem, lamp.getItemEntry().get());
    assertSame(brick.get(), ((BlockItem) lookup(Registries.f_256913_, "brick_item")).m_40614_());
    // Only blocks with items reach the tab, in registration order.
    assertEquals(List.of("oven", "brick_item"), contents(tab.getKey()));
  }

  @Test
  void itemPropertiesApplyInCallOrder() {
    // The two properties calls apply in order, so the item reports the later value, 8.
    load(CLIENT, m -> gear = ItemRegistrar.create(m).entry("gear", Item::new)
      .properties(p -> p.m_41487_(16))
      .properties(p -> p.m_41487_(8))
      .register());
    assertEquals(8, gear.get().m_41459_());
    assertSame(gear.get(), gear.asStack().m_41720_());
  }

  @Test
  void aModsOwnRegistryIsCreatedOnceAndTakesItsEntries() {
    // createRegistry queues examplemod:gadgets, and the ItemRegistrar constructor takes that key,
    // so gear lands in the mod's own registry.
    load(CLIENT, m -> gear = new ItemRegistrar(m, m.createRegistry("gadgets")).entry("gear", Item::new).register());
    var gadgetsId = new ResourceLocation("examplemod", "gadgets");
    var gadgets = BuiltInRegistries.f_257047_.m_7745_(gadgetsId);
    assertSame(gear.get(), gadgets.m_7745_(gear.getId()));
    // A second NewRegistryEvent must not replace it: the same instance is still found under the
    // id.
    FMLJavaModLoadingContext.get().getModEventBus().post(new NewRegistryEvent());
    assertSame(gadgets, BuiltInRegistries.f_257047_.m_7745_(gadgetsId));
  }

  @Test
  @SuppressWarnings("unchecked")
  void itemsArePlacedInTabsByTheirPlacement() {
    // Never registered; displayItems puts it in the tab so placements can find it, and contents
    // shows it as ?.
    Item anchor = new Item(new Item.Properties());
    load(CLIENT, m -> {
      tab = CreativeTabRegistrar.create(m).entry("tab").displayItems(() -> anchor).register();
      var items = ItemRegistrar.create(m);
      items.entry("start", Item::new).creativeTab(tab).register();
      items.entry("end", Item::new).creativeTab(tab, TabPlacement.END, PARENT_TAB_ONLY).register();
      items.entry("before", Item::new).creativeTab(tab, TabPlacement.before(new ItemStack(anchor))).register();
      items.entry("after", Item::new).creativeTab(tab, TabPlacement.after(anchor)).register();
      items.entry("unmatched", Item::new).creativeTab(tab, TabPlacement.before(new Item(new Item.Properties()))).register();
      items.entry("both", Item::new).creativeTabs((ResourceKey<CreativeModeTab>) tab.getKey(), CreativeModeTabs.INGREDIENTS).register();
    });
    // Trace over [anchor]: start goes first, end is appended, before and after land either side of
    // the anchor, and unmatched finds nothing and is appended, as is both, which also goes to
    // INGREDIENTS.
    assertEquals(List.of("start", "before", "?", "after", "end PARENT_TAB_ONLY", "unmatched", "both"), contents(tab.getKey()));
    assertEquals(List.of("both"), contents(CreativeModeTabs.INGREDIENTS));
  }

  @Test
  void creativeTabsHoldTheirSettingsAndBuildTheirContents() {
    load(CLIENT, m -> {
      gear = ItemRegistrar.create(m).entry("gear", Item::new).register();
      var tabs = CreativeTabRegistrar.create(m);
      tab = tabs.entry("plain").icon(gear::asStack).displayItems(gear::get).register();
      fancyTab = tabs.entry("fancy").title("tab.fancy").displayItems((params, output) -> output.m_246342_(gear.asStack()))
        .alignedRight().hideTitle().noScrollBar().backgroundSuffix("fancy.png").register();
    });
    // plain sets no title, so it uses the translation key built from namespace and name.
    assertEquals("itemGroup.examplemod.plain", tab.get().m_40786_().getString());
    assertSame(gear.get(), tab.get().m_40787_().m_41720_());
    assertEquals(List.of("gear"), contents(tab.getKey()));
    assertEquals(List.of("gear"), contents(fancyTab.getKey()));
    // fancy overrides the title and the layout flags, each read back from the built tab.
    CreativeModeTab fancy = fancyTab.get();
    assertEquals("tab.fancy", fancy.m_40786_().getString());
    assertTrue(fancy.isAlignedRight());
    assertFalse(fancy.showTitle() || fancy.canScroll());
    assertEquals("fancy.png", fancy.getBackgroundSuffix());
  }

  @Test
  void spawnEggsGoAfterTheFirstEggOfTheirLetter() {
    load(CLIENT, m -> {
      var entities = EntityRegistrar.create(m);
      critter = entities.entry("fox", CREATURE, Critter::new).defaultSpawnEgg(1, 2).register();
      entities.entry("bee", CREATURE, Critter::new).defaultSpawnEgg(3, 4).register();
      entities.entry("frog", CREATURE, Critter::new).defaultSpawnEgg(5, 6).register();
      yak = entities.entry("yak", CREATURE, Critter::new).spawnEgg(7, 8).build().register();
    });
    // Trace: fox finds no f egg and is appended, bee likewise, then frog goes right after fox; yak
    // used spawnEgg, not defaultSpawnEgg, and is left out.
    assertEquals(List.of("fox_spawn_egg", "frog_spawn_egg", "bee_spawn_egg"), contents(CreativeModeTabs.f_256731_));
    SpawnEggItem egg = critter.getSpawnEgg().get();
    assertSame(lookup(Registries.f_256913_, "fox_spawn_egg"), egg);
    assertSame(critter.get(), egg.getType(null));
    // The values read at indexes 0 and 1 are the colors passed for fox, 1 and 2.
    assertEquals(List.of(1, 2), List.of(egg.m_43211_(0), egg.m_43211_(1)));
    assertSame(yak.get(), yak.getSpawnEgg().get().getType(null));
  }

  static class TickingOven extends OvenBlockEntity implements TickableBlockEntity {
    /**
     * Boolean rather than boolean, so null means it was never ticked.
     */
    Boolean tickedOnClient;

    TickingOven(BlockEntityType<?> type, BlockPos pos, BlockState state) {
      super(type, pos, state);
    }

    @Override
    public void tick(boolean isClientSide) {
      tickedOnClient = isClientSide;
    }
  }

  /**
   * Reads its block entity type through a supplier at call time, so the block can be built before
   * that type is registered.
   */
  static class OvenBlock extends Block implements BEBlock<OvenBlockEntity> {
    final Supplier<? extends BlockEntityType<? extends OvenBlockEntity>> type;
    final Class<? extends OvenBlockEntity> blockEntityClass;

    OvenBlock(Properties properties, Supplier<? extends BlockEntityType<? extends OvenBlockEntity>> type,
              Class<? extends OvenBlockEntity> blockEntityClass) {
      super(properties);
      this.type = type;
      this.blockEntityClass = blockEntityClass;
    }

    @Override
    public BlockEntityType<? extends OvenBlockEntity> getBlockEntityType() {
      return type.get();
    }

    @Override
    public Class<? extends OvenBlockEntity> getBlockEntityClass() {
      return blockEntityClass;
    }
  }

  @Test
  void blockEntityTypesAreValidForTheirBlocksAndCreateTheirBlockEntities() {
    Type<?> dataType = new Type<>() {};
    // Puts a data type under examplemod:oven in the choice types so defaultDatafixer can be seen
    // to pick it up.
    Util.CHOICE_TYPES.put(References.f_16781_, Map.of("examplemod:oven", dataType));
    load(CLIENT, m -> {
      lamp = BlockRegistrar.create(m).entry("lamp", Block::new).register();
      oven = BlockEntityRegistrar.create(m).entry("oven", OvenBlockEntity::new).validBlock(lamp).defaultDatafixer().register();
    });
    BlockEntityType<OvenBlockEntity> type = oven.get();
    assertSame(lookup(Registries.f_256922_, "oven"), type);
    assertTrue(type.isValid(lamp.getDefaultState()));
    assertSame(dataType, type.getDataType());
    // create passes the registered type through BlockEntityFactory, so the block entity keeps
    // exactly the type and position given.
    OvenBlockEntity blockEntity = oven.create(POS, lamp.getDefaultState());
    assertSame(type, blockEntity.m_58903_());
    assertSame(POS, blockEntity.m_58899_());
  }

  @Test
  void beBlocksCreateTickAndFindTheirBlockEntities() {
    load(CLIENT, m -> {
      // The lambda reads the tickingOven field only when the block factory runs during
      // registration, after the next line has assigned it.
      ovenBlock = BlockRegistrar.create(m).<OvenBlock>entry("oven", p -> new OvenBlock(p, tickingOven, TickingOven.class)).register();
      tickingOven = BlockEntityRegistrar.create(m).entry("oven", TickingOven::new).validBlock(ovenBlock).register();
    });
    BlockState state = ovenBlock.getDefaultState();
    var blockEntity = (TickingOven) ovenBlock.get().m_142194_(POS, state);
    assertSame(tickingOven.get(), blockEntity.m_58903_());
    Level client = new Level(true);
    // Ticking first with the client level and then a server level leaves tickedOnClient false, so
    // each tick passes its own side; the block entity still returns the first level given.
    var ticker = ovenBlock.get().m_142354_(client, state, tickingOven.get());
    ticker.m_155252_(client, POS, state, blockEntity);
    ticker.m_155252_(new Level(false), POS, state, blockEntity);
    assertSame(client, blockEntity.m_58904_());
    assertEquals(false, blockEntity.tickedOnClient);
    // The looked-up block entity is returned only if it is a TickingOven; a plain OvenBlockEntity
    // gives null.
    assertSame(blockEntity, ovenBlock.get().getBlockEntity(pos -> blockEntity, POS));
    assertNull(ovenBlock.get().getBlockEntity(pos -> new OvenBlockEntity(tickingOven.get(), pos, state), POS));
  }

  @Test
  void beBlocksWithoutATickableBlockEntityGetNoTicker() {
    load(CLIENT, m -> ovenBlock = BlockRegistrar.create(m).<OvenBlock>entry("oven", p -> new OvenBlock(p, oven, OvenBlockEntity.class)).register());
    // OvenBlockEntity isn't a TickableBlockEntity, so no ticker is made, even with a null type
    // argument.
    assertNull(ovenBlock.get().m_142354_(new Level(true), ovenBlock.getDefaultState(), null));
  }

  @Test
  void entitiesTakeTheirSettingsAttributesAndSpawnPlacement() {
    Attribute health = new Attribute("health");
    SpawnPlacements.SpawnPredicate<Critter> predicate = (type, level, pos) -> true;
    // settings passes the EntityType.Builder to fireImmune, which is read back below.
    load(CLIENT, m -> critter = EntityRegistrar.create(m).entry("critter", CREATURE, Critter::new)
      .settings(EntityType.Builder::fireImmune)
      .attributes(() -> new AttributeSupplier.Builder().m_22268_(health, 10))
      .spawnPlacement(SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, predicate)
      .register());
    EntityType<Critter> type = critter.get();
    assertSame(lookup(Registries.f_256939_, "critter"), type);
    assertTrue(type.fireImmune());
    assertSame(type, critter.create(new Level(false)).m_6095_());
    // ModLoader.ATTRIBUTES holds what the attribute event collected; 10 is the base value given
    // above.
    assertEquals(10, ModLoader.ATTRIBUTES.get(type).getBaseValue(health));
    assertEquals(new SpawnPlacements.Data(SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, predicate),
      SpawnPlacements.DATA_BY_TYPE.get(type));
  }

  /**
   * Renderer instances the providers return, compared by identity.
   */
  final BlockEntityRenderer<OvenBlockEntity> ovenRenderer = new BlockEntityRenderer<>() {};
  final EntityRenderer<Critter> critterRenderer = new EntityRenderer<>(null) {};

  <T> Supplier<T> counted(T value) {
    // Each call of the returned supplier raises supplierCalls, so any evaluation shows up in the
    // count.
    return () -> {
      supplierCalls++;
      return value;
    };
  }

  void clientExtras(RegistryManager m) {
    // Every client extra is wrapped in counted, so the server load can show none of them is
    // evaluated.
    lamp = BlockRegistrar.create(m).entry("lamp", Block::new)
      .renderType(counted(RenderType.m_110463_())::get)
      .colors(counted((state, level, pos, tint) -> 0x112233))
      .register();
    gear = ItemRegistrar.create(m).entry("gear", Item::new).colors(counted((stack, tint) -> 0x445566)).register();
    oven = BlockEntityRegistrar.create(m).entry("oven", OvenBlockEntity::new).renderer(counted(context -> ovenRenderer)).register();
    critter = EntityRegistrar.create(m).entry("critter", CREATURE, Critter::new).renderer(counted(context -> critterRenderer)).register();
  }

  @Test
  @SuppressWarnings("unchecked")
  void clientExtrasLandInTheHostsTablesOnTheClientOnly() {
    // On a dedicated server no supplier is called and the block gets no render layer.
    load(DEDICATED_SERVER, this::clientExtras);
    assertEquals(0, supplierCalls);
    assertNull(ItemBlockRenderTypes.TYPE_BY_BLOCK.get(lamp.get()));
    // Loading again on the client makes new entries and fills each client table from them.
    load(CLIENT, this::clientExtras);
    assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.TYPE_BY_BLOCK.get(lamp.get()));
    // Each color handler is taken from the host's table and called with null arguments, returning
    // the constant it was given.
    assertEquals(0x112233, Minecraft.m_91087_().m_91298_().colors.get(lamp.get()).m_92566_(null, null, null, 0));
    assertEquals(0x445566, Minecraft.m_91087_().getItemColors().colors.get(gear.get()).m_92671_(null, 0));
    var ovenProvider = (BlockEntityRendererProvider<OvenBlockEntity>) BlockEntityRenderers.PROVIDERS.get(oven.get());
    // Providers are called with a null context and must return the renderers this test holds.
    assertSame(ovenRenderer, ovenProvider.m_173570_(null));
    assertSame(critterRenderer, EntityRenderers.PROVIDERS.get(critter.get()).m_174009_(null));
  }
}
