/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quavinia.alilauncher.storage;

class Placeholder
{
}
