/*
 * A Robolectric test that drives HistoryStore over a private preferences file. It checks order and
 * de-duplication by title, and checks that a second store on the same preferences reads the same
 * list. It then writes raw JSON under the history key and reads or adds through the store to see
 * how damaged data is treated.
 */
package jalrevia.japantaxi.co.jp

import android.content.Context
import jalrevia.japantaxi.co.jp.data.SearchInfo
import jalrevia.japantaxi.co.jp.store.DefaultSharedPreferencesKey
import jalrevia.japantaxi.co.jp.store.HistoryStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoryStoreRulesTest {
    /** J4/J13/J14: history keeps one entry per title, the latest moved to the end; unreadable or mistyped data reads as empty. */
    @Test
    fun sameTitleReplacedAndMovedToEnd() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("history-test", Context.MODE_PRIVATE)
        val store = HistoryStore(prefs)
        // A file that has never been written reads as an empty list.
        assertEquals(emptyList<SearchInfo>(), store.fetch())
        val a = SearchInfo(35.68, 139.76, "東京駅", "丸の内")
        val b = SearchInfo(35.69, 139.77, "大手町駅")
        val c = SearchInfo(35.67, 139.75, "日比谷公園", "x")
        val a2 = SearchInfo(35.681, 139.767, "東京駅", "八重洲")
        listOf(a, b, c, a2).forEach(store::add)
        // a2 has a's title, so a is dropped and a2 goes to the end, even though its coordinates
        // and subtitle differ.
        assertEquals(listOf(b, c, a2), store.fetch())
        // A new store over the same preferences sees the list, so add writes the entries through
        // to the preferences.
        assertEquals(listOf(b, c, a2), HistoryStore(prefs).fetch())
        // Re-adding b, which is first, moves it to the end.
        store.add(b)
        assertEquals(listOf("日比谷公園", "東京駅", "大手町駅"), store.fetch().map { it.title })
        // Truncated JSON reads as empty.
        prefs.edit().putString(DefaultSharedPreferencesKey.SEARCH_HISTORY.value, """[{"latitude":1.0,""").commit()
        assertEquals(emptyList<SearchInfo>(), store.fetch())
        // A latitude of the wrong type also reads as empty.
        prefs.edit().putString(DefaultSharedPreferencesKey.SEARCH_HISTORY.value, """[{"latitude":"x","longitude":1.0,"title":"a"}]""").commit()
        assertEquals(emptyList<SearchInfo>(), store.fetch())
        // An entry without a title reads as empty, so adding c afterwards leaves only c.
        prefs.edit().putString(DefaultSharedPreferencesKey.SEARCH_HISTORY.value, """[{"latitude":1.0,"longitude":2.0}]""").commit()
        store.add(c)
        assertEquals(listOf(c), store.fetch())
    }
}
