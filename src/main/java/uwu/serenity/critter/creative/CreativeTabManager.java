package uwu.serenity.critter.creative;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * Collects changes to creative tabs, applied when a tab's contents are built.
 */
public interface CreativeTabManager {
  void modifyEntries(ResourceKey<CreativeModeTab> tabKey, Modifier modifier);

  @FunctionalInterface
  interface Modifier {
    void modify(CreativeModeTab.ItemDisplayParameters params, FeatureFlagSet flags, Output output);
  }

  /**
   * Adds stacks with the visibility last set.
   */
  interface Output extends CreativeModeTab.Output {
    void setTabVisibility(CreativeModeTab.TabVisibility visibility);

    void accept(TabPlacement placement, ItemStack stack);
  }
}
