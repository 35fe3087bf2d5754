/*
 * Registrar for CreativeModeTab entries. create uses the tab registry key from Registries.
 * entry(name) starts a CreativeTabBuilder that builds the whole tab, with this registrar as owner
 * and as the parent that build returns to. Registration runs through the default callback.
 */
package uwu.serenity.critter.stdlib.creativeTabs;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.api.AbstractRegistrar;

public class CreativeTabRegistrar extends AbstractRegistrar<CreativeModeTab, CreativeTabBuilder<CreativeTabRegistrar>> {

    public static CreativeTabRegistrar create(RegistryManager manager) {
        return new CreativeTabRegistrar(manager, Registries.f_279569_);
    }

    public CreativeTabRegistrar(RegistryManager manager, ResourceKey<? extends Registry<CreativeModeTab>> registry) {
        super(manager, registry);
    }

    /**
     * Unsupported: a CreativeTabBuilder builds the tab itself, so a finished tab has no place in it.
     */
    @Override
    public <V extends CreativeModeTab> CreativeTabBuilder<CreativeTabRegistrar> entry(String name, Supplier<V> factory) {
        throw new UnsupportedOperationException();
    }

    public CreativeTabBuilder<CreativeTabRegistrar> entry(String name) {
        // Only a name is taken here; title, icon and contents are set on the builder.
        return new CreativeTabBuilder<>(name, this, this, getDefaultCallback());
    }
}
