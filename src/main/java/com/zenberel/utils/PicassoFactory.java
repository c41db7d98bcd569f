package com.zenberel.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import com.zenberel.delivery.model.server.ServerApi;

import ru.mibetec.base.model.network.Consts;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import session.SecureSessionStore;

/**
 * Picasso whose image requests carry the app's User-Agent, and those to the app's API host the session header.
 */
public class PicassoFactory {

    @NonNull
    public static Picasso createPicasso(@NonNull Context context) {
        return new Picasso.Builder(context)
                .downloader(new UrlConnectionDownloader(context) {
                    @Override
                    protected HttpURLConnection openConnection(Uri uri) throws IOException {
                        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString())
                                .openConnection();
                        // 15 seconds to connect, 20 seconds to read.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(20000);
                        // Read per request, so a session change applies to later downloads; a null
                        // or empty session sends no header, nor does an image on another host than the API's.
                        String session = SecureSessionStore.getInstance().getSession();
                        String apiHost = Uri.parse(Consts.getApiUrl(context, SecureSessionStore.getInstance().getCountry())).getHost();
                        if (!TextUtils.isEmpty(session) && apiHost != null && apiHost.equalsIgnoreCase(uri.getHost())) {
                            connection.setRequestProperty("X-DV-Session", session);
                        }
                        connection.setRequestProperty("User-Agent", ServerApi.getUserAgent());
                        return connection;
                    }
                })
                .build();
    }

}
