// Stand-in for Minecraft's Component: a translatable text reads as its key, with no language loaded.
package net.minecraft.network.chat;

public class Component {
  private final String text;

  private Component(String text) {
    this.text = text;
  }

  public static Component m_237115_(String key) {
    return new Component(key);
  }

  public String getString() {
    return text;
  }
}
