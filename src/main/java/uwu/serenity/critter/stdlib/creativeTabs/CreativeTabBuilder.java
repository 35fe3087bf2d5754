/*
 * Configures one creative-mode tab. Each fluent setter passes its value to a single wrapped
 * CreativeModeTab.Builder and returns this for chaining. createEntry builds the tab from whatever
 * was passed in before it runs. wrapDelegate pairs the registered holder with this builder's key
 * in a plain RegistryEntry.
 */
package uwu.serenity.critter.stdlib.creativeTabs;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import uwu.serenity.critter.api.AbstractBuilder;
import uwu.serenity.critter.api.AbstractRegistrar;
import uwu.serenity.critter.api.BuilderCallback;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;

public class CreativeTabBuilder<P> extends AbstractBuilder<CreativeModeTab, CreativeModeTab, P, CreativeTabBuilder<P>> {
    private final CreativeModeTab.Builder builder;

    public CreativeTabBuilder(String name, AbstractRegistrar<CreativeModeTab, ?> owner, P parent, BuilderCallback<CreativeModeTab, CreativeModeTab> callback) {
        super(name, owner, parent, callback);
        // The wrapped builder is made with null and 0, and a title derived from the registry key
        // is set at once, so the tab has a title even if title() is never called. A later title()
        // call passes its value to the same builder.
        builder = new CreativeModeTab.Builder(null, 0);
        title(key.m_135782_().m_214296_("itemGroup"));
    }

    public CreativeTabBuilder<P> title(Component title) {
        builder.m_257941_(title);
        return this;
    }

    public CreativeTabBuilder<P> title(String translationKey) {
        // Wraps the translation key in a Component and delegates to title(Component).
        return title(Component.m_237115_(translationKey));
    }

    public CreativeTabBuilder<P> icon(Supplier<ItemStack> supplier) {
        builder.m_257737_(supplier);
        return this;
    }

    @SafeVarargs
    public final CreativeTabBuilder<P> displayItems(Supplier<ItemLike>... items) {
        // List.of throws NullPointerException on a null element, so a null supplier fails here
        // rather than when the tab is displayed.
        return displayItems(List.of(items));
    }

    public CreativeTabBuilder<P> displayItems(Collection<Supplier<ItemLike>> items) {
        // The suppliers are resolved inside the generator each time it runs, not when this method
        // is called. The collection is also read at that point, so changes made to it after this
        // call still show up.
        return displayItems((params, out) -> {
            items.stream().map(Supplier::get).forEach(out::m_246326_);
        });
    }

    public CreativeTabBuilder<P> displayItems(CreativeModeTab.DisplayItemsGenerator displayItemsGenerator){
        builder.m_257501_(displayItemsGenerator);
        return this;
    }

    public CreativeTabBuilder<P> alignedRight() {
        builder.m_257826_();
        return this;
    }

    public CreativeTabBuilder<P> hideTitle() {
        builder.m_257809_();
        return this;
    }

    public CreativeTabBuilder<P> noScrollBar() {
        builder.m_257794_();
        return this;
    }

    public CreativeTabBuilder<P> backgroundSuffix(String string) {
        builder.m_257609_(string);
        return this;
    }

    @Override
    protected CreativeModeTab createEntry() {
        // Builds the tab from every setting passed to the wrapped builder before this call.
        return builder.m_257652_();
    }

    @Override
    protected RegistryEntry<CreativeModeTab> wrapDelegate(Delegate<CreativeModeTab> holder) {
        return new RegistryEntry<>(key, holder);
    }
}
