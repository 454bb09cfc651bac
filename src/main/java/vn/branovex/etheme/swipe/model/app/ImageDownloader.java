/*
 * Downloads one image in the background for the AdIcon it was built with. It is started by
 * AdIcon.getVisibleBitmap with the icon URL as its only parameter. On the UI thread it scales the
 * result to an ICON_SIZE_IN square, composes the ad bitmap with the icon's name, sets it on the
 * icon and caches it. A failed request or a non-image body yields null, and the icon is then left
 * unchanged.
 */
package vn.branovex.etheme.swipe.model.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;

class ImageDownloader extends AsyncTask<String, String, Bitmap> {

    final AdIcon icon;

    public ImageDownloader(AdIcon icon) {
        super();
        this.icon = icon;
    }

    /**
     * Returns null on any exception, a status other than 200 or a null entity; otherwise it
     * returns what BitmapFactory.decodeStream gives, which is null if the bytes are not an image.
     */
    private Bitmap downloadBitmap(String url) {

        // initilize the default HTTP client object
        final DefaultHttpClient client = new DefaultHttpClient();

        //forming a HttpGet request
        final HttpGet getRequest = new HttpGet(url);

        HttpEntity entity;
        try {

            HttpResponse response = client.execute(getRequest);

            //check 200 OK for success
            final int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            entity = response.getEntity();

        } catch (Exception e) {
            // Aborting releases the connection held by the failed request.
            getRequest.abort();
            return null;
        }

        if (entity != null) {
            InputStream inputStream = null;

            try {
                try {
                    inputStream = entity.getContent();
                    // decoding stream data back into image Bitmap that android understands
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // Runs even when decode returns early, so the body is fully consumed and the
                    // connection can be released.
                    entity.consumeContent();
                }
            } catch (Exception e) {
                getRequest.abort();
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first parameter is used as the URL.
        return downloadBitmap(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // On null nothing changes, and since AdIcon keeps isLoadIcon set, that instance does not
        // try again.
        if (result != null) {
            // The third createScaledBitmap argument turns on filtering for a smoother downscale.
            icon.setVisibleBitmap(Utils.makeBitmapAds(icon.getContext(), Bitmap.createScaledBitmap(result,
                    Constants.ICON_SIZE_IN,
                    Constants.ICON_SIZE_IN,
                    true), icon.getName(), 2, "0"));

            // Uses the same key AdIcon.getVisibleBitmap looks up, so later icons for the same link
            // load from the cache instead of the network.
            if (icon.getImageFetcher() != null)
                icon.getImageFetcher().addBitmapToCache(icon.getVisibleBitmap(), icon.getPackageName() + "_icon_circle");
        }
    }

}
