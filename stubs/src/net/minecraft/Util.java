// Stand-in for Minecraft's Util.
package net.minecraft;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.types.Type;
import java.util.HashMap;
import java.util.Map;

public class Util {
  public static final Map<DSL.TypeReference, Map<String, Type<?>>> CHOICE_TYPES = new HashMap<>();

  /**
   * Reads only CHOICE_TYPES, not the game's data fixer schema.
   */
  public static Type<?> m_137456_(DSL.TypeReference reference, String name) {
    return CHOICE_TYPES.getOrDefault(reference, Map.of()).get(name);
  }
}
