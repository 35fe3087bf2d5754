/*
 * Describes one item. properties() chains consumers that createEntry applies to a fresh
 * Item.Properties before the factory makes the item. colors, creativeTab and creativeTabs queue
 * onSetup or onRegister callbacks that use the finished item, and each creative-tab callback
 * registers a modifier for a tab key with the manager's creative-tab handler. The RegistryEntry
 * overloads cast the entry's key to a tab key and delegate to the key overloads.
 */
package uwu.serenity.critter.stdlib.items;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import uwu.serenity.critter.api.AbstractBuilder;
import uwu.serenity.critter.api.AbstractRegistrar;
import uwu.serenity.critter.api.BuilderCallback;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;
import uwu.serenity.critter.creative.TabPlacement;
import uwu.serenity.critter.platform.ClientPlatformUtils;
import uwu.serenity.critter.platform.PlatformUtils;
import uwu.serenity.critter.utils.environment.Environment;

public class ItemBuilder<I extends Item, P> extends AbstractBuilder<Item, I, P, ItemBuilder<I, P>> {
    private final Function<Item.Properties, I> factory;

    /**
     * Null until properties() is first called; createEntry then leaves the Properties untouched.
     */
    private Consumer<Item.Properties> properties;

    public ItemBuilder(String name, AbstractRegistrar<Item, ?> owner, P parent, BuilderCallback<Item, I> callback, Function<Item.Properties, I> factory) {
        super(name, owner, parent, callback);
        this.factory = factory;
    }

    public ItemBuilder<I, P> properties(Consumer<Item.Properties> props) {
        if (properties == null) {
            properties = props;
        } else properties = properties.andThen(props);
        return this;
    }

    public ItemBuilder<I, P> colors(Supplier<ColorProvider> colors) {
        if (PlatformUtils.getEnvironment() == Environment.CLIENT) {
            // colors.get() runs only on the client and only inside the setup callback, so the
            // provider is not created on other environments.
            onSetup(i -> ClientPlatformUtils.registerColorProvider(i, colors.get()::getColor));
        }
        return this;
    }

    public ItemBuilder<I, P> creativeTab(ResourceKey<CreativeModeTab> tabKey, TabPlacement placement, CreativeModeTab.TabVisibility visibility) {
        var manager = owner.getManager().getCreativeTabs();
        onRegister(i -> manager.modifyEntries(tabKey, (p, f, o) -> {
            // The visibility is set on the output before the item's stack is passed in with its
            // placement. The stack comes from i.m_7968_() each time the modifier runs.
            o.setTabVisibility(visibility);
            o.accept(placement, i.m_7968_());
        }));
        
        return this;
    }

    public ItemBuilder<I, P> creativeTab(ResourceKey<CreativeModeTab> tabKey, TabPlacement placement) {
        var manager = owner.getManager().getCreativeTabs();
        onRegister(i -> manager.modifyEntries(tabKey, (p, f, o) -> o.accept(placement, i.m_7968_())));

        return this;
    }

    public ItemBuilder<I, P> creativeTab(ResourceKey<CreativeModeTab> tabKey) {
        // Key overloads default to TabPlacement.END, while the RegistryEntry overload defaults to
        // TabPlacement.START.
        return creativeTab(tabKey, TabPlacement.END);
    }

    public ItemBuilder<I, P> creativeTab(RegistryEntry<CreativeModeTab> tab, TabPlacement placement, CreativeModeTab.TabVisibility visibility) {
        // Unchecked cast of the entry's key, so a key of another registry type is not caught at
        // this call.
        return creativeTab((ResourceKey<CreativeModeTab>) tab.getKey(), placement, visibility);
    }

    public ItemBuilder<I, P> creativeTab(RegistryEntry<CreativeModeTab> tab, TabPlacement placement) {
        return creativeTab((ResourceKey<CreativeModeTab>) tab.getKey(), placement);
    }

    public ItemBuilder<I, P> creativeTab(RegistryEntry<CreativeModeTab> tab) {
        return creativeTab(tab, TabPlacement.START);
    }

    @SafeVarargs
    public final ItemBuilder<I, P> creativeTabs(ResourceKey<CreativeModeTab>... tabKeys) {
        var manager = owner.getManager().getCreativeTabs();
        onRegister(i -> {
            // Registers one modifier per listed tab, each adding the item's stack with no
            // placement. An empty argument list registers nothing.
            for (var tab : tabKeys)
                manager.modifyEntries(tab, (p, f, o) -> o.m_246342_(i.m_7968_()));
        });
        return this;
    }

    @SafeVarargs
    public final ItemBuilder<I, P> creativeTabs(RegistryEntry<CreativeModeTab>... tabs) {
        var manager = owner.getManager().getCreativeTabs();
        onRegister(i -> {
            for (var tab : tabs)
                manager.modifyEntries((ResourceKey<CreativeModeTab>) tab.getKey(), (p, f, o) -> o.m_246342_(i.m_7968_()));
        });
        return this;
    }
    @Override
    protected I createEntry() {
        // A new Properties is made on every call, so the consumers never see values from an
        // earlier build.
        var p = new Item.Properties();
        if (properties != null) properties.accept(p);
        return factory.apply(p);
    }

    @Override
    protected ItemEntry<I> wrapDelegate(Delegate<I> holder) {
        return new ItemEntry<>(key, holder);
    }

    @Override
    public ItemEntry<I> register() {
        return (ItemEntry<I>) super.register();
    }

    /**
     * Returns a tint color for a stack and tint index; colors() passes getColor to the client
     * color registration.
     */
    public interface ColorProvider {
        int getColor(ItemStack stack, int tintIndex);
    }
}
