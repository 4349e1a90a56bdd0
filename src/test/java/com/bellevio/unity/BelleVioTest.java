/*
 * Checks BelleVio's text helpers against fixed inputs: turning LTSV text into a map and back, and
 * turning hex colour strings into ARGB ints.
 */
package com.bellevio.unity;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelleVioTest {

	@Test
	public void ltsvTextBecomesAMapAndBack() {
		// Fields are split on tabs; the later spot wins, and a field with no colon maps to null.
		HashMap<String, String> map = BelleVio.parseLTSV("spot:1\tflag\tspot:2");
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("spot", "2");
		expected.put("flag", null);
		assertEquals(expected, map);

		map.remove("flag");
		assertEquals("spot:2", BelleVio.ltsvString(map));
		// An empty map must give an empty string.
		assertEquals("", BelleVio.ltsvString(new HashMap<String, String>()));
	}

	@Test
	public void hexColoursInShortAndFullForms() {
		// Three digits are each doubled and get full alpha, four put alpha first, and eight are
		// taken as written.
		assertEquals(0xFFAABBCC, BelleVio.HextoColor("#abc"));
		assertEquals(0x88AABBCC, BelleVio.HextoColor("#8abc"));
		assertEquals(0x12345678, BelleVio.HextoColor("#12345678"));
	}
}
