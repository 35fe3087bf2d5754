package uwu.serenity.critter.utils;

/**
 * A block entity that BEBlock ticks, on either side.
 */
public interface TickableBlockEntity {
  void tick(boolean isClientSide);
}
