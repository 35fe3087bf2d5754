/*
 * Static wrappers that hand a block's render layer, block and item color handlers and entity
 * renderer providers to the game's client-side tables.
 */
package uwu.serenity.critter.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Client-only registrations; callers reach it only on the client.
 */
public class ClientPlatformUtils {
  public static void registerRenderType(Block block, RenderType renderType) {
    ItemBlockRenderTypes.setRenderLayer(block, renderType);
  }

  public static void registerColorProvider(Block block, BlockColor color) {
    // Both color overloads fetch the current Minecraft client instance on every call and register
    // into its color tables, so they need that instance to exist.
    Minecraft.m_91087_().m_91298_().m_92589_(color, block);
  }

  public static void registerColorProvider(Item item, ItemColor color) {
    Minecraft.m_91087_().getItemColors().m_92689_(color, item);
  }

  public static <E extends Entity> void registerEntityRenderer(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
    EntityRenderers.m_174036_(type, provider);
  }
}
