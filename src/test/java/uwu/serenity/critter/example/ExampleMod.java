/*
 * Declares content through the critter library: an oven block, a gear item given the ingredients
 * tab key, a main tab that shows both, a block entity type valid on the oven, and a critter
 * creature type with one attribute set to 10 and a spawn egg. A single RegistryManager is handed
 * to one registrar per kind, and the result of each builder chain's register() is kept in a final
 * field. main loads the mod with ModLoader, then prints each examplemod id found across the root
 * registry, the built contents of two tabs, and the classes that the block entity and entity
 * entries create.
 */
package uwu.serenity.critter.example;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.ModLoader;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.api.entry.RegistryEntry;
import uwu.serenity.critter.stdlib.blockEntities.BlockEntityEntry;
import uwu.serenity.critter.stdlib.blockEntities.BlockEntityRegistrar;
import uwu.serenity.critter.stdlib.blocks.BlockEntry;
import uwu.serenity.critter.stdlib.blocks.BlockRegistrar;
import uwu.serenity.critter.stdlib.creativeTabs.CreativeTabRegistrar;
import uwu.serenity.critter.stdlib.entities.EntityEntry;
import uwu.serenity.critter.stdlib.entities.EntityRegistrar;
import uwu.serenity.critter.stdlib.items.ItemEntry;
import uwu.serenity.critter.stdlib.items.ItemRegistrar;

/**
 * A mod that uses the library; main plays the host's part through the stand-in loader in stubs/.
 */
public class ExampleMod {
  public static final String MODID = "examplemod";
  /**
   * One shared instance: AttributeSupplier keeps its values in a HashMap and Attribute does not
   * override equals, so a lookup finds the 10 set below only with this same object.
   */
  public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health");

  public final BlockEntry<Block> oven;
  public final ItemEntry<Item> gear;
  public final RegistryEntry<CreativeModeTab> tab;
  public final BlockEntityEntry<OvenBlockEntity> ovenEntity;
  public final EntityEntry<Critter> critter;

  public ExampleMod() {
    RegistryManager manager = RegistryManager.create(MODID);
    oven = BlockRegistrar.create(manager).entry("oven", Block::new)
      .properties(p -> p.m_60978_(3.5f))
      .simpleItem()
      .register();
    gear = ItemRegistrar.create(manager).entry("gear", Item::new)
      .creativeTab(CreativeModeTabs.INGREDIENTS)
      .register();
    // Needs gear and oven already assigned: gear::asStack and oven::asItem capture those fields'
    // values when the references are made, so this call can't move above them.
    tab = CreativeTabRegistrar.create(manager).entry("main")
      .icon(gear::asStack)
      .displayItems(oven::asItem, gear::get)
      .register();
    ovenEntity = BlockEntityRegistrar.create(manager).entry("oven", OvenBlockEntity::new)
      .validBlock(oven)
      .register();
    critter = EntityRegistrar.create(manager).entry("critter", MobCategory.CREATURE, Critter::new)
      .attributes(() -> new AttributeSupplier.Builder().m_22268_(MAX_HEALTH, 10))
      .defaultSpawnEgg(0x4a7a30, 0xd8c68f)
      .register();
  }

  public static class OvenBlockEntity extends BlockEntity {
    public OvenBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
      super(type, pos, state);
    }
  }

  public static class Critter extends Mob {
    public Critter(EntityType<? extends Critter> type, Level level) {
      super(type, level);
    }
  }

  public static void main(String[] args) {
    ExampleMod mod = ModLoader.load(Dist.CLIENT, ExampleMod::new);
    // Walks the registries in the order BuiltInRegistries adds them; printIds then filters for
    // this mod's ids.
    for (Registry<?> registry : BuiltInRegistries.f_257047_) {
      printIds(registry);
    }
    System.out.println("tab examplemod:main: " + contents(mod.tab.getKey()));
    System.out.println("tab minecraft:spawn_eggs: " + contents(CreativeModeTabs.f_256731_));
    // A nested class's binary name contains '$', so an OvenBlockEntity prints as
    // uwu.serenity.critter.example.ExampleMod$OvenBlockEntity.
    System.out.println("block entity: " + mod.ovenEntity.create(new BlockPos(0, 64, 0), mod.oven.getDefaultState()).getClass().getName());
    System.out.println("entity: " + mod.critter.create(new Level(false)).getClass().getName());
  }

  /**
   * Generic so that the wildcard Registry<?> is captured as Registry<T>, which lets m_7981_ accept
   * each value of type T.
   */
  private static <T> void printIds(Registry<T> registry) {
    for (T value : registry) {
      ResourceLocation id = registry.m_7981_(value);
      if (id.m_135827_().equals(MODID)) {
        // For an item with id examplemod:gear this prints "minecraft:item: examplemod:gear", since
        // the registry key's location is minecraft:item.
        System.out.println(registry.key().m_135782_() + ": " + id);
      }
    }
  }

  /**
   * A built tab's items by path, with the visibility where it isn't the default.
   */
  @SuppressWarnings("unchecked")
  public static List<String> contents(ResourceKey<?> tabKey) {
    List<String> paths = new ArrayList<>();
    // The cast is unchecked because callers pass a ResourceKey<?>; each entry pairs an ItemStack
    // with its TabVisibility.
    for (var entry : ModLoader.buildTab((ResourceKey<CreativeModeTab>) tabKey)) {
      var id = BuiltInRegistries.f_257033_.m_7981_(entry.getKey().m_41720_());
      var visibility = entry.getValue() == CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS ? "" : " " + entry.getValue();
      // Only the path is shown, so minecraft:x and examplemod:x both print x; an item with no id
      // in the item registry prints "?", and gear at PARENT_TAB_ONLY prints "gear
      // PARENT_TAB_ONLY".
      paths.add((id == null ? "?" : id.m_135815_()) + visibility);
    }
    return paths;
  }
}
