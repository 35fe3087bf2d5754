/*
 * Describes one entity type. The constructor fixes the factory and mob category, settings() chains
 * consumers that createEntry applies to a fresh EntityType.Builder, and attributes, spawnPlacement
 * and renderer queue onRegister callbacks that act on the registered type. spawnEgg opens a child
 * ItemBuilder whose callback stores the egg entry in spawnEggEntry. wrapDelegate passes that field
 * into the EntityEntry, so the egg must be built before wrapDelegate runs for the entry to hold
 * it.
 */
package uwu.serenity.critter.stdlib.entities;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.levelgen.Heightmap;

import uwu.serenity.critter.api.AbstractBuilder;
import uwu.serenity.critter.api.AbstractRegistrar;
import uwu.serenity.critter.api.BuilderCallback;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.creative.TabPlacement;
import uwu.serenity.critter.platform.ClientPlatformUtils;
import uwu.serenity.critter.platform.PlatformUtils;
import uwu.serenity.critter.stdlib.items.ItemBuilder;
import uwu.serenity.critter.stdlib.items.ItemEntry;
import uwu.serenity.critter.stdlib.items.ItemRegistrar;
import uwu.serenity.critter.utils.environment.Environment;

public class EntityBuilder<E extends Entity, P> extends AbstractBuilder<EntityType<?>, EntityType<E>, P, EntityBuilder<E, P>> {
    private final EntityType.EntityFactory<E> factory;
    private final MobCategory category;
    /**
     * Null until settings() is first called; createEntry skips it in that case.
     */
    private Consumer<EntityType.Builder<E>> builderConsumer;

    /**
     * Set only by the callback of an egg built through spawnEgg(), and null otherwise, which
     * EntityEntry accepts.
     */
    private ItemEntry<SpawnEggItem> spawnEggEntry;

    public EntityBuilder(String name, AbstractRegistrar<EntityType<?>, ?> owner, P parent, BuilderCallback<EntityType<?>, EntityType<E>> callback, MobCategory category, EntityType.EntityFactory<E> factory) {
        super(name, owner, parent, callback);

        this.factory = factory;
        this.category = category;
    }

    /**
     * Applies settings to the underlying EntityType Builder.
     *
     * @param builderConsumer Consumer to apply settings.
     */
    public EntityBuilder<E, P> settings(Consumer<EntityType.Builder<E>> builderConsumer) {
        if (this.builderConsumer == null) {
            this.builderConsumer = builderConsumer;
        } else {
            // Later consumers run after earlier ones on the same builder, so when settings
            // conflict the last call wins.
            this.builderConsumer = this.builderConsumer.andThen(builderConsumer);
        }

        return this;
    }

    /**
     * Sets the entity's attributes.
     * @param attributes Supplier of an AttributeSupplier.Builder with the entity's attributes.
     */
    public EntityBuilder<E, P> attributes(Supplier<AttributeSupplier.Builder> attributes) {
        // attributes.get() runs inside the callback, so the attribute builder is made when the
        // type is registered, not when this method is called.
        onRegister(entityType -> PlatformUtils.registerEntityAttributes(owner.getManager(), entityType, attributes.get()));
        return this;
    }

    /**
     * Registers our spawn placement predicate with the entity
     * @param type The spawn type of this entity.
     * @param heightMapType The height map to use
     * @param predicate The predicate to use
     */
    public EntityBuilder<E, P> spawnPlacement(SpawnPlacements.Type type, Heightmap.Types heightMapType, SpawnPlacements.SpawnPredicate<E> predicate) {
        onRegister(entityType -> SpawnPlacements.m_21754_(entityType, type, heightMapType, predicate));
        return this;
    }

    public EntityBuilder<E, P> renderer(Supplier<Function<EntityRendererProvider.Context, EntityRenderer<E>>> renderer) {
        // Outside the client the renderer supplier is never called and no callback is queued.
        if (PlatformUtils.getEnvironment() == Environment.CLIENT) {
            // renderer.get()::apply adapts the Function to the parameter type that
            // registerEntityRenderer takes.
            onRegister(entityType -> ClientPlatformUtils.registerEntityRenderer(entityType, renderer.get()::apply));
        }
        return this;
    }

    public ItemBuilder<SpawnEggItem, EntityBuilder<E, P>> spawnEgg(int primaryColor, int secondaryColor) {
        // The egg registrar is a child of this builder's owner, keyed "spawn_eggs" and created
        // with ItemRegistrar::new.
        ItemRegistrar egg = owner.child("spawn_eggs", Registries.f_256913_, ItemRegistrar::new);

        // The egg name is the entity name plus "_spawn_egg", so "frog" gives "frog_spawn_egg".
        // This builder is the parent, so build() on the returned ItemBuilder leads back here.
        return new ItemBuilder<>(name + "_spawn_egg", egg, this, (key, builder, factory, entryFactory) -> {
            // Delegates to the egg registrar's default callback and keeps the result for
            // wrapDelegate. The cast relies on that callback returning an ItemEntry for the egg.
            spawnEggEntry = (ItemEntry<SpawnEggItem>) egg.getDefaultCallback().accept(key, builder, factory, entryFactory);

            return spawnEggEntry;
        }, props -> PlatformUtils.createSpawnEggItem(() -> (EntityType) get(), props, primaryColor, secondaryColor));
    }

    public EntityBuilder<E, P> defaultSpawnEgg(int primaryColor, int secondaryColor) {
        // Builds the egg at once into the tab keyed CreativeModeTabs.f_256731_, places it with
        // spawnEggPlacement, and returns this builder.
        return spawnEgg(primaryColor, secondaryColor)
                .creativeTab(CreativeModeTabs.f_256731_, spawnEggPlacement(name))
                .build();
    }

    // Places the egg after the first spawn egg whose path starts with the same letter
    private static TabPlacement spawnEggPlacement(String name) {
        return new TabPlacement(stack -> {
            var id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());

            // Only the first character is compared. For name "frog", any item whose path starts
            // with "f" matches. An empty name makes substring throw.
            return id.m_135815_().substring(0, 1).equals(name.substring(0, 1));
        }, TabPlacement.Type.AFTER);
    }

    @Override
    protected EntityType<E> createEntry() {
        // A fresh builder is seeded with the factory and category on every call, and only then do
        // the queued settings run.
        var builder =  EntityType.Builder.m_20704_(factory, category);
        if (builderConsumer != null) {
            builderConsumer.accept(builder);
        }

        // The id string is namespace + ":" + name, so namespace "critter" and name "frog" give
        // "critter:frog".
        return builder.m_20712_(owner.getManager().getNamespace() +":"+name);
    }

    @Override
    protected EntityEntry<E> wrapDelegate(Delegate<EntityType<E>> holder) {
        // spawnEggEntry is read at this moment, so it is null unless an egg from spawnEgg was
        // built before this call.
        return new EntityEntry<>(key, holder, spawnEggEntry);
    }

    @Override
    public EntityEntry<E> register() {
        // Narrows the return type; the cast relies on super.register() returning the entry made by
        // wrapDelegate.
        return (EntityEntry<E>) super.register();
    }
}
