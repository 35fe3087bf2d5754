/*
 * Registry entry for an item that also implements ItemLike by returning the held item, so it can
 * be passed wherever an ItemLike is expected. asStack gives the stack the item's m_7968_ returns.
 */
package uwu.serenity.critter.stdlib.items;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.NotNull;

import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.api.entry.RegistryEntry;

public class ItemEntry<I extends Item> extends RegistryEntry<I> implements ItemLike {
    public ItemEntry(ResourceKey<? super I> key, Delegate<I> holder) {
        super(key, holder);
    }

    public ItemStack asStack() {
        // Resolves the item through get() on each call, not from a cached reference.
        return get().m_7968_();
    }

    @Override
    @NotNull
    public I m_5456_() {
        // The ItemLike method, answered by get(), so it follows whatever the holder currently
        // resolves to.
        return get();
    }
}
