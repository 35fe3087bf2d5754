/*
 * Forge helpers that report whether the code runs on the client or a server, store entity
 * attributes on the Forge manager, and create spawn eggs that get their entity type through a
 * supplier.
 */
package uwu.serenity.critter.platform;

import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.loading.FMLEnvironment;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.forge.RegistryManagerImpl;
import uwu.serenity.critter.utils.environment.Environment;

public class PlatformUtils {
  public static Environment getEnvironment() {
    // Every distribution other than CLIENT counts as SERVER.
    return FMLEnvironment.dist == Dist.CLIENT ? Environment.CLIENT : Environment.SERVER;
  }

  /**
   * The attributes reach EntityAttributeCreationEvent through the manager.
   */
  @SuppressWarnings("unchecked")
  public static void registerEntityAttributes(RegistryManager manager, EntityType<?> type, AttributeSupplier.Builder attributes) {
    // Only RegistryManagerImpl instances are accepted; any other RegistryManager subclass fails
    // this cast with ClassCastException.
    RegistryManagerImpl impl = (RegistryManagerImpl) manager;
    // The map is made on first use, so a manager that never registers attributes keeps it null.
    if (impl.entityAttributeMap == null) {
      impl.entityAttributeMap = new HashMap<>();
    }
    impl.entityAttributeMap.put((EntityType<? extends LivingEntity>) type, attributes);
  }

  public static SpawnEggItem createSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, Item.Properties props,
                                                int primaryColor, int secondaryColor) {
    return new ForgeSpawnEggItem(type, primaryColor, secondaryColor, props);
  }
}
