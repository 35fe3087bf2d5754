/*
 * Stores creative-tab modifiers per tab key and replays them when Forge builds a tab's contents.
 * modifyEntries appends to the list for a key. onModifyCreativeTabs runs every modifier for the
 * event's tab, each with a fresh EntryOutput over the event's entry map, so a visibility that one
 * modifier sets never carries over to the next. EntryOutput writes straight into that map.
 */
package uwu.serenity.critter.creative.forge;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTab.TabVisibility;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;

import org.jetbrains.annotations.ApiStatus;

import uwu.serenity.critter.creative.CreativeTabManager;
import uwu.serenity.critter.creative.TabPlacement;

/**
 * The forge tab manager: applies each tab's modifiers to Forge's entries, in the order they were added.
 */
@ApiStatus.Internal
public class CreativeTabManagerImpl implements CreativeTabManager {
  /**
   * ArrayListMultimap keeps duplicates and insertion order, so a modifier added twice runs twice.
   */
  private final ListMultimap<ResourceKey<CreativeModeTab>, Modifier> modifiers = ArrayListMultimap.create();

  @Override
  public void modifyEntries(ResourceKey<CreativeModeTab> tabKey, Modifier modifier) {
    modifiers.put(tabKey, modifier);
  }

  public void onModifyCreativeTabs(BuildCreativeModeTabContentsEvent event) {
    for (Modifier modifier : modifiers.get(event.getTabKey())) {
      modifier.modify(event.getParameters(), event.getFlags(), new EntryOutput(event.getEntries()));
    }
  }

  private static class EntryOutput implements Output {
    private final MutableHashedLinkedMap<ItemStack, TabVisibility> entries;
    /**
     * Used by accept(placement, stack) until setTabVisibility changes it.
     */
    private TabVisibility visibility = TabVisibility.PARENT_AND_SEARCH_TABS;

    EntryOutput(MutableHashedLinkedMap<ItemStack, TabVisibility> entries) {
      this.entries = entries;
    }

    @Override
    public void setTabVisibility(TabVisibility visibility) {
      this.visibility = visibility;
    }

    @Override
    public void m_246267_(ItemStack stack, TabVisibility visibility) {
      // This overload takes its visibility from the caller, not from the field.
      entries.put(stack, visibility);
    }

    /**
     * BEFORE and AFTER go next to the first entry that the placement finds, or to the end.
     */
    @Override
    public void accept(TabPlacement placement, ItemStack stack) {
      if (placement.type() == TabPlacement.Type.START) {
        entries.putFirst(stack, visibility);
        return;
      }
      // Walks the map in its current order: with entries [a, anchor, b] and before(anchor), the
      // stack lands between a and anchor; a finder that matches nothing falls through to the
      // append below.
      for (var entry : entries) {
        if (placement.stackFinder().test(entry.getKey())) {
          if (placement.type() == TabPlacement.Type.BEFORE) {
            entries.putBefore(entry.getKey(), stack, visibility);
          } else {
            entries.putAfter(entry.getKey(), stack, visibility);
          }
          return;
        }
      }
      entries.put(stack, visibility);
    }
  }
}
