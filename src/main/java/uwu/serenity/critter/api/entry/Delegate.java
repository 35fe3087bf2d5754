package uwu.serenity.critter.api.entry;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Holds a registered value once the registration has set it.
 */
public class Delegate<V> {
  private V value;

  public void set(V value) {
    this.value = value;
  }

  public Optional<V> getOptional() {
    return Optional.ofNullable(value);
  }

  public <X extends Throwable> V getOrThrow(Supplier<? extends X> exception) throws X {
    return getOptional().orElseThrow(exception);
  }
}
