package com.quavinia.alilauncher.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageLoadCallback implements ImageListener
{

    final MyImageView imageView;
    final boolean animate;

    ImageLoadCallback(MyImageView imageview, boolean flag)
    {
        imageView = imageview;
        animate = flag;
    }

    /**
     * errorImageId 0 means no error image is set, so the current image stays.
     */
    public void onErrorResponse(VolleyError volleyerror)
    {
        if(imageView.errorImageId != 0)
            imageView.setImageResource(imageView.errorImageId);
    }

    public void onResponse(ImageContainer imagecontainer, boolean immediate)
    {
        // An immediate result with animation is reposted. The repost calls back with immediate
        // false, so it is applied without posting again.
        if(immediate && animate)
        {
            imageView.post(new ImageBitmapRunnable(this, imagecontainer));
        } else
        {
            if(imagecontainer.getBitmap() != null)
            {
                imageView.setImageBitmap(imagecontainer.getBitmap());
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
