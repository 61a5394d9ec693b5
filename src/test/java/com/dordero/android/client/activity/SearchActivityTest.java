/*
 * Tests the search screen. Typed text brings suggestions, and either a tapped suggestion or the
 * enter key starts the results screen with that word and finishes search. Each search word is
 * saved in shared preferences under history_key with '#' before it. A new search screen lists the
 * saved word, and its clear action empties the entry.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Takes the next started intent, so each call uses up one, and checks that search closed
     * itself after starting the results.
     */
    private static void assertSearched(SearchActivity activity, String word) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(word, started.getStringExtra("searchKey"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typingShowsSuggestionsAndTappingOneSearchesIt() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        // The start's own search (no key: the hot words) answers first, or it could replace the typed one's.
        Screens.idleUntil(() -> activity.searchResults != null);
        List<?> hotWords = activity.searchResults;
        activity.searchInput.setText("空");
        // Waits for the list object itself to change away from the hot words, which only the
        // response for the typed text does.
        Screens.idleUntil(() -> activity.searchResults != hotWords);
        String word = activity.searchResults.get(0).getMobileWord();
        assertTrue(word.contains("空"));

        // Position 0 with no view and id 0 picks the first suggestion, the word read above.
        activity.resultView.performItemClick(null, 0, 0);
        assertSearched(activity, word);
        // Earlier entries may come before it, so only the end is checked: '#' followed by the
        // word.
        assertTrue(activity.prefs.getString("history_key", "").endsWith("#" + word));
    }

    @Test
    public void enterSavesTheWordWhichTheHistoryOffersNextTimeUntilCleared() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        activity.searchInput.setText("热水器");
        // A real press sends down then up. The null check after the search shows the pair starts
        // one search, not two.
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertSearched(activity, "热水器");
        assertNull(shadowOf(activity).getNextStartedActivity()); // one press, one search
        // Robolectric starts each test with empty preferences, so one search leaves exactly '#'
        // followed by the word.
        assertEquals("#热水器", activity.prefs.getString("history_key", ""));

        // A second instance reads the saved history again, so the word comes first and the clear
        // view is visible.
        SearchActivity again = Robolectric.setupActivity(SearchActivity.class);
        assertEquals("热水器", again.historyList.get(0));
        View clear = again.findViewById(R.id.tv_clear_history_search);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Whether clearing stores an empty string or removes the key, the value read back with an
        // empty default is empty.
        assertEquals("", again.prefs.getString("history_key", ""));
    }
}
