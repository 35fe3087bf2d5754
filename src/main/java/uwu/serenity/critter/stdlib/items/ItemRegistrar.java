/*
 * Registrar for Item entries that hands out ItemBuilders, each owning and returning to this
 * registrar. create uses the Item registry key from Registries, and the public constructor takes
 * any Item registry key, such as one from RegistryManager.createRegistry. The Function overload is
 * the main path, taking the Properties the builder supplies.
 */
package uwu.serenity.critter.stdlib.items;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.api.AbstractRegistrar;

public class ItemRegistrar extends AbstractRegistrar<Item, ItemBuilder<?, ItemRegistrar>> {

    public static ItemRegistrar create(RegistryManager manager) {
        return new ItemRegistrar(manager, Registries.f_256913_);
    }

    public ItemRegistrar(RegistryManager manager, ResourceKey<? extends Registry<Item>> registry) {
        super(manager, registry);
    }

    /**
     * Deprecated because the factory ignores the Properties ItemBuilder builds, so properties have
     * no effect.
     */
    @Override
    @Deprecated
    public <V extends Item> ItemBuilder<V, ItemRegistrar> entry(String name, Supplier<V> factory) {
        // Routes through the Function overload, so both forms build through the same ItemBuilder.
        return entry(name, props -> factory.get());
    }

    public <V extends Item> ItemBuilder<V, ItemRegistrar> entry(String name, Function<Item.Properties, V> factory) {
        return new ItemBuilder<>(name, this, this, getDefaultCallback(), factory);
    }
}
