// Stand-in for Forge's BuildCreativeModeTabContentsEvent.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, it holds no tab and is no CreativeModeTab.Output, so stacks go in through
 * getEntries alone.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
  private final ResourceKey<CreativeModeTab> tabKey;
  private final CreativeModeTab.ItemDisplayParameters parameters;
  private final MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries;

  public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, CreativeModeTab.ItemDisplayParameters parameters,
                                           MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries) {
    this.tabKey = tabKey;
    this.parameters = parameters;
    this.entries = entries;
  }

  public ResourceKey<CreativeModeTab> getTabKey() {
    return tabKey;
  }

  public CreativeModeTab.ItemDisplayParameters getParameters() {
    return parameters;
  }

  public FeatureFlagSet getFlags() {
    return parameters.enabledFeatures();
  }

  public MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> getEntries() {
    return entries;
  }
}
