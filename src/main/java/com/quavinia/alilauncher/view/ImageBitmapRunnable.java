package com.quavinia.alilauncher.view;

import com.a.a.a.t;

/**
 * Posted by ImageLoadCallback. It re-enters the callback with immediate false, so the result is
 * applied directly.
 */
class ImageBitmapRunnable implements Runnable
{

    final ImageLoadCallback owner;
    final t response;

    ImageBitmapRunnable(ImageLoadCallback imagecallback, t imagecontainer)
    {
        owner = imagecallback;
        response = imagecontainer;
    }

    public void run()
    {
        owner.a(response, false);
    }
}
