/*
 * Says where an entry goes in a creative tab: a predicate that picks a reference stack, plus a
 * type of before, after, start or end. The START and END constants carry predicates that match no
 * stack.
 */
package uwu.serenity.critter.creative;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record TabPlacement(Predicate<ItemStack> stackFinder, TabPlacement.Type type) {
  public static final TabPlacement START = new TabPlacement(stack -> false, Type.START);
  public static final TabPlacement END = new TabPlacement(stack -> false, Type.END);

  public static TabPlacement before(ItemStack stack) {
    // The ItemStack overloads match through ItemStack.m_150942_ against the captured stack. The
    // ItemLike overloads test each stack against the item's m_5456_ result, so any stack of that
    // item matches.
    return new TabPlacement(itemStack -> ItemStack.m_150942_(itemStack, stack), Type.BEFORE);
  }

  public static TabPlacement before(ItemLike item) {
    return new TabPlacement(itemStack -> itemStack.m_150930_(item.m_5456_()), Type.BEFORE);
  }

  public static TabPlacement after(ItemStack stack) {
    return new TabPlacement(itemStack -> ItemStack.m_150942_(itemStack, stack), Type.AFTER);
  }

  public static TabPlacement after(ItemLike item) {
    return new TabPlacement(itemStack -> itemStack.m_150930_(item.m_5456_()), Type.AFTER);
  }

  public enum Type {
    BEFORE,
    AFTER,
    START,
    END
  }
}
