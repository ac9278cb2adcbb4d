/*
 * Displays one image, from an http(s) URL or a local file path, inside a two-child switcher. Child
 * 0 is an empty placeholder shown while loading; child 1 is a GifView when the URL contains gif,
 * and a zoomable PhotoView otherwise. load, or one of the URL-taking constructors, adds the
 * children; loadImage then starts an ImageLoadTask that downloads into an ImageCache file, decodes
 * it off the UI thread and switches to child 1. releaseResource cancels the task, frees the image
 * views and returns to the placeholder. Taps on the photo go to the WebImageViewTouchListener.
 */
package com.cyvavel.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.valletro.build.libwidget.gifview.GifImageType;
import com.valletro.build.libwidget.gifview.GifView;
import com.cyvavel.base.ImageCache;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.CompatUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.HttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载并显示图片。已缓存的图片无需重复下载。
 */
public class WebImageView extends ViewSwitcher implements PhotoViewAttacher.OnViewTapListener {

    /**
     * Task for the load in progress; loadImage replaces it and releaseResource cancels it.
     */
    private ImageLoadTask loadImageTask;
    PhotoView photoView = null;
    GifView gifView = null;
    /**
     * Set when the URL contains gif anywhere; it decides which image view is built and whether the
     * task returns raw bytes or a Bitmap.
     */
    boolean isGIF = false;
    private WebImageViewTouchListener webImageViewTouchListener;
    private Context mContext = null;
    private String imageUrl = null;	// 图片网络地址或本地路径

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public WebImageView(Context context)
    {
        // Adds no children and sets no URL, so load must be called before loadImage can show
        // anything.
        super(context);
    }

    public WebImageView(Context context, WebImageViewTouchListener listener)
    {
        super(context);

        // Builds a photo view with no URL, since isGIF is still false here; the path comes later
        // through load or loadImage(String).
        this.webImageViewTouchListener = listener;
        mContext = context;
        addLoadingView(mContext);
        addImageView(mContext);
    }

    public WebImageView(Context context, String url, WebImageViewTouchListener listener)
    {
        super(context);

        // An empty url leaves the view with no children and no listener.
        if(!TextUtils.isEmpty(url))
        {
            this.webImageViewTouchListener = listener;
            mContext = context;
            imageUrl = url;
            if (imageUrl.contains("gif"))
            {
                isGIF = true;
            }
            addLoadingView(mContext);
            addImageView(mContext);
        }
    }

    public void load(Context context, String url, WebImageViewTouchListener listener)
    {
        if(!TextUtils.isEmpty(url))
        {
            this.webImageViewTouchListener = listener;
            mContext = context;
            imageUrl = url;
            if (imageUrl.contains("gif"))
            {
                isGIF = true;
            }
            addLoadingView(mContext);
            addImageView(mContext);
        }
    }

    private void addLoadingView(Context context)
    {
        // An empty full-size frame serves as the loading placeholder at child 0.
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(frameLayout, 0);
    }

    private void addImageView(Context context)
    {
        // A GIF loops and is scaled to fit the area; any other image gets a PhotoView whose taps
        // reach onViewTap.
        if(isGIF)
        {
            gifView = new GifView(context);
            gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            gifView.setGifImageType(GifImageType.COVER);
            gifView.setLoopAnimation();
            addView(gifView, 1);
        }
        else
        {
            photoView = new PhotoView(context);
            photoView.setOnViewTapListener(this);
            addView(photoView, 1);
        }
    }

    /**
     * 获取url地址
     *
     * @return String
     */
    public String getImageUrl()
    {
        return imageUrl;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        // Taps are dropped once releaseResource has cleared the listener.
        if(webImageViewTouchListener != null)
        {
            webImageViewTouchListener.onSingleTap(view, x, y);
        }
    }

    public void releaseResource()
    {
        if(loadImageTask != null)
        {
            // cancel(true) interrupts the worker and makes isCancelled return true, which download
            // checks between chunks; onPostExecute then does not run for this task.
            loadImageTask.cancel(true);
            loadImageTask = null;
        }

        if(gifView != null)
        {
            gifView.pauseGifAnimation();
            gifView.destroy();
            gifView = null;
        }

        if(photoView != null)
        {
            photoView.setImageBitmap(null);
            photoView = null;
        }

        webImageViewTouchListener = null;

        setDisplayedChild(0);
    }

    /**
     * Loads on a background thread and returns a byte[] for GIFs or a Bitmap otherwise, or null on
     * failure. It holds the view in a WeakReference so that a pending load does not keep the view
     * alive, and each callback checks that reference first.
     */
    public static class ImageLoadTask extends AsyncTask<Void, Integer, Object>
    {

        private String imageUrl;
        private WeakReference<WebImageView> xgWebImageViewWeakReference;

        public ImageLoadTask(WebImageView xgWebImageView, String imageUrl)
        {
            this.xgWebImageViewWeakReference = new WeakReference<WebImageView>(xgWebImageView);
            this.imageUrl = imageUrl;
        }

        @Override
        protected void onPreExecute()
        {
            WebImageView xgWebImageView = xgWebImageViewWeakReference.get();
            if(xgWebImageView != null)
            {
                // Shows the placeholder while the load runs.
                xgWebImageView.setDisplayedChild(0);
            }
        }

        @Override
        protected void onPostExecute(Object result)
        {
            WebImageView xgWebImageView = xgWebImageViewWeakReference.get();
            // A null result, from a failed download or decode or from a view that was collected,
            // leaves the placeholder showing.
            if(xgWebImageView != null && result != null)
            {
                publishProgress(99);
                if(xgWebImageView.isGIF)
                {
                    byte[] gifBuff  = (byte[])result;
                    if(gifBuff != null && gifBuff.length != 0)
                    {
                        // A missing GifView, as after releaseResource or when the view started out
                        // as a photo view, is rebuilt at index 1 with the same settings as in
                        // addImageView, replacing any photo view.
                        if(xgWebImageView.gifView == null)
                        {
                            if(xgWebImageView.photoView != null)
                            {
                                xgWebImageView.removeView(xgWebImageView.photoView);
                            }
                            xgWebImageView.gifView = new GifView(xgWebImageView.getContext());
                            xgWebImageView.gifView.setGifImageType(GifImageType.COVER);
                            xgWebImageView.gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            xgWebImageView.gifView.setLoopAnimation();
                            xgWebImageView.addView(xgWebImageView.gifView, 1);
                        }

                        xgWebImageView.gifView.setGifImage(gifBuff);
                    }
                }
                else
                {
                    // The photo view can be missing after releaseResource; it is rebuilt at
                    // index 1 in place of the old image view so the switcher order holds.
                    if(xgWebImageView.photoView == null && xgWebImageView.getChildCount() > 1)
                    {
                        xgWebImageView.removeViewAt(1);
                        xgWebImageView.photoView = new PhotoView(xgWebImageView.getContext());
                        xgWebImageView.photoView.setOnViewTapListener(xgWebImageView);
                        xgWebImageView.addView(xgWebImageView.photoView, 1);
                    }
                    if(xgWebImageView.photoView != null)
                    {
                        xgWebImageView.photoView.setImageBitmap((Bitmap)result);
                    }
                }

                xgWebImageView.setDisplayedChild(1);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {}

        @Override
        protected Object doInBackground(Void... arg0)
        {
            publishProgress(0);
            boolean succeed = false;
            String newsLocalImageUrl = imageUrl;

            // The cache file for the URL is the download target; if that file is already
            // non-empty, download returns true without using the network.
            File imageFile = ImageCache.getInstance().getFileForKey(newsLocalImageUrl);
            if (CheckUtils.isNoEmptyStr(newsLocalImageUrl) && (newsLocalImageUrl.startsWith("http://") || newsLocalImageUrl.startsWith("https://")))
            { // 网络获取图片链接
                // try download
                succeed = download(newsLocalImageUrl, imageFile);
                if (!succeed)
                {
                    // try download again
                    imageFile = ImageCache.getInstance().getFileForKey(newsLocalImageUrl);
                    succeed = download(newsLocalImageUrl, imageFile);
                }
            }
            else
            { // 本地获取图片链接
                succeed = true;
                imageFile = new File(newsLocalImageUrl);
            }

            WebImageView xgWebImageView = xgWebImageViewWeakReference.get();
            Object result = null;
            // Decoding is skipped when the view has been collected, because the view's isGIF
            // decides the format.
            if(succeed && xgWebImageView != null)
            {
                publishProgress(97);
                if(xgWebImageView.isGIF)
                {
                    result = FileUtils.readFile(imageFile);
                }
                else
                {
                    result = ImageUtils.readImageFromFile(imageFile);
                }
            }
            return result;
        }

        /**
         * 通过http协议下载文件到本地缓存文件。
         *
         * @param uri  图片地址
         * @param file 本地缓存文件，已存在且非空时直接视为下载完成
         * @return 是否完成
         */
        public boolean download(String uri, File file)
        {
            int count = 0;
            publishProgress(count);//begin
            // A non-empty cache file counts as already downloaded; a download that does not
            // finish removes its partly written file.
            if(file.exists() && file.length() > 0)
            {
                return true;
            }
            HttpGet get = null;
            InputStream in = null;
            boolean inOpened = false;
            FileOutputStream out = null;
            boolean outOpened = false;
            long contentLength = 0;
            boolean completed = false;
            try
            {
                get = new HttpGet(uri);
                final HttpParams httpParams = new BasicHttpParams();
                // Timeouts in milliseconds: 10 s to connect and 20 s between reads.
                final int timeoutConnection = 10000;
                final int timeoutSocket = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                SystemDefaultHttpClient dh = new SystemDefaultHttpClient(httpParams);
                count += 5;
                publishProgress(count);//connect
                if(isCancelled())
                {//cancel download thread
                    return false;
                }

                //send http request
                HttpResponse bhr = dh.execute(get);
                HttpEntity entity = bhr.getEntity();
                int statusCode = bhr.getStatusLine().getStatusCode();
                count += 10;
                publishProgress(count);//send http request

                // Any status other than 200 fails before the cache file is opened.
                if(statusCode != 200)
                {
                    return false;
                }

                // success, read content
                in = entity.getContent();
                inOpened = true;
                out = new FileOutputStream(file);
                outOpened = true;

                count += 5;
                int step = 1;
                // Before the loop, count is 20 (5 + 10 + 5), which leaves 70 points for the body.
                // contentLength stays 0 here, so step is 1 and p is 70: the first chunk brings
                // count to 90, and later chunks pass 90, where progress is no longer published.
                int progressLength = 90 - count;
                if(contentLength != 0)
                {
                    step = (int) Math.ceil(contentLength / 4096f);
                }
                final int p = progressLength / step;
                byte[] buf = new byte[4096];
                int c;
                while((c = in.read(buf)) != -1)
                {
                    out.write(buf, 0, c);
                    count += p;
                    if(count <= 90)
                    {
                        publishProgress(count);
                    }
                    // Checked after each chunk of up to 4096 bytes, so a cancel ends the transfer;
                    // the finally block then deletes the partial file.
                    if(isCancelled())
                    { //cancel download thread
                        return false;
                    }
                }
                out.flush();
                completed = true;
                return true;
            } catch (Exception e)
            {
                // Network, IO and memory failures all report false; the finally block still closes
                // the streams and aborts the request.
                return false;
            }catch (OutOfMemoryError e){
                return false;
            } finally {
                try {
                    if (outOpened) {
                        out.close();
                    }
                    if (inOpened) {
                        in.close();
                    }
                    if (get!=null) {
                        // abort releases the connection even after a full read.
                        get.abort();
                    }
                } catch (Exception e) {
                }
                if (outOpened && !completed) {
                    file.delete();
                }
            }
        }

        /**
         * 判断是否是gif格式图片
         *
         * @param buffer buffer
         * @return 是否是gif图片
         */
        public boolean isGifFile(byte[] buffer)
        {
            // Returns true only for a buffer that starts with G, I, F; PNG and every other header
            // give false. When a header matches neither GIF nor PNG, bytes 6 to 9 are read, so the
            // buffer then needs at least ten bytes.
            if((buffer[1] != 'P') || (buffer[2] != 'N') || (buffer[3] != 'G'))
            {
                if((buffer[0] == 'G') && (buffer[1] == 'I') && (buffer[2] == 'F'))
                {
                    return true;
                }
                else if((buffer[6] == 'J') && (buffer[7] == 'F') && (buffer[8] == 'I') && (buffer[9] == 'F'))
                {
                    return false;
                }
                else
                {
                    return false;
                }
            }
            return false;
        }
    }

    public void loadImage()
    {
        // Starts a load only when neither image view holds a drawable, so an image already on
        // screen is not fetched again; any earlier task is cancelled first.
        if((gifView == null || gifView.getDrawable() == null) && (photoView == null || photoView.getDrawable() == null))
        {
            if(loadImageTask != null)
            {
                loadImageTask.cancel(true);
                loadImageTask = null;
            }
            // When the setting limits images to Wi-Fi and Wi-Fi is not connected, no task starts
            // and the placeholder stays.
            boolean isWifi = SettingManager.getWifiDownloadImage(mContext);
            if(isWifi)
            { // 仅在wifi连接时加载图片
                if(CommonUtils.isWifiConnected())
                {
                    loadImageTask = new ImageLoadTask(this, imageUrl);
                    CompatUtils.executeAsyncTask(loadImageTask);
                }
            }
            else
            { // 直接加载图片
                loadImageTask = new ImageLoadTask(this, imageUrl);
                CompatUtils.executeAsyncTask(loadImageTask);
            }
        }
    }

	public void loadImage(String path)
	{
		// Follows the same rules as loadImage() but loads the given path; imageUrl and isGIF keep
		// their earlier values, so the view type still follows the earlier URL.
		if((gifView == null || gifView.getDrawable() == null) && (photoView == null || photoView.getDrawable() == null))
		{
			if(loadImageTask != null)
			{
				loadImageTask.cancel(true);
				loadImageTask = null;
			}
			boolean isWifi = SettingManager.getWifiDownloadImage(mContext);
			if(isWifi)
			{ // 仅在wifi连接时加载图片
				if(CommonUtils.isWifiConnected())
				{
					loadImageTask = new ImageLoadTask(this, path);
					CompatUtils.executeAsyncTask(loadImageTask);
				}
			}
			else
			{ // 直接加载图片
				loadImageTask = new ImageLoadTask(this, path);
				CompatUtils.executeAsyncTask(loadImageTask);
			}
		}
	}
    
    /**
     * Receives single taps on the photo view, with the tap coordinates passed on from PhotoView.
     */
    public interface WebImageViewTouchListener
    {

        void onSingleTap(View v, float x, float y);
    }
}
