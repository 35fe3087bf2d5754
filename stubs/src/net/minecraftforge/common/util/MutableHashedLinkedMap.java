// Stand-in for Forge's MutableHashedLinkedMap.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MutableHashedLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
  private final List<Map.Entry<K, V>> entries = new ArrayList<>();

  /**
   * Appends even if the key exists; Forge's map keeps one entry per key.
   */
  public void put(K key, V value) {
    entries.add(Map.entry(key, value));
  }

  public void putFirst(K key, V value) {
    entries.add(0, Map.entry(key, value));
  }

  public void putBefore(K anchor, K key, V value) {
    entries.add(indexOf(anchor), Map.entry(key, value));
  }

  public void putAfter(K anchor, K key, V value) {
    entries.add(indexOf(anchor) + 1, Map.entry(key, value));
  }

  private int indexOf(K key) {
    int i = 0;
    while (!entries.get(i).getKey().equals(key)) {
      i++;
    }
    return i;
  }

  @Override
  public Iterator<Map.Entry<K, V>> iterator() {
    return entries.iterator();
  }
}
