/*
 * Posted to the view by ImageLoadCallback to replay a response later with immediate false, so the
 * callback sets the image instead of posting again.
 */
package com.quavinia.alilauncher.view;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

class ImageBitmapRunnable implements Runnable
{

    final ImageLoadCallback owner;
    final ImageContainer response;

    ImageBitmapRunnable(ImageLoadCallback owner, ImageContainer response)
    {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run()
    {
        owner.onResponse(response, false);
    }
}
