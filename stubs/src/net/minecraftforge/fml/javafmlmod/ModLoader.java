// Stand-in for Forge's mod loading: constructs one mod for a side on a fresh mod bus, posts the
// loading events to it in the game's order, and builds a creative tab's contents.
package net.minecraftforge.fml.javafmlmod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
  public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new HashMap<>();

  public static <M> M load(Dist dist, Supplier<M> modConstructor) {
    FMLEnvironment.dist = dist;
    IEventBus bus = new ModBus();
    FMLJavaModLoadingContext.context = new FMLJavaModLoadingContext(bus);
    M mod = modConstructor.get();
    bus.post(new NewRegistryEvent());
    for (Registry<?> registry : BuiltInRegistries.f_257047_) {
      bus.post(new RegisterEvent(registry));
    }
    bus.post(new EntityAttributeCreationEvent(ATTRIBUTES));
    FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
    bus.post(setup);
    setup.runWork();
    return mod;
  }

  public static MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> buildTab(ResourceKey<CreativeModeTab> tabKey) {
    var parameters = new CreativeModeTab.ItemDisplayParameters(new FeatureFlagSet());
    var entries = new MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility>();
    var tab = (CreativeModeTab) BuiltInRegistries.f_257047_.m_7745_(Registries.f_279569_.m_135782_()).m_7745_(tabKey.m_135782_());
    if (tab != null) {
      tab.m_269498_(parameters);
      tab.m_260957_().forEach(stack -> entries.put(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS));
    }
    FMLJavaModLoadingContext.context.getModEventBus().post(new BuildCreativeModeTabContentsEvent(tabKey, parameters, entries));
    return entries;
  }

  private static class ModBus implements IEventBus {
    private final List<Object> targets = new ArrayList<>();

    @Override
    public void register(Object target) {
      targets.add(target);
    }

    @Override
    public boolean post(Event event) {
      for (Object target : targets) {
        for (Method method : target.getClass().getMethods()) {
          if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
            try {
              method.invoke(target, event);
            } catch (ReflectiveOperationException e) {
              throw new IllegalStateException(e);
            }
          }
        }
      }
      // Always returns false; Forge's post returns true when the event was cancelled.
      return false;
    }
  }
}
