/*
 * Round-trips values through XZDiskCacheStorage in a temporary folder. A model, a model list and
 * primitive values are written, then read through a second storage created on the same directory,
 * which shows they reach the folder and are not only held in memory. The test then checks that
 * both remove and putModel with null make a key read as absent. It also checks that clear empties
 * every key while the storage stays writable, and that writing one key twice keeps the later
 * value.
 */
package com.valravia.xzkit.core.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** put/get/remove round trip of the disk cache storage, across a reopen of the same directory. */
@RunWith(RobolectricTestRunner.class)
public class XZDiskCacheStorageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static class Book {
        public String title;
        public int pages;

        public Book() { }

        Book(String title, int pages) {
            this.title = title;
            this.pages = pages;
        }
    }

    @Test
    public void valuesSurviveAReopenAndRemoveOrNullClearsThem() throws Exception {
        File dir = tmp.newFolder("cache");
        // The arguments after the folder are 1 and 1 << 20 (1,048,576); the reopen below passes
        // the same values.
        XZDiskCacheStorage storage = XZDiskCacheStorage.Companion.create(dir, 1, 1 << 20);
        storage.putModel("book", new Book("Tao", 81));
        storage.putModelList("shelf", Arrays.asList(new Book("a", 1), new Book("b", 2)));
        storage.putInt("n", 42);
        // 1L << 40 is 1,099,511,627,776, beyond the int range, so reading it back shows the long
        // is kept without truncation.
        storage.putLong("big", 1L << 40);
        storage.putBoolean("flag", true);
        storage.putString("s", "text");
        storage.putString("same key", "first");
        // A second write to the same key; only "second" may read back after the reopen.
        storage.putString("same key", "second");

        XZDiskCacheStorage reopened = XZDiskCacheStorage.Companion.create(dir, 1, 1 << 20);
        Book book = reopened.getModel("book", Book.class);
        assertEquals("Tao", book.title);
        assertEquals(81, book.pages);
        List<Book> shelf = reopened.getModelList("shelf", Book.class);
        assertEquals(2, shelf.size());
        assertEquals("b", shelf.get(1).title);
        assertEquals(42, reopened.getInt("n", -1));
        assertEquals(1L << 40, reopened.getLong("big", -1));
        assertTrue(reopened.getBoolean("flag", false));
        assertEquals("text", reopened.getString("s", ""));
        assertEquals("second", reopened.getString("same key", ""));

        reopened.remove("s");
        // Writing null for a model clears it, so getModel returns null below.
        reopened.putModel("book", null);
        assertFalse(reopened.contains("s"));
        assertEquals("gone", reopened.getString("s", "gone"));
        assertNull(reopened.getModel("book", Book.class));
        assertTrue(reopened.contains("n"));

        reopened.clear();
        assertFalse(reopened.contains("n"));
        // After clear, getModelList returns an empty list rather than null.
        assertTrue(reopened.getModelList("shelf", Book.class).isEmpty());
        reopened.putInt("after", 7);   // still usable after clear
        assertEquals(7, reopened.getInt("after", 0));
    }
}
