/*
 * Builds a Retrofit RestAdapter for the Giphy endpoint. It parses JSON with Gson and logs full
 * requests and responses to the Android log under one tag.
 */
package co.touchlab.hillarymoji.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

public class DataHelper
{

    /**
     * Each call builds a new adapter with its own Gson and client, and nothing is cached between
     * calls.
     */
    public static RestAdapter makeAdapter()
    {
        Gson            gson            = new GsonBuilder().create();
        GsonConverter   gsonConverter   = new GsonConverter(gson);
        RestAdapter.Builder builder = new RestAdapter.Builder().setConverter(gsonConverter)
                .setLogLevel(RestAdapter.LogLevel.FULL).setLog(new AndroidLog("Cats"))
                .setEndpoint("http://api.giphy.com/");

        // openConnection only calls the superclass, so connections open exactly as a plain
        // UrlConnectionClient would.
        UrlConnectionClient client = new UrlConnectionClient(){
            @Override
            protected HttpURLConnection openConnection(Request request) throws IOException
            {
                return super.openConnection(request);
            }
        };

        builder.setClient(client);

        return builder.build();
    }
}
