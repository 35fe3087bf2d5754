/*
 * Registry entry for an entity type that also carries the spawn-egg entry EntityBuilder hands in,
 * which may be null. It can create new instances of the entity through the held type.
 */
package uwu.serenity.critter.stdlib.entities;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;
import uwu.serenity.critter.stdlib.items.ItemEntry;

public class EntityEntry<E extends Entity> extends RegistryEntry<EntityType<E>> {
    @Nullable
    private final ItemEntry<SpawnEggItem> spawnEgg;

    public EntityEntry(ResourceKey<? super EntityType<E>> key, Delegate<EntityType<E>> holder, @Nullable ItemEntry<SpawnEggItem> spawnEgg) {
        super(key, holder);
        this.spawnEgg = spawnEgg;
    }

    public E create(Level world) {
        // Resolves the type through get() on each call and passes the level to its m_20615_.
        return get().m_20615_(world);
    }

    public ItemEntry<SpawnEggItem> getSpawnEgg() {
        // Null when the entity was registered without a spawn egg built through
        // EntityBuilder.spawnEgg.
        return spawnEgg;
    }
}
