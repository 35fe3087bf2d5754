// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
  protected final Properties properties;

  protected BlockBehaviour(Properties properties) {
    this.properties = properties;
  }

  public float defaultDestroyTime() {
    return properties.destroyTime;
  }

  public static class Properties {
    private float destroyTime;

    public static Properties m_284310_() {
      return new Properties();
    }

    /**
     * Copies only destroy time; Minecraft copies the other properties too.
     */
    public static Properties m_60926_(BlockBehaviour block) {
      return new Properties().m_60978_(block.properties.destroyTime);
    }

    public Properties m_60978_(float strength) {
      destroyTime = strength;
      return this;
    }
  }
}
