// Stand-in for DataFixerUpper's DSL: only the type reference.
package com.mojang.datafixers;

public interface DSL {
  interface TypeReference {
    String typeName();
  }
}
