package com.aldenor.homebase.categories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
	@Test
	public void selectionMaskRoundTripsAndAToggleFlipsOneBit() {
		// These cover an empty selection, two sparse bits and nine bits all set. Each must survive
		// the round trip unchanged.
		for (int mask : new int[] {0, 5, 0x1ff})
			assertEquals(mask, new CategoryList(mask).getSelectionMask());
		// bit i is list position i: 5 is TOP STORIES (id 7) and SPORT (id 2)
		CategoryList list = new CategoryList(5);
		assertArrayEquals(new int[] {7, 2}, list.getSelectedIds());

		// Position 1 is bit 1 (value 2), so selecting it turns mask 5 into 7. Toggling again
		// restores 5, and then nothing counts as changed.
		list.get(1).toggle();
		assertTrue(list.get(1).isSelected());
		assertEquals(7, list.getSelectionMask());
		assertTrue(list.isSelectionChanged(5));
		list.get(1).toggle();
		assertFalse(list.get(1).isSelected());
		assertFalse(list.isSelectionChanged(5));
	}
}
