package uwu.serenity.critter;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import uwu.serenity.critter.api.AbstractRegistrar;
import uwu.serenity.critter.api.entry.Delegate;
import uwu.serenity.critter.creative.CreativeTabManager;
import uwu.serenity.critter.creative.forge.CreativeTabManagerImpl;
import uwu.serenity.critter.forge.RegistryManagerImpl;

/**
 * A mod's manager: registrars queue their registrations here, and builders their callbacks.
 */
public abstract class RegistryManager {
  protected final String modid;
  /**
   * One callback per type and key; a second one for the same key runs after the first.
   */
  protected final Table<CallbackType, ResourceKey<?>, Consumer<?>> callbacks = HashBasedTable.create();
  private final CreativeTabManager creativeTabs = new CreativeTabManagerImpl();

  protected RegistryManager(String modid) {
    this.modid = modid;
  }

  /**
   * The manager for a mod, subscribed to the loading mod's event bus.
   */
  public static RegistryManager create(String modid) {
    RegistryManager manager = RegistryManagerImpl._getInstance(modid);
    FMLJavaModLoadingContext.get().getModEventBus().register(manager);
    return manager;
  }

  public abstract String getNamespace();

  protected abstract <R> void createRegistry(ResourceKey<? extends Registry<R>> key);

  public abstract <R, T extends R> void register(Registration<R, T> registration);

  /**
   * Declares the mod's own registry "modid:name"; it is created once, at NewRegistryEvent.
   */
  public <R> ResourceKey<Registry<R>> createRegistry(String name) {
    ResourceKey<Registry<R>> key = ResourceKey.m_135788_(new ResourceLocation(modid, name));
    createRegistry(key);
    return key;
  }

  public CreativeTabManager getCreativeTabs() {
    return creativeTabs;
  }

  @SuppressWarnings("unchecked")
  public <T> void addCallback(CallbackType type, ResourceKey<?> key, Consumer<T> callback) {
    Consumer<T> first = (Consumer<T>) callbacks.get(type, key);
    callbacks.put(type, key, first == null ? callback : first.andThen(callback));
  }

  public enum CallbackType {
    ON_REGISTER,
    ON_SETUP
  }

  public record Registration<R, T extends R>(AbstractRegistrar<R, ?> registry, ResourceKey<R> key,
                                             Supplier<T> supplier, Delegate<T> holder) {
  }
}
