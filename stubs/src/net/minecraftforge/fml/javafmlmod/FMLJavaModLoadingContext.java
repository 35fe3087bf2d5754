// Stand-in for Forge's FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
  static FMLJavaModLoadingContext context;
  private final IEventBus modEventBus;

  FMLJavaModLoadingContext(IEventBus modEventBus) {
    this.modEventBus = modEventBus;
  }

  public static FMLJavaModLoadingContext get() {
    // Null until set, unlike Forge's per-mod context.
    return context;
  }

  public IEventBus getModEventBus() {
    return modEventBus;
  }
}
