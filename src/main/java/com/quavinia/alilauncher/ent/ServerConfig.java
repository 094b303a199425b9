/*
 * Holds the image host prefix, which is replaced at runtime when the configuration service
 * broadcasts a domain.
 */
package com.quavinia.alilauncher.ent;

public class ServerConfig {


	public static String imageDomain = "http://file.imagehost.example/";
}
