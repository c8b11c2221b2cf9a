/*
 * Keeps search history as one JSON array of SearchInfo in SharedPreferences, encoded and decoded
 * with Moshi. add reads the list through fetch, edits it, and writes the whole array back.
 */
package jalrevia.japantaxi.co.jp.store

import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jalrevia.japantaxi.co.jp.data.SearchInfo
import timber.log.Timber
import java.io.IOException

class HistoryStore(private val sharedPreferences: SharedPreferences) {

    private val adapter by lazy {
        val jsonAdapterType =
            Types.newParameterizedType(List::class.java, SearchInfo::class.java)
        val moshi = Moshi.Builder().build()
        moshi.adapter<List<SearchInfo>>(jsonAdapterType)
    }

    /**
     * A missing key, unparsable JSON or a JSON null gives an empty list, so damaged history is
     * replaced on the next add.
     */
    fun fetch(): List<SearchInfo> {
        return sharedPreferences.getString(DefaultSharedPreferencesKey.SEARCH_HISTORY.value, null)
            ?.let {
                try {
                    adapter.fromJson(it)
                } catch (e: IOException) {
                    Timber.e(e)
                    null
                } catch (e: JsonDataException) {
                    Timber.e(e)
                    null
                }
            }
                ?: emptyList()
    }

    /**
     * Entries match by title only, so history [A, B] plus a new B becomes [A, B], with the new B
     * at the end holding the new data.
     */
    fun add(data: SearchInfo) {

        // 同様のtitleの検索履歴は削除
        val searchHistory = fetch()
            .filter { it.title != data.title }
            .toMutableList()

        // 新しく検索した内容を履歴に追加
        searchHistory.add(data)

        val updateSearchHistory = adapter.toJson(searchHistory)

        sharedPreferences.edit {
            putString(DefaultSharedPreferencesKey.SEARCH_HISTORY.value, updateSearchHistory)
        }
    }
}
