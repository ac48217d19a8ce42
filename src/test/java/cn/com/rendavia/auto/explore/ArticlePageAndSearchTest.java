/*
 * Tests the article page and the article search screen. openArticle builds the page intent from a
 * seeded article row and waits for one backend answer, after which the star shows the favourite
 * state. The search tests type a keyword, lay out the result list and compare its titles with the
 * matching Store rows. The search history is kept in preferences under search_history as a JSON
 * array string, so a second search screen sees the first one's keyword. Counting with
 * Server.answered checks that refused taps send no request.
 */
package cn.com.rendavia.auto.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Rec;
import backend.Server;
import backend.Store;
import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.SearchActivity;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.utils.PreferencesUtils;

/** The article page (WebView and favourite star) and the article search with its history. */
public class ArticlePageAndSearchTest extends AppTest {

    Activity openArticle(Rec article) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VedioActivity.class);
        intent.putExtra("url", article.str("url"));
        // table_id carries the article's aid.
        intent.putExtra("table_id", article.num("aid"));
        int before = Server.answered.get();
        Activity page = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        // Waits for exactly one backend answer, so the star already shows the stored favourite
        // state when the page is returned.
        waitForAnswers(before, 1);
        return page;
    }

    static int star(Activity page) {
        // Returns the resource the star's drawable was made from: icon_collection when the article
        // is not a favourite, icon_has_collection when it is.
        return shadowOf(((ImageView) page.findViewById(R.id.img_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedInUserCollectsAndUncollectsAnArticle() {
        login("13800000002");
        Rec article = Store.find("articles", "aid", 5);
        Activity page = openArticle(article);
        // The WebView must have loaded the article's own url.
        assertEquals(article.str("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(R.drawable.icon_collection, star(page));

        page.findViewById(R.id.img_right).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.collected("article", 2, 5));
        assertEquals(R.drawable.icon_has_collection, star(page));
        // A second page opened on the same article shows the filled star too, read from the
        // backend.
        assertEquals(R.drawable.icon_has_collection, star(openArticle(article)));

        page.findViewById(R.id.img_right).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Store.collected("article", 2, 5));
        assertEquals(R.drawable.icon_collection, star(page));
    }

    @Test
    public void starOpensTheLoginScreenWhenLoggedOut() {
        Activity page = openArticle(Store.find("articles", "aid", 5));
        int before = Server.answered.get();
        // While logged out, the tap opens the login screen; the unchanged answer count shows no
        // request was sent.
        page.findViewById(R.id.img_right).performClick();
        settle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("cn.com.rendavia.auto.activity.user.LoginActivity", intent.getComponent().getClassName());
        assertEquals(before, Server.answered.get());
    }

    SearchActivity openSearch(String cateId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("cate_id", cateId);
        // No backend answer is awaited here; search results are awaited by adapter count instead.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Returns the titles that ExploreTabsTest.collect gathers from the view tree.
     */
    static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        ExploreTabsTest.collect(root, out);
        return out;
    }

    @Test
    public void searchShowsOnlyMatchingArticlesOfTheTabAndKeepsTheKeyword() {
        SearchActivity search = openSearch("4");
        ((EditText) search.findViewById(R.id.edit_search)).setText("方法");
        search.findViewById(R.id.img_right).performClick();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.swipe_target);
        // Results arrive asynchronously, so the wait is on the adapter rather than on an answer
        // count.
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // An explicit 480 by 2000 measure and layout makes the RecyclerView create child views for
        // its rows; without it the list has no children to read.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 2000);

        List<String> expected = new ArrayList<>();
        for (Rec a : Store.table("articles")) {
            if (a.str("cate_id").equals("4") && a.str("article_title").contains("方法")) {
                // Inserting each match at index 0 reverses Store order: for matches A, B, C stored
                // in that order, the expected list is C, B, A, so the screen must list the last
                // stored article first.
                expected.add(0, a.str("article_title"));
            }
        }
        assertEquals(expected, titles(results));
        // The history panel is hidden while results are shown.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.layout_history).getVisibility());

        results.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(VedioActivity.class.getName(), intent.getComponent().getClassName());
        // The first row opens the article page with the url of the first expected title.
        assertEquals(Store.find("articles", "article_title", expected.get(0)).str("url"), intent.getStringExtra("url"));

        // the keyword is in the history the next time the screen opens
        ListView history = (ListView) openSearch("").findViewById(R.id.list_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("方法", history.getAdapter().getItem(0));
        // The stored value is the keywords as a JSON array string.
        assertEquals("[\"方法\"]", PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication(), "search_history"));
    }

    @Test
    public void emptyKeywordSendsNothingAndClearingEmptiesTheHistory() {
        // Seeds the history with one keyword before the screen opens, so the list starts with one
        // entry.
        PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "search_history", "[\"刹车\"]");
        SearchActivity search = openSearch("");
        ListView history = (ListView) search.findViewById(R.id.list_history);
        assertEquals(1, history.getAdapter().getCount());

        int before = Server.answered.get();
        // With an empty keyword the tap raises the toast and sends nothing, as the unchanged
        // answer count shows.
        search.findViewById(R.id.img_right).performClick();
        settle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Server.answered.get());

        search.findViewById(R.id.txt_delete).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // Clearing empties both the list and the stored preference, which becomes the empty
        // string.
        assertEquals("", PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication(), "search_history"));
    }
}
