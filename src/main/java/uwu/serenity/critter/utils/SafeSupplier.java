package uwu.serenity.critter.utils;

import java.util.function.Supplier;

/**
 * A supplier of client-only values, called only on the client.
 */
@FunctionalInterface
public interface SafeSupplier<T> extends Supplier<T> {
}
