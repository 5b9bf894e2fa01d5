/*
 * Gson target for a Giphy search response, holding the entries in data plus the pagination counts.
 */
package co.touchlab.hillarymoji.data;

import co.touchlab.hillarymoji.data.realm.Entry;

public class GiphyResults
{
    public Entry[]    data;
    public Pagination pagination;

    public static class Pagination{
        public int count;
        public int offset;
        public int total_count;
    }
}
