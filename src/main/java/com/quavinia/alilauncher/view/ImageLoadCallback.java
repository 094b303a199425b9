/*
 * Volley image listener bound to one MyImageView. A loaded bitmap is shown, an error shows
 * errorImageId, and a response without a bitmap shows defaultImageId; a zero id means none,
 * leaving the view unchanged.
 */
package com.quavinia.alilauncher.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageLoadCallback implements ImageListener
{

    final MyImageView imageView;
    final boolean animate;

    ImageLoadCallback(MyImageView imageView, boolean animate)
    {
        this.imageView = imageView;
        this.animate = animate;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if(imageView.errorImageId != 0)
            imageView.setImageResource(imageView.errorImageId);
    }

    @Override
    public void onResponse(ImageContainer response, boolean immediate)
    {
        // With animate on, an immediate cached response is deferred by posting to the view.
        // ImageBitmapRunnable replays it with immediate false, so this branch is skipped the
        // second time.
        if(immediate && animate)
        {
            imageView.post(new ImageBitmapRunnable(this, response));
        } else
        {
            if(response.getBitmap() != null)
            {
                imageView.setImageBitmap(response.getBitmap());
                return;
            }
            if(imageView.defaultImageId != 0)
            {
                imageView.setImageResource(imageView.defaultImageId);
                return;
            }
        }
    }
}
