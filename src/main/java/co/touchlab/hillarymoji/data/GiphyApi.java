/*
 * Retrofit interface for Giphy's GIF search, returning 50 cat results per call starting at the
 * given offset.
 */
package co.touchlab.hillarymoji.data;

import retrofit.http.GET;
import retrofit.http.Query;

public interface GiphyApi
{
    @GET("/v1/gifs/search?q=cat&limit=50&api_key=YOUR_GIPHY_API_KEY")
    GiphyResults getTrending(@Query("offset") int offset) throws Exception;
}
