/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.evriro.launchereng;

public final class AppConstants {
}
