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

		String now = String.format("%013d", System.currentTimeMillis());
		cache.put("fresh", now + "-60 value kept");
		assertEquals("value kept", cache.get("fresh"));

		cache.put("stale", "0000000001000-60 old value");
		assertNull(cache.get("stale"));
		assertFalse(new java.io.File(folder.getRoot(), "" + "stale".hashCode()).exists());

		// without a full header a value never expires and is returned as it is
		cache.put("short", "0000000001000 x");
		assertEquals("0000000001000 x", cache.get("short"));
	}
}
