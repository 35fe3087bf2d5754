// Stand-in for Minecraft's data fixer references.
package net.minecraft.util.datafix.fixes;

import com.mojang.datafixers.DSL;

public class References {
  public static final DSL.TypeReference f_16781_ = () -> "block_entity";
}
