/*
 * The two sides that PlatformUtils.getEnvironment reports.
 */
package uwu.serenity.critter.utils.environment;

public enum Environment {
  CLIENT,
  SERVER
}
