// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
  private final Builder settings;
  private final List<ItemStack> displayItems = new ArrayList<>();

  private CreativeModeTab(Builder settings) {
    this.settings = settings;
  }

  public Component m_40786_() {
    return settings.title;
  }

  /**
   * Calls the supplier every time; the game caches the first stack.
   */
  public ItemStack m_40787_() {
    return settings.icon.get();
  }

  public void m_269498_(ItemDisplayParameters parameters) {
    displayItems.clear();
    // Keeps every stack and drops its visibility, with no duplicate, count or feature check and no
    // search tab list, unlike the game's builder.
    settings.generator.m_257865_(parameters, (stack, visibility) -> displayItems.add(stack));
  }

  public Collection<ItemStack> m_260957_() {
    return displayItems;
  }

  public boolean showTitle() {
    return settings.showTitle;
  }

  public boolean canScroll() {
    return settings.canScroll;
  }

  public boolean isAlignedRight() {
    return settings.alignedRight;
  }

  public String getBackgroundSuffix() {
    return settings.backgroundSuffix;
  }

  public enum Row {
    TOP
  }

  public enum TabVisibility {
    PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY
  }

  public record ItemDisplayParameters(FeatureFlagSet enabledFeatures) {
  }

  public interface DisplayItemsGenerator {
    void m_257865_(ItemDisplayParameters parameters, Output output);
  }

  public interface Output {
    void m_246267_(ItemStack stack, TabVisibility visibility);

    default void m_246342_(ItemStack stack) {
      m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
    }

    default void m_246326_(ItemLike item) {
      m_246342_(new ItemStack(item));
    }
  }

  public static class Builder {
    private Component title;
    private Supplier<ItemStack> icon;
    private DisplayItemsGenerator generator = (parameters, output) -> {};
    private boolean showTitle = true;
    private boolean canScroll = true;
    private boolean alignedRight;
    private String backgroundSuffix = "items.png";

    /**
     * Row and column are dropped; the game keeps them for placement.
     */
    public Builder(Row row, int column) {
    }

    public Builder m_257941_(Component title) {
      this.title = title;
      return this;
    }

    public Builder m_257737_(Supplier<ItemStack> icon) {
      this.icon = icon;
      return this;
    }

    public Builder m_257501_(DisplayItemsGenerator generator) {
      this.generator = generator;
      return this;
    }

    public Builder m_257826_() {
      alignedRight = true;
      return this;
    }

    public Builder m_257809_() {
      showTitle = false;
      return this;
    }

    public Builder m_257794_() {
      canScroll = false;
      return this;
    }

    public Builder m_257609_(String backgroundSuffix) {
      this.backgroundSuffix = backgroundSuffix;
      return this;
    }

    public CreativeModeTab m_257652_() {
      return new CreativeModeTab(this);
    }
  }
}
