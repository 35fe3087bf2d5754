/*
 * Registrar for EntityType entries. create uses the EntityType registry key from Registries.
 * entry(name, category, factory) starts an EntityBuilder with this registrar as owner and parent,
 * registered through the default callback. The Supplier form inherited from AbstractRegistrar is
 * refused.
 */
package uwu.serenity.critter.stdlib.entities;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.api.AbstractRegistrar;

public class EntityRegistrar extends AbstractRegistrar<EntityType<?>, EntityBuilder<?, EntityRegistrar>> {

    public static EntityRegistrar create(RegistryManager manager) {
        return new EntityRegistrar(manager, Registries.f_256939_);
    }

    public EntityRegistrar(RegistryManager manager, ResourceKey<? extends Registry<EntityType<?>>> registry) {
        super(manager, registry);
    }

    /**
     * Unsupported: an EntityBuilder needs a category and an entity factory, which a finished type
     * can't give.
     */
    @Override
    public <V extends EntityType<?>> EntityBuilder<?, EntityRegistrar> entry(String name, Supplier<V> factory) {
        throw new UnsupportedOperationException();
    }

    /**
     * The category and entity factory go to the builder unchanged, together with the raw default
     * callback.
     */
    public <E extends Entity> EntityBuilder<E, EntityRegistrar> entry(String name, MobCategory category, EntityType.EntityFactory<E> factory) {
        return new EntityBuilder<>(name, this, this, getDefaultCallback(), category, factory);
    }
}
