/*
 * Queues registrations and new registry keys, then replays them from Forge lifecycle events.
 * onNewRegistry creates each queued registry and empties that queue. onRegister hands every queued
 * registration to the event under its registry's key. registerWithHelper builds the value,
 * registers it, fills the holder and runs any on-register callback. Setup callbacks are queued as
 * setup work, entity attributes come from an optional map, and creative tab building is passed to
 * the tab manager.
 */
package uwu.serenity.critter.forge;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryBuilder;

import org.jetbrains.annotations.ApiStatus;

import uwu.serenity.critter.RegistryManager;
import uwu.serenity.critter.creative.forge.CreativeTabManagerImpl;

/**
 * The forge manager. This is not public API.
 */
@ApiStatus.Internal
public class RegistryManagerImpl extends RegistryManager {
  /**
   * Never cleared here, so every RegisterEvent sees the full queue and each entry is offered under
   * its own registry key.
   */
  private final Deque<Registration<?, ?>> queue = new ArrayDeque<>();
  private final Deque<ResourceKey<? extends Registry<?>>> regQueue = new ArrayDeque<>();
  /**
   * Stays null until other code assigns it; while null, no attributes are supplied.
   */
  public Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> entityAttributeMap = null;

  protected RegistryManagerImpl(String modid) {
    super(modid);
  }

  @Override
  public String getNamespace() {
    return modid;
  }

  @Override
  protected <R> void createRegistry(ResourceKey<? extends Registry<R>> key) {
    regQueue.add(key);
  }

  @Override
  public <R, T extends R> void register(Registration<R, T> registration) {
    queue.add(registration);
  }

  @SubscribeEvent
  public void onRegister(final RegisterEvent event) {
    // The raw cast lets one lambda handle registrations of any value type.
    queue.forEach((reg) -> event.register(reg.registry().getKey(), (helper) -> registerWithHelper(helper, (Registration) reg)));
  }

  @SubscribeEvent
  public void onNewRegistry(NewRegistryEvent event) {
    regQueue.forEach((key) -> event.create(new RegistryBuilder<>().setName(key.m_135782_())));
    regQueue.clear();
  }

  @SubscribeEvent
  public void onSetup(FMLCommonSetupEvent event) {
    // Returns without clearing callbacks when there is no ON_SETUP row.
    if (!callbacks.containsRow(CallbackType.ON_SETUP)) {
      return;
    }

    for (var entry : callbacks.rowMap().get(CallbackType.ON_SETUP).entrySet()) {
      // The registry is looked up now, but the value lookup through m_6246_ and the callback both
      // run later, inside the queued work.
      @SuppressWarnings({"unchecked", "deprecation"})
      Registry<Object> registry = (Registry<Object>)
        BuiltInRegistries.f_257047_.m_7745_(entry.getKey().m_211136_());

      event.enqueueWork(() ->
        ((Consumer<Object>) entry.getValue()).accept(registry.m_6246_((ResourceKey<Object>) entry.getKey())));
    }

    // Clears every callback type once all setup work has been queued.
    callbacks.clear();
  }

  @SubscribeEvent
  public void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
    if (entityAttributeMap == null) {
      return;
    }

    for (var entry : entityAttributeMap.entrySet()) {
      // Each builder's m_22265_ result is the attribute set stored for that entity type.
      event.put(entry.getKey(), entry.getValue().m_22265_());
    }
  }

  @SubscribeEvent
  public void modifyCreativeTabs(BuildCreativeModeTabContentsEvent event) {
    ((CreativeTabManagerImpl) getCreativeTabs()).onModifyCreativeTabs(event);
  }

  private <T, V extends T> void registerWithHelper(final RegisterEvent.RegisterHelper<T> helper,
                                                   final Registration<T, V> registration) {
    // The order matters: the value is created, registered, then stored in the holder, so an
    // ON_REGISTER callback can already read the entry.
    final V result = registration.supplier().get();
    helper.register(registration.key(), result);
    registration.holder().set(result);

    @SuppressWarnings("unchecked")
    Consumer<V> onRegister = (Consumer<V>) callbacks.get(CallbackType.ON_REGISTER, registration.key());

    if (onRegister != null) {
      onRegister.accept(result);
    }
  }

  @ApiStatus.Internal
  public static RegistryManager _getInstance(String modid) {
    return new RegistryManagerImpl(modid);
  }
}
