/*
 * Plain JUnit tests of CacheManager in a temporary folder. One test covers values that carry a
 * time header and expire. The other covers the size limit, where the least recently used files are
 * dropped first.
 */
package com.quavinia.alilauncher.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void plainValuesStayAndExpiredOnesAreDropped() throws Exception {
		CacheManager cache = new CacheManager(folder.getRoot(), 50000000L, 100);
		cache.put("password", "8888");
		assertEquals("8888", cache.get("password"));
		assertNull(cache.get("missing"));

		// The header is a 13-digit millisecond time, a dash, a lifetime in seconds and a space;
		// this value stays valid for 60 seconds.
		String now = String.format("%013d", System.currentTimeMillis());
		cache.put("fresh", now + "-60 value kept");
		assertEquals("value kept", cache.get("fresh"));

		// Stored at millisecond 1000 with 60 seconds to live, so it expired long ago. The read
		// returns null and deletes the file, which is named after the key's hashCode.
		cache.put("stale", "0000000001000-60 old value");
		assertNull(cache.get("stale"));
		assertFalse(new java.io.File(folder.getRoot(), "" + "stale".hashCode()).exists());

		// without a full header a value never expires and is returned as it is
		cache.put("short", "0000000001000 x");
		assertEquals("0000000001000 x", cache.get("short"));
		// a dash at the header's place and a later space, but no numbers: a plain value
		cache.put("wifi", "wifi-password-1234 home");
		assertEquals("wifi-password-1234 home", cache.get("wifi"));
	}

	@Test(timeout = 10000)
	public void eachFileCountsOnceTowardTheSizeLimit() throws Exception {
		CacheManager cache = new CacheManager(folder.getRoot(), 10L, 100);
		// This test depends on timing: the sleeps let the background scan end and give each entry
		// a distinct access time.
		Thread.sleep(200); // the scan of the empty folder is over
		cache.get("missing"); // looked up and not there: the oldest entry
		Thread.sleep(5);
		cache.put("a", "12345");
		cache.put("a", "12345"); // stored again: still 5 bytes
		Thread.sleep(5);
		cache.put("b", "12345");
		assertEquals("12345", cache.get("a"));
		cache.remove("a"); // its 5 bytes are free again
		Thread.sleep(5);
		cache.put("c", "12345");
		assertEquals("12345", cache.get("b"));
		Thread.sleep(5);
		// Worked case with a 10-byte limit: b and c hold 10 bytes, and adding 6 makes 16. Dropping
		// b leaves 11, still over the limit, so c goes as well and 6 bytes remain.
		cache.put("d", "123456"); // b and c, the oldest, make room
		assertNull(cache.get("b"));
		assertNull(cache.get("c"));
		assertEquals("123456", cache.get("d"));
	}
}
